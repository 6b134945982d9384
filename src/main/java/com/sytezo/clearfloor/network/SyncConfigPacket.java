/*
 * Carries a server-to-client snapshot of the five panel-editable settings. It is sent in reply to
 * RequestConfigPacket and after UpdateConfigPacket applies changes. On receipt it hands itself to
 * ClientConfigCache.apply, which runs only on the client distribution.
 */
package com.sytezo.clearfloor.network;

import com.sytezo.clearfloor.client.ClientConfigCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncConfigPacket(
        boolean showTitle,
        String titleText,
        int minimumItemAgeSeconds,
        int quickCleanupCooldownSeconds,
        int fullChunksPerTick
) {
    public void encode(FriendlyByteBuf buffer) {
        // This write order must match the read order in decode: a boolean, a string, then three
        // ints. Swapping any two would misread every later field.
        buffer.writeBoolean(showTitle);
        buffer.m_130070_(titleText);
        buffer.m_130130_(minimumItemAgeSeconds);
        buffer.m_130130_(quickCleanupCooldownSeconds);
        buffer.m_130130_(fullChunksPerTick);
    }

    public static SyncConfigPacket decode(FriendlyByteBuf buffer) {
        return new SyncConfigPacket(
                buffer.readBoolean(),
                buffer.m_130277_(),
                buffer.m_130242_(),
                buffer.m_130242_(),
                buffer.m_130242_()
        );
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        // The nested supplier keeps ClientConfigCache from being loaded on a dedicated server,
        // where this call does nothing.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientConfigCache.apply(this));
        contextSupplier.get().setPacketHandled(true);
    }
}
