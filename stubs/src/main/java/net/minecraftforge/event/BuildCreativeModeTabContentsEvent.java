// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: collects one tab's items.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * The item itself is kept, not a stack with tab visibility as in Forge.
     */
    public void accept(Supplier<? extends Item> item) {
        entries.add(item.get());
    }

    public List<Item> getEntries() {
        return entries;
    }
}
