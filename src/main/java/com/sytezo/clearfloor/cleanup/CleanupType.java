/*
 * Kind of cleanup run; CleanupJob only stores the value and returns it.
 */
package com.sytezo.clearfloor.cleanup;

public enum CleanupType {
    LOADED,
    FULL,
    PREVIEW
}
