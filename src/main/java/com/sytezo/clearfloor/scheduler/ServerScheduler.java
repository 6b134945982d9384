/*
 * Runs at most one cleanup task at a time, held in a single static slot. schedule fills the slot
 * and starts the task. After that, each server tick advances it until it reports finished, and
 * then the job is handed back to CleanupService.completeCurrentJob. A RuntimeException thrown by
 * the task fails the job, completes it the same way and empties the slot. When the server stops,
 * any running task is cancelled and the chunk tracker is cleared.
 */
package com.sytezo.clearfloor.scheduler;

import com.sytezo.clearfloor.ClearFloor;
import com.sytezo.clearfloor.cleanup.task.CleanupTask;
import com.sytezo.clearfloor.service.CleanupService;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Aciona as fases incrementais da limpeza a cada tick do servidor.
 */
@Mod.EventBusSubscriber(modid = "dlimpeza")
public final class ServerScheduler {
    /**
     * Null means idle, and isBusy reports exactly this.
     */
    private static CleanupTask currentTask;

    private ServerScheduler() {
    }

    /**
     * Agenda uma limpeza se nenhuma estiver em execução.
     */
    public static boolean schedule(CleanupTask task) {
        // A second request is refused and the running task is left untouched.
        if (currentTask != null) {
            return false;
        }
        // The task is stored before start runs, so it is ticked from the next server tick on.
        currentTask = task;
        task.start();
        return true;
    }

    /**
     * Cancela a limpeza em andamento.
     */
    public static boolean cancelCurrentTask() {
        if (currentTask == null) {
            return false;
        }

        // Cancelling does not pass the job to completeCurrentJob, so no finish message or
        // completion log comes from here.
        currentTask.cancel();
        currentTask = null;
        return true;
    }

    public static boolean isBusy() {
        return currentTask != null;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the task advances once per server tick.
        if (event.phase != TickEvent.Phase.END || currentTask == null) {
            return;
        }

        try {
            currentTask.tick();
            // The finished check follows tick directly, so a task that ends during this tick is
            // completed in the same tick.
            if (currentTask.isFinished()) {
                CleanupService.getInstance().completeCurrentJob(currentTask.getJob());
                currentTask = null;
            }
        } catch (RuntimeException exception) {
            ClearFloor.LOGGER.error("Erro durante a limpeza; a tarefa foi cancelada.", exception);
            // The job is marked failed before completion. completeCurrentJob then logs it but
            // broadcasts the finished message only for the FINISHED state.
            currentTask.getJob().fail();
            CleanupService.getInstance().completeCurrentJob(currentTask.getJob());
            currentTask = null;
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clearing the tracker drops its per-level chunk sets, keyed by ServerLevel, so none of
        // them carry over to a later server start.
        cancelCurrentTask();
        LoadedChunkTracker.clear();
    }
}
