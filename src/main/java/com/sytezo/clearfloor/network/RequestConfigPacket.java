/*
 * An empty client request that makes the server reply to the same player with a SyncConfigPacket.
 * The reply holds a snapshot of five ClearFloorConfig values. Encode writes nothing and decode
 * reads nothing, because the packet type alone carries the meaning.
 */
package com.sytezo.clearfloor.network;

import com.sytezo.clearfloor.config.ClearFloorConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestConfigPacket() {
    public void encode(FriendlyByteBuf buffer) {
    }

    public static RequestConfigPacket decode(FriendlyByteBuf buffer) {
        return new RequestConfigPacket();
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // A null sender means the packet arrived on a client, and then no reply is sent.
        ServerPlayer player = context.getSender();

        if (player != null) {
            // The values are passed in the order of the SyncConfigPacket components: title toggle,
            // title text, minimum item age, quick cooldown and full chunks per tick.
            DLimpezaNetwork.sendToPlayer(player, new SyncConfigPacket(
                    ClearFloorConfig.SHOW_TITLE.get(),
                    ClearFloorConfig.TITLE_TEXT.get(),
                    ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.get(),
                    ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.get(),
                    ClearFloorConfig.FULL_CHUNKS_PER_TICK.get()
            ));
        }

        context.setPacketHandled(true);
    }
}
