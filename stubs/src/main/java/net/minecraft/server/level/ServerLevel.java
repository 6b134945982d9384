// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: a server dimension whose
// chunks load when asked for, stay while forced or while a player stands in them, and are saved
// (their entry written in the region file header) when they unload.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private static final int REGION_HEADER_BYTES = 8192;
    private final MinecraftServer server;
    private final Path regionFolder;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    private final Set<ChunkPos> forced = new HashSet<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path regionFolder) {
        super(dimension, false);
        this.server = server;
        this.regionFolder = regionFolder;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    ChunkAccess loadedChunk(int x, int z) {
        return chunks.get(new ChunkPos(x, z));
    }

    /**
     * Loads the chunk if needed; unless something holds it, it unloads again at the end of the tick.
     */
    public ChunkAccess m_6325_(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        ChunkAccess chunk = chunks.get(pos);
        if (chunk == null) {
            chunk = new ChunkAccess(pos);
            chunks.put(pos, chunk);
            // Its entities come back from the save, where their tickCount is not kept.
            entities.stream().filter(entity -> entity.m_146902_().equals(pos)).forEach(entity -> entity.f_19797_ = 0);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
        }
        return chunk;
    }

    public boolean m_8602_(int x, int z, boolean force) {
        ChunkPos pos = new ChunkPos(x, z);
        if (force) {
            m_6325_(x, z);
            return forced.add(pos);
        }
        return forced.remove(pos);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && chunks.containsKey(entity.m_146902_())
                    && box.m_82393_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Entities in loaded chunks tick, removed ones leave, block entities tick.
     */
    public void tick() {
        entities.removeIf(Entity::m_213877_);
        entities.stream().filter(entity -> chunks.containsKey(entity.m_146902_())).forEach(Entity::m_8119_);
        tickBlockEntities();
    }

    /**
     * Unloads every chunk that is not forced and has no player in it, or every chunk when saving all.
     */
    public void unloadChunks(boolean all) {
        Set<ChunkPos> held = new HashSet<>(forced);
        // Only the chunk a player stands in is held here, while Minecraft keeps every chunk within
        // view distance of a player loaded.
        server.m_6846_().m_11314_().stream().filter(player -> player.m_284548_() == this)
                .forEach(player -> held.add(player.m_146902_()));
        for (ChunkPos pos : new ArrayList<>(chunks.keySet())) {
            if (all || !held.contains(pos)) {
                ChunkAccess chunk = chunks.remove(pos);
                MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(this, chunk));
                save(pos);
            }
        }
    }

    /**
     * Writes the chunk's entry (sector offset and count) into the header of r.X.Z.mca.
     */
    private void save(ChunkPos pos) {
        Path file = regionFolder.resolve("r." + (pos.f_45578_ >> 5) + "." + (pos.f_45579_ >> 5) + ".mca");
        int index = (pos.f_45578_ & 31) + (pos.f_45579_ & 31) * 32;
        try {
            Files.createDirectories(regionFolder);
            try (RandomAccessFile region = new RandomAccessFile(file.toFile(), "rw")) {
                if (region.length() < REGION_HEADER_BYTES) {
                    region.setLength(REGION_HEADER_BYTES);
                }
                // Sectors 0 and 1 are the header; each chunk here takes the one sector after them
                // that its index names.
                region.seek(index * 4L);
                region.writeInt(((2 + index) << 8) | 1);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
