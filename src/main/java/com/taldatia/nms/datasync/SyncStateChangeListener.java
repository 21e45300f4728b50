/*
 * Callback that DataSyncService invokes synchronously with the shared SyncContext on every
 * progress step.
 */
package com.taldatia.nms.datasync;

public interface SyncStateChangeListener {
    public void syncStateChange(SyncContext context);
}
