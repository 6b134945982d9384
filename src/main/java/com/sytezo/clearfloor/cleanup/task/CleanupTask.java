package com.sytezo.clearfloor.cleanup.task;

import com.sytezo.clearfloor.cleanup.CleanupJob;

/**
 * Small cooperative cleanup unit that performs its work a little at a time on each tick.
 */
public abstract class CleanupTask {
    protected final CleanupJob job;
    private boolean finished;

    protected CleanupTask(CleanupJob job) {
        this.job = job;
    }

    /**
     * Starts execution and allows tasks to perform initial setup.
     */
    public final void start() {
        // The job is marked running before the hook so a subclass can size the job, such as
        // setting its total chunks, while it is already active.
        this.job.markRunning();
        this.onStart();
    }

    /**
     * Optional startup hook used by {@link LoadedCleanupTask}.
     */
    protected void onStart() {
    }

    /**
     * Performs a small unit of work.
     */
    public abstract void tick();

    /**
     * Cancels the task.
     */
    public final void cancel() {
        // The finished flag makes cancel and complete mutually exclusive and idempotent, so the
        // job receives at most one terminal transition whichever is called first.
        if (!this.finished) {
            this.job.cancel();
            this.finished = true;
        }
    }

    /**
     * Completes the task.
     */
    protected final void complete() {
        if (!this.finished) {
            this.job.finish();
            this.finished = true;
        }
    }

    /**
     * @return whether this task has reached a terminal state
     */
    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * @return the associated job
     */
    public final CleanupJob getJob() {
        return this.job;
    }
}
