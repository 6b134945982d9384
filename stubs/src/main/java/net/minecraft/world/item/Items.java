// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: a few vanilla items, registered
// when the game boots, that the console can summon.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42688_ = register("firework_rocket");

    static {
        List.of("dirt", "cobblestone", "diamond", "nether_star", "dragon_egg", "elytra").forEach(Items::register);
    }

    private Items() {
    }

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
