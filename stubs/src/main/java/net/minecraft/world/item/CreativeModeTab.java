// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab: only its keys are used.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
