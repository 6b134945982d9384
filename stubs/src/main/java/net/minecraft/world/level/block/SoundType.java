// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_56736_ = new SoundType("wood");
}
