// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult: the block a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos m_82425_) {
}
