/*
 * Cleanup job lifecycle; CleanupJob treats only STARTING and RUNNING as active.
 */
package com.sytezo.clearfloor.cleanup;

public enum CleanupState {
    STARTING,
    RUNNING,
    FINISHED,
    CANCELLED,
    FAILED
}
