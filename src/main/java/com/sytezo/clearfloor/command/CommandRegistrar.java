/*
 * Builds the clearfloor command tree when Forge fires its command-registration event, and routes
 * each subcommand to a method on the shared CleanupService instance. A full cleanup can only be
 * reached by typing the whole chain full, confirmar, executar; each shorter prefix stops at its
 * own warning step. The bare command, status and cancel each map to one service call.
 */
package com.sytezo.clearfloor.command;

import com.sytezo.clearfloor.service.CleanupService;
import com.mojang.brigadier.Command;

import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dlimpeza")
public final class CommandRegistrar {
    /**
     * The threshold 2 is passed to the source check in requires. CleanupActionPacket and
     * UpdateConfigPacket reuse it, so commands and panel packets share one permission threshold.
     */
    public static final int OP_PERMISSION_LEVEL = 2;

    private CommandRegistrar() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires predicate sits on the root node, so a source that fails it cannot reach any
        // of the child nodes below. One check therefore covers every subcommand.
        event.getDispatcher().register(Commands.m_82127_("clearfloor")
                .requires(source -> source.m_6761_(OP_PERMISSION_LEVEL))
                .executes(context -> {
                    CleanupService.getInstance().startLoadedCleanup(context.getSource());
                    // Command.SINGLE_SUCCESS is 1 and is returned whatever the service call does,
                    // so the result count never reports whether a cleanup actually started.
                    return Command.SINGLE_SUCCESS;
                })
                .then(Commands.m_82127_("full")
                        .executes(context -> {
                            CleanupService.getInstance().sendFullCleanupFirstWarning(context.getSource());
                            return Command.SINGLE_SUCCESS;
                        })
                        .then(Commands.m_82127_("confirmar")
                                .executes(context -> {
                                    // Each level of the full chain has its own executes. Stopping
                                    // early therefore runs that level's warning instead of failing
                                    // as an incomplete command.
                                    CleanupService.getInstance().sendFullCleanupSecondWarning(context.getSource());
                                    return Command.SINGLE_SUCCESS;
                                })
                                .then(Commands.m_82127_("executar")
                                        .executes(context -> {
                                            CleanupService.getInstance().startFullCleanup(context.getSource());
                                            return Command.SINGLE_SUCCESS;
                                        })
                                )
                        )
                )
                .then(Commands.m_82127_("status")
                        .executes(context -> {
                            CleanupService.getInstance().sendStatus(context.getSource());
                            return Command.SINGLE_SUCCESS;
                        })
                )
                .then(Commands.m_82127_("cancel")
                        .executes(context -> {
                            CleanupService.getInstance().cancelCleanup(context.getSource());
                            return Command.SINGLE_SUCCESS;
                        })
                )
        );
    }
}
