/*
 * Coordinates the cleanup commands as one shared instance. It holds the current job, the server
 * used for chat broadcasts and the start time of the last quick cleanup. Both start paths check
 * that cleanup is enabled and that the scheduler is idle. The LOADED path also checks a cooldown.
 * Each path then creates a job and schedules a task that shares it, and ServerScheduler calls
 * completeCurrentJob when that task ends. The job stays referenced after completion, so status
 * keeps reporting the last session.
 */
package com.sytezo.clearfloor.service;

import com.sytezo.clearfloor.ClearFloor;
import com.sytezo.clearfloor.cleanup.CleanupJob;
import com.sytezo.clearfloor.cleanup.CleanupState;
import com.sytezo.clearfloor.cleanup.CleanupType;
import com.sytezo.clearfloor.cleanup.task.FullCleanupTask;
import com.sytezo.clearfloor.cleanup.task.LoadedCleanupTask;
import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.effects.CompletionEffects;
import com.sytezo.clearfloor.scheduler.ServerScheduler;
import com.sytezo.clearfloor.ui.CleanupMessages;

import java.io.IOException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Centraliza o fluxo de inicialização, cancelamento, status e mensagens das limpezas.
 */
public final class CleanupService {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final CleanupService INSTANCE = new CleanupService();

    /**
     * This field is not cleared on completion or cancel. It is replaced only by a new start, or
     * set to null when FULL preparation fails.
     */
    private CleanupJob currentJob;
    /**
     * Taken from the command source. While it is null, broadcasts and the completion effects are
     * skipped.
     */
    private MinecraftServer activeServer;
    /**
     * Wall-clock milliseconds of the last successfully scheduled LOADED cleanup. Zero means none
     * yet, so no cooldown applies.
     */
    private long lastLoadedCleanupStartedAt;

    private CleanupService() {
    }

    public static CleanupService getInstance() {
        return INSTANCE;
    }

    public void startLoadedCleanup(CommandSourceStack source) {
        if (!ClearFloorConfig.ENABLED.get()) {
            source.m_81352_(Component.m_237113_("D.Limpeza está desativado na configuração."));
            return;
        }

        // This check runs before the job is created, so a refused command does not replace the
        // running job.
        if (ServerScheduler.isBusy()) {
            source.m_81352_(Component.m_237113_("Já existe uma limpeza em andamento."));
            return;
        }

        // Example: a 60 s cooldown started 15,500 ms ago leaves 44,500 ms. Math.ceil(44.5) gives
        // 45.0, so the message shows "45.0s".
        long remainingCooldownMillis = remainingLoadedCooldownMillis();
        if (remainingCooldownMillis > 0) {
            source.m_81352_(Component.m_237113_(
                "D.Limpeza rapida em recarga. Aguarde " + Math.ceil(remainingCooldownMillis / 1000.0D) + "s."));
            return;
        }

        // The job is created before scheduling because the task receives this same instance and
        // updates it.
        currentJob = new CleanupJob(CleanupType.LOADED);
        activeServer = source.m_81377_();

        if (!ServerScheduler.schedule(new LoadedCleanupTask(source.m_81377_(), currentJob))) {
            source.m_81352_(Component.m_237113_("Não foi possível agendar a limpeza."));
            return;
        }

        // The cooldown starts only after scheduling succeeds and is measured from the start, not
        // the end. FULL cleanups never set it.
        lastLoadedCleanupStartedAt = System.currentTimeMillis();
        broadcast(CleanupMessages.started(CleanupType.LOADED));
        ClearFloor.LOGGER.info("Limpeza LOADED iniciada por {}.", source.m_81368_());
    }

    public void cancelCleanup(CommandSourceStack source) {
        if (!ServerScheduler.cancelCurrentTask()) {
            source.m_81352_(Component.m_237113_("Nenhuma limpeza está em andamento."));
            return;
        }

        // Cancellation does not reach completeCurrentJob, so this is the only chat announcement of
        // it.
        broadcast(CleanupMessages.cancelled());
        ClearFloor.LOGGER.info("Limpeza cancelada por {}.", source.m_81368_());
    }

