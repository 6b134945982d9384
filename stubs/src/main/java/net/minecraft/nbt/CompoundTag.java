// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: named values and nested tags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128365_(String key, CompoundTag tag) {
        values.put(key, tag);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * A missing key or one of another type reads as an empty tag, 0 or "".
     */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }
}
