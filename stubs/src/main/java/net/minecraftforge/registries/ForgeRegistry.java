// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: ids to values, both ways, with
// numeric ids in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final List<V> byId = new ArrayList<>();

    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key) || keys.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        byKey.put(key, value);
        keys.put(value, key);
        byId.add(value);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    public int getID(V value) {
        return byId.indexOf(value);
    }
}
