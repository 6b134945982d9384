/*
 * Removes dropped items from every chunk listed in the world's region files, spreading the work
 * over server ticks. The constructor queues the discovered regions and reads each one's chunk list
 * to set the job's chunk total and dimension count. Each tick takes chunks from pendingChunks,
 * refilling that queue one region at a time from pendingRegions, and forces and scans each chunk.
 * The task completes when both queues are empty while the job is still active; a job that stops
 * being active halts the loop without completion.
 */
package com.sytezo.clearfloor.cleanup.task;

import com.sytezo.clearfloor.ClearFloor;
import com.sytezo.clearfloor.cleanup.CleanupJob;
import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.service.CleanupService;
import com.sytezo.clearfloor.util.WorldRegionScanner;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Deep cleanup implementation that removes removable dropped items from every saved chunk.
 *
 * <p>It discovers saved chunks from region file headers and processes a configured number of
 * chunks per tick. Each chunk is forced, scanned, and then released so it can unload normally,
 * unless it was already forced before.</p>
 */
public final class FullCleanupTask extends CleanupTask {
    /**
     * Regions whose chunk lists have not been read yet; drained from the front whenever
     * pendingChunks runs dry.
     */
    private final Deque<WorldRegionScanner.RegionFileInfo> pendingRegions = new ArrayDeque<>();
    private final Deque<ChunkWork> pendingChunks = new ArrayDeque<>();
    /**
     * Both lists are copied once at construction, so config edits made during a run do not affect
     * it.
     */
    private final Set<String> blacklist = new HashSet<>(ClearFloorConfig.BLACKLIST.get());
    private final Set<String> whitelist = new HashSet<>(ClearFloorConfig.WHITELIST.get());

    public FullCleanupTask(MinecraftServer server, CleanupJob job) throws IOException {
        super(job);
        List<WorldRegionScanner.RegionFileInfo> regions = WorldRegionScanner.discover(server);
        this.pendingRegions.addAll(regions);
        long total = 0L;
        for (WorldRegionScanner.RegionFileInfo region : regions) {
            // Each region's chunk list is read here only to count chunks, and read again when the
            // region is queued; a read failure here throws out of the constructor.
            total += WorldRegionScanner.readSavedChunks(region).size();
        }
        job.setTotalChunks(total);
        // Counts each distinct level once: regions from two levels add 2, no matter how many files
        // each level has.
        regions.stream().map(WorldRegionScanner.RegionFileInfo::level).distinct()
                .forEach(level -> job.getStatistics().incrementScannedDimensions());
    }

    /**
     * Processes a safe number of chunks, reporting progress periodically.
     */
    @Override
    public void tick() {
        int batchSize = ClearFloorConfig.FULL_CHUNKS_PER_TICK.get();
        // Stops after FULL_CHUNKS_PER_TICK chunks, or as soon as the job is no longer active, for
        // example after cancel.
        for (int handled = 0; handled < batchSize && this.job.isActive(); handled++) {
            if (this.pendingChunks.isEmpty() && !this.loadUntilChunkAvailable()) {
                break;
            }
            this.processChunk(this.pendingChunks.removeFirst());
            if (this.job.shouldReportProgressStep()) {
                CleanupService.getInstance().broadcastStatus(this.job);
            }
        }
        // Completion needs both queues empty; a tick that ran out of chunks mid-batch still
        // reaches here and finishes the job.
        if (this.pendingChunks.isEmpty() && this.pendingRegions.isEmpty() && this.job.isActive()) {
            this.complete();
        }
    }

    private boolean loadUntilChunkAvailable() {
        // Skips regions that yield no chunks or fail to read, so one call can consume several
        // regions.
        while (this.pendingChunks.isEmpty() && !this.pendingRegions.isEmpty()) {
            this.loadNextRegion();
        }
        return !this.pendingChunks.isEmpty();
    }

    private boolean loadNextRegion() {
        if (this.pendingRegions.isEmpty()) {
            return false;
        }

        WorldRegionScanner.RegionFileInfo region = this.pendingRegions.removeFirst();
        try {
            for (WorldRegionScanner.ChunkCoordinate chunk : WorldRegionScanner.readSavedChunks(region)) {
                this.pendingChunks.addLast(new ChunkWork(region.level(), chunk));
            }
            return !this.pendingChunks.isEmpty() || !this.pendingRegions.isEmpty();
        } catch (IOException exception) {
            // A failed read drops only this region; the scan moves on to the next one.
            ClearFloor.LOGGER.warn("Não foi possível ler o cabeçalho da região {}. A região foi ignorada.", region.path(), exception);
            return !this.pendingRegions.isEmpty();
        }
    }

    private void processChunk(ChunkWork work) {
        ServerLevel level = work.level();
        WorldRegionScanner.ChunkCoordinate coordinate = work.coordinate();
        // The chunk is forced before loading so it stays resident while its items are scanned; the
        // result tells whether this cleanup forced it or it was already forced.
        boolean forcedHere = level.m_8602_(coordinate.x(), coordinate.z(), true);
        try {
            // The return value is intentionally unused; calling this method loads the chunk.
            level.m_6325_(coordinate.x(), coordinate.z());
            ChunkPos pos = new ChunkPos(coordinate.x(), coordinate.z());
            this.job.setCurrentChunk(level.m_46472_().m_135782_().toString(), pos.f_45578_, pos.f_45579_);
            // The box spans the level's full height, and the +1 on the upper x and z corners makes
            // it include the chunk's last block column.
            AABB bounds = new AABB(
                    pos.m_45604_(), level.m_141937_(), pos.m_45605_(),
                    pos.m_45608_() + 1, level.m_151558_(), pos.m_45609_() + 1
            );
            for (ItemEntity item : level.m_45976_(ItemEntity.class, bounds)) {
                if (this.isRemovable(item)) {
                    item.m_146870_();
                    this.job.getStatistics().incrementRemovedItems();
                }
            }
        } catch (RuntimeException exception) {
            // A runtime failure skips only this chunk; the finally block still releases it and
            // counts it.
            ClearFloor.LOGGER.warn(
                    "Falha ao limpar chunk {},{} em {}. O chunk foi ignorado e a limpeza continua.",
                    coordinate.x(),
                    coordinate.z(),
                    level.m_46472_().m_135782_(),
                    exception
            );
        } finally {
            // Release the chunk forced here so it can unload normally; an earlier force stays.
            if (forcedHere) {
                level.m_8602_(coordinate.x(), coordinate.z(), false);
            }
            // Counted even after a failure, so processed chunks can reach the total set in the
            // constructor.
            this.job.incrementProcessedChunks();
            this.job.getStatistics().incrementScannedChunks();
        }
    }

    private boolean isRemovable(ItemEntity item) {
        // Age is compared in ticks at 20 per second: with 30 seconds configured, an item below 600
        // stays.
        if (item.m_213877_() || item.m_32059_() < ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.get() * 20) {
            return false;
        }
        // String.valueOf turns a missing registry key into the text "null" instead of throwing.
        String id = String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()));
        if (this.blacklist.contains(id)) {
            return false;
        }
        // The blacklist wins over the whitelist; with the whitelist disabled every id not
        // blacklisted is removable, and with it enabled only listed ids are.
        return !ClearFloorConfig.WHITELIST_ENABLED.get() || this.whitelist.contains(id);
    }

    /**
     * Pairs a chunk with its level, since one queue holds chunks from every dimension.
     */
    private record ChunkWork(ServerLevel level, WorldRegionScanner.ChunkCoordinate coordinate) {
    }
}
