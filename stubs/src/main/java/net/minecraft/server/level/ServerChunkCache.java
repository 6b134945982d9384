// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkAccess;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /**
     * @return the chunk if it is loaded, without loading it; otherwise null
     */
    public ChunkAccess m_7131_(int x, int z) {
        return level.loadedChunk(x, z);
    }
}
