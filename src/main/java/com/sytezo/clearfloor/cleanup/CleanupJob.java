/*
 * Mutable progress record for one cleanup run: it holds its type, statistics, lifecycle state,
 * chunk counters, the chunk being worked on and the start and finish times. A caller sets the
 * total, marks the job running, increments the processed count per chunk and polls
 * shouldReportProgressStep. cancel, finish and fail each stamp the finish time, and none of the
 * transitions is checked against the current state.
 */
package com.sytezo.clearfloor.cleanup;

public final class CleanupJob {
    private final CleanupType type;
    private final CleanupStatistics statistics = new CleanupStatistics();
    private final long startedAt = System.currentTimeMillis();
    private CleanupState state = CleanupState.STARTING;
    private long finishedAt;
    private long totalChunks;
    private long processedChunks;
    /**
     * Starts at the 10% threshold and moves up by 10 each time a step is reported.
     */
    private int nextProgressReportPercent = 10;
    private String currentDimension = "-";
    private int currentChunkX;
    private int currentChunkZ;

    public CleanupJob(CleanupType type) {
        this.type = type;
    }

    public CleanupType getType() {
        return type;
    }

    public CleanupStatistics getStatistics() {
        return statistics;
    }

    public CleanupState getState() {
        return state;
    }

    public long getTotalChunks() {
        return totalChunks;
    }

    public long getProcessedChunks() {
        return processedChunks;
    }

    public String getCurrentDimension() {
        return currentDimension;
    }

    public int getCurrentChunkX() {
        return currentChunkX;
    }

    public int getCurrentChunkZ() {
        return currentChunkZ;
    }

    public void setTotalChunks(long value) {
        totalChunks = value;
    }

    public void setCurrentChunk(String dimension, int x, int z) {
        currentDimension = dimension;
        currentChunkX = x;
        currentChunkZ = z;
    }

    public void markRunning() {
        state = CleanupState.RUNNING;
    }

    public void cancel() {
        state = CleanupState.CANCELLED;
        finishedAt = System.currentTimeMillis();
    }

    public void finish() {
        state = CleanupState.FINISHED;
        finishedAt = System.currentTimeMillis();
    }

    public void fail() {
        state = CleanupState.FAILED;
        finishedAt = System.currentTimeMillis();
    }

    public void incrementProcessedChunks() {
        processedChunks++;
    }

    public boolean shouldReportProgressStep() {
        // At most nine steps fire (10% to 90%); 100% is never reported by this method.
        if (totalChunks <= 0 || nextProgressReportPercent > 90) {
            return false;
        }
        // With a total of 200, 25 processed gives 12.5%, so this returns true and the threshold
        // moves to 20; at 30 processed (15%) it returns false. A jump from 5% to 35% reports a
        // single step per call.
        if (getProgressPercent() < nextProgressReportPercent) {
            return false;
        }
        nextProgressReportPercent += 10;
        return true;
    }

    public long getElapsedMillis() {
        // A finishedAt of 0 means the job is still running, so the clock keeps counting from
        // startedAt.
        return (finishedAt == 0 ? System.currentTimeMillis() : finishedAt) - startedAt;
    }

    public double getProgressPercent() {
        // A zero total yields 0.0 rather than dividing by zero.
        return totalChunks == 0 ? 0.0D : processedChunks * 100.0D / totalChunks;
    }

    public boolean isActive() {
        return state == CleanupState.STARTING || state == CleanupState.RUNNING;
    }
}
