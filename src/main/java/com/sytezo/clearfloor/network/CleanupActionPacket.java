/*
 * Carries a CleanupType from a client panel to the server and, if the sender passes canManage,
 * starts the matching cleanup with that player's command source. The handler is registered with
 * consumerMainThread in DLimpezaNetwork. Unlike the command path, a FULL request starts the full
 * cleanup directly, without the two warning steps.
 */
package com.sytezo.clearfloor.network;

import com.sytezo.clearfloor.cleanup.CleanupType;
import com.sytezo.clearfloor.command.CommandRegistrar;
import com.sytezo.clearfloor.service.CleanupService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CleanupActionPacket(CleanupType type) {
    public void encode(FriendlyByteBuf buffer) {
        // The enum is written and read back using the CleanupType class, so both sides must share
        // the same CleanupType definition.
        buffer.m_130068_(type);
    }

    public static CleanupActionPacket decode(FriendlyByteBuf buffer) {
        return new CleanupActionPacket(buffer.m_130066_(CleanupType.class));
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();

        // The sender is null when the packet is handled on a client. In that case nothing runs,
        // but the packet is still marked handled below.
        if (player != null) {
            if (!canManage(player)) {
                player.m_213846_(Component.m_237113_("D.Limpeza: voce precisa ser OP para iniciar limpezas pelo painel."));
            } else if (type == CleanupType.FULL) {
                CleanupService.getInstance().startFullCleanup(player.m_20203_());
            } else {
                CleanupService.getInstance().startLoadedCleanup(player.m_20203_());
            }
        }

        context.setPacketHandled(true);
    }

    // Operators, or the owner of a singleplayer world
    private static boolean canManage(ServerPlayer player) {
        // The null check keeps the second test from running when no server is returned; the
        // operator test alone decides then.
        MinecraftServer server = player.m_20194_();
        return player.m_20310_(CommandRegistrar.OP_PERMISSION_LEVEL) || (server != null && server.m_7779_(player.m_36316_()));
    }
}