    public void startFullCleanup(CommandSourceStack source) {
        if (!ClearFloorConfig.ENABLED.get()) {
            source.m_81352_(Component.m_237113_("D.Limpeza está desativado na configuração."));
            return;
        }

        if (ServerScheduler.isBusy()) {
            source.m_81352_(Component.m_237113_("Já existe uma limpeza em andamento."));
            return;
        }

        // The try block exists because the FullCleanupTask constructor can throw IOException,
        // since schedule declares none.
        try {
            currentJob = new CleanupJob(CleanupType.FULL);
            activeServer = source.m_81377_();
            if (!ServerScheduler.schedule(new FullCleanupTask(activeServer, currentJob))) {
                source.m_81352_(Component.m_237113_("Não foi possível agendar a limpeza FULL."));
                return;
            }
            broadcast(CleanupMessages.started(CleanupType.FULL));
            ClearFloor.LOGGER.info("Limpeza FULL iniciada por {}.", source.m_81368_());
        } catch (IOException exception) {
            // Clearing the job makes status report no session, while activeServer keeps its new
            // value.
            currentJob = null;
            source.m_81352_(Component.m_237113_("Não foi possível ler as regiões salvas do mundo. Consulte o log."));
            ClearFloor.LOGGER.error("Falha ao preparar a limpeza FULL.", exception);
        }
    }

    public void sendStatus(CommandSourceStack source) {
        if (currentJob == null) {
            source.m_288197_(CleanupMessages::noSession, false);
            return;
        }
        CleanupMessages.status(currentJob).forEach(message -> source.m_288197_(() -> message, false));
    }

    /**
     * Reports the job it is given rather than currentJob, under the same conditions as broadcast.
     */
    public void broadcastStatus(CleanupJob job) {
        if (activeServer != null && ClearFloorConfig.SHOW_CHAT_MESSAGE.get()) {
            CleanupMessages.status(job).forEach(message -> activeServer.m_6846_().m_240416_(message, false));
        }
    }

    /**
     * Finaliza apenas se o job que terminou ainda é a limpeza atual.
     */
    public void completeCurrentJob(CleanupJob completedJob) {
        // Identity comparison: a job that is no longer current produces no message, effect or log.
        if (currentJob != completedJob) {
            return;
        }

        // A failed or otherwise unfinished job gets no chat message and is only logged.
        if (completedJob.getState() == CleanupState.FINISHED && activeServer != null) {
            broadcast(CleanupMessages.finished(completedJob));
        }

        // The celebration runs only for a quick LOADED cleanup that finished.
        if (completedJob.getState() == CleanupState.FINISHED && completedJob.getType() == CleanupType.LOADED && activeServer != null) {
            CompletionEffects.celebrateLoadedCleanup(activeServer);
        }

        // Logged for every current job that reaches this point, whatever its state.
        ClearFloor.LOGGER.info(
            "Limpeza {} finalizada: {} itens em {} chunks, {} ms.",
            completedJob.getType(),
            completedJob.getStatistics().getRemovedItems(),
            completedJob.getStatistics().getScannedChunks(),
            completedJob.getElapsedMillis());
    }

    /**
     * This is the first of two warnings. Its text points to "confirmar", and the second warning
     * then asks for "confirmar executar".
     */
    public void sendFullCleanupFirstWarning(CommandSourceStack source) {
        source.m_81352_(Component.m_237113_(
            "D.Limpeza pesada: esta limpeza carrega chunks salvos e deve ser feita pelo console com 0 pessoas online em servidor. Em multiplayer local, use no maximo 1 pessoa."));
        source.m_81352_(Component.m_237113_("Para continuar, use /clearfloor full confirmar"));
    }

    public void sendFullCleanupSecondWarning(CommandSourceStack source) {
        source.m_81352_(Component.m_237113_(
            "Ultimo aviso: a limpeza pesada nao deve ser interrompida, e durante ela evite grandes progressoes no mundo."));
        source.m_81352_(Component.m_237113_("Para executar mesmo assim, use /clearfloor full confirmar executar"));
    }

    /**
     * Chat output depends on both a known server and the SHOW_CHAT_MESSAGE setting.
     */
    private void broadcast(Component message) {
        if (activeServer != null && ClearFloorConfig.SHOW_CHAT_MESSAGE.get()) {
            activeServer.m_6846_().m_240416_(message, false);
        }
    }

    private long remainingLoadedCooldownMillis() {
        // Multiplying by 1000L keeps the arithmetic in long.
        long cooldownMillis = ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.get() * 1000L;
        // A zero or negative cooldown turns the cooldown off. No earlier quick cleanup also means
        // no wait.
        if (cooldownMillis <= 0 || lastLoadedCleanupStartedAt == 0L) {
            return 0L;
        }

        long elapsed = System.currentTimeMillis() - lastLoadedCleanupStartedAt;
        // The result is clamped at zero, so once the cooldown has passed, or the clock has moved
        // backward past it, there is no wait.
        return Math.max(0L, cooldownMillis - elapsed);
    }
}
