/*
 * A client request to change the five panel settings. For a sender who passes canManage, each
 * value is written into ClearFloorConfig with numbers clamped to the spec's ranges, and the config
 * is saved. The player then gets a confirmation, and the stored values are sent back as a
 * SyncConfigPacket so the panel shows what was actually kept. A sender who fails the check gets a
 * message, and nothing changes or syncs.
 */
package com.sytezo.clearfloor.network;

import com.sytezo.clearfloor.command.CommandRegistrar;
import com.sytezo.clearfloor.config.ClearFloorConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record UpdateConfigPacket(
        boolean showTitle,
        String titleText,
        int minimumItemAgeSeconds,
        int quickCleanupCooldownSeconds,
        int fullChunksPerTick
) {
    public void encode(FriendlyByteBuf buffer) {
        // Uses the same wire layout as SyncConfigPacket, and decode must read the fields in this
        // same order.
        buffer.writeBoolean(showTitle);
        buffer.m_130070_(titleText);
        buffer.m_130130_(minimumItemAgeSeconds);
        buffer.m_130130_(quickCleanupCooldownSeconds);
        buffer.m_130130_(fullChunksPerTick);
    }

    public static UpdateConfigPacket decode(FriendlyByteBuf buffer) {
        return new UpdateConfigPacket(
                buffer.readBoolean(),
                buffer.m_130277_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_()
        );
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();

        if (player != null) {
            if (!canManage(player)) {
                player.m_213846_(Component.m_237113_("D.Limpeza: voce precisa ser OP para alterar configuracoes."));
            } else {
                // titleText is stored as received; only the three numbers are clamped.
                ClearFloorConfig.SHOW_TITLE.set(showTitle);
                ClearFloorConfig.TITLE_TEXT.set(titleText);
                // Clamping mirrors the defineInRange bounds, so set never receives a value outside
                // the spec's range.
                ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.set(clamp(minimumItemAgeSeconds, 0, 86_400));
                ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.set(clamp(quickCleanupCooldownSeconds, 0, 86_400));
                // Example: a request carrying 200 is stored as 50, and one carrying 0 is stored as
                // 1.
                ClearFloorConfig.FULL_CHUNKS_PER_TICK.set(clamp(fullChunksPerTick, 1, 50));
                // save writes the changed values to the config file so they survive a restart.
                ClearFloorConfig.SPEC.save();

                player.m_213846_(Component.m_237113_("D.Limpeza: configuracoes atualizadas."));
                // The reply reads values back from the config instead of echoing the request. A
                // clamped value therefore reaches the client as 50 rather than the requested 200.
                DLimpezaNetwork.sendToPlayer(player, new SyncConfigPacket(
                        ClearFloorConfig.SHOW_TITLE.get(),
                        ClearFloorConfig.TITLE_TEXT.get(),
                        ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.get(),
                        ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.get(),
                        ClearFloorConfig.FULL_CHUNKS_PER_TICK.get()
                ));
            }
        }

        context.setPacketHandled(true);
    }

    // Operators, or the owner of a singleplayer world
    private static boolean canManage(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        return player.m_20310_(CommandRegistrar.OP_PERMISSION_LEVEL) || (server != null && server.m_7779_(player.m_36316_()));
    }

    private static int clamp(int value, int min, int max) {
        // Math.min caps the value at max, then Math.max lifts it to min. For example, clamp(-5, 0,
        // 86400) gives 0. Every call above passes min no larger than max.
        return Math.max(min, Math.min(max, value));
    }
}
