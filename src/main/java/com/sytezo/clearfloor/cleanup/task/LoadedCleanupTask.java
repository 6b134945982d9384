/*
 * Removes dropped items from the chunks that are loaded when the task starts, a batch per tick.
 * onStart, which runs through start, gathers every level's loaded chunks into one queue and sets
 * the job's total; the queue stays empty until then. Each tick processes up to CHUNKS_PER_TICK
 * chunks and completes the job once the queue is drained while the job is still active.
 */
package com.sytezo.clearfloor.cleanup.task;

import com.sytezo.clearfloor.cleanup.CleanupJob;
import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.scheduler.LoadedChunkTracker;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Fast cleanup implementation that only inspects loaded chunks.
 */
public final class LoadedCleanupTask extends CleanupTask {

    private final MinecraftServer server;
    private final Deque<ChunkWork> pendingChunks = new ArrayDeque<>();
    private final Set<String> blacklist;
    private final Set<String> whitelist;

    public LoadedCleanupTask(MinecraftServer server, CleanupJob job) {
        super(job);
        this.server = server;
        this.blacklist = new HashSet<>(ClearFloorConfig.BLACKLIST.get());
        this.whitelist = new HashSet<>(ClearFloorConfig.WHITELIST.get());
    }

    @Override
    protected void onStart() {
        // Every level counts as a scanned dimension, even one with no loaded chunks.
        for (ServerLevel level : this.server.m_129785_()) {
            this.job.getStatistics().incrementScannedDimensions();
            // Chunks are gathered only here, so chunks loaded after start are not visited.
            for (ChunkPos chunk : LoadedChunkTracker.snapshot(level)) {
                this.pendingChunks.addLast(new ChunkWork(level, chunk));
            }
        }
        this.job.setTotalChunks(this.pendingChunks.size());
    }

    @Override
    public void tick() {
        int processedThisTick = 0;
        int batchSize = ClearFloorConfig.CHUNKS_PER_TICK.get();
        while (processedThisTick < batchSize && !this.pendingChunks.isEmpty()) {
            // Returns without completing when the job stops being active, leaving the rest of the
            // queue unprocessed.
            if (!this.job.isActive()) {
                return;
            }
            this.processChunk(this.pendingChunks.removeFirst());
            processedThisTick++;
        }
        if (this.pendingChunks.isEmpty() && this.job.isActive()) {
            this.complete();
        }
    }

    private void processChunk(ChunkWork work) {
        ChunkPos pos = work.pos();
        // A chunk for which this lookup returns null is skipped and is not counted as processed or
        // scanned.
        if (work.level().m_7726_().m_7131_(pos.f_45578_, pos.f_45579_) == null) {
            return;
        }
        this.job.setCurrentChunk(work.level().m_46472_().m_135782_().toString(), pos.f_45578_, pos.f_45579_);
        AABB bounds = new AABB(
                pos.m_45604_(), work.level().m_141937_(), pos.m_45605_(),
                pos.m_45608_() + 1, work.level().m_151558_(), pos.m_45609_() + 1
        );
        for (ItemEntity item : work.level().m_45976_(ItemEntity.class, bounds)) {
            if (this.isRemovable(item)) {
                item.m_146870_();
                this.job.getStatistics().incrementRemovedItems();
            }
        }
        this.job.incrementProcessedChunks();
        this.job.getStatistics().incrementScannedChunks();
    }

    private boolean isRemovable(ItemEntity item) {
        // Same rule as the full cleanup: items younger than MINIMUM_ITEM_AGE_SECONDS × 20 ticks
        // stay, blacklisted ids stay, and an enabled whitelist limits removal to listed ids.
        if (item.m_213877_() || item.m_32059_() < ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.get() * 20) {
            return false;
        }
        String idString = String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()));
        if (this.blacklist.contains(idString)) {
            return false;
        }
        return !ClearFloorConfig.WHITELIST_ENABLED.get() || this.whitelist.contains(idString);
    }

    private record ChunkWork(ServerLevel level, ChunkPos pos) {
    }
}
