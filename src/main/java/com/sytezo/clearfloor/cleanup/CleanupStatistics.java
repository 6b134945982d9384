/*
 * Counters for one cleanup run, owned by a CleanupJob. Each counter starts at zero, grows by
 * exactly one per increment call and has no reset, so a fresh job always starts with a fresh
 * instance.
 */
package com.sytezo.clearfloor.cleanup;

public final class CleanupStatistics {
    private long removedItems;
    private long scannedChunks;
    private long scannedDimensions;

    public long getRemovedItems() {
        return removedItems;
    }

    public long getScannedChunks() {
        return scannedChunks;
    }

    public long getScannedDimensions() {
        return scannedDimensions;
    }

    public void incrementRemovedItems() {
        removedItems++;
    }

    public void incrementScannedChunks() {
        scannedChunks++;
    }

    public void incrementScannedDimensions() {
        scannedDimensions++;
    }
}
