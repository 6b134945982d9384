// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkAccess: a loaded chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public record ChunkAccess(ChunkPos m_7697_) {
}
