/*
 * Owns the single SimpleChannel shared by the four packet types and gives the rest of the mod two
 * send helpers. register must run before any send, because channel stays null until then. IDs come
 * from a counter in registration order, so client and server must register the same packets in the
 * same order for the IDs to match. Every handler is registered with consumerMainThread, so
 * handling runs on the main game thread rather than the network thread.
 */
package com.sytezo.clearfloor.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DLimpezaNetwork {
    /**
     * Both sides accept only the exact string "1", so a peer announcing any other protocol version
     * is refused on this channel.
     */
    private static final String PROTOCOL = "1";
    /**
     * Holds the next ID to hand out. It starts at 0, so the four packets below receive 0 to 3 in
     * registration order.
     */
    private static int packetId;

    private static SimpleChannel channel;

    private DLimpezaNetwork() {
    }

    public static void register() {
        channel = NetworkRegistry.ChannelBuilder.named(new ResourceLocation("dlimpeza", "main"))
                .networkProtocolVersion(() -> PROTOCOL)
                .clientAcceptedVersions(PROTOCOL::equals)
                .serverAcceptedVersions(PROTOCOL::equals)
                .simpleChannel();

        // Example: CleanupActionPacket gets 0, UpdateConfigPacket 1, RequestConfigPacket 2 and
        // SyncConfigPacket 3.
        channel.messageBuilder(CleanupActionPacket.class, nextId())
                .encoder(CleanupActionPacket::encode)
                .decoder(CleanupActionPacket::decode)
                .consumerMainThread(CleanupActionPacket::handle)
                .add();

        channel.messageBuilder(UpdateConfigPacket.class, nextId())
                .encoder(UpdateConfigPacket::encode)
                .decoder(UpdateConfigPacket::decode)
                .consumerMainThread(UpdateConfigPacket::handle)
                .add();

        channel.messageBuilder(RequestConfigPacket.class, nextId())
                .encoder(RequestConfigPacket::encode)
                .decoder(RequestConfigPacket::decode)
                .consumerMainThread(RequestConfigPacket::handle)
                .add();

        channel.messageBuilder(SyncConfigPacket.class, nextId())
                .encoder(SyncConfigPacket::encode)
                .decoder(SyncConfigPacket::decode)
                .consumerMainThread(SyncConfigPacket::handle)
                .add();
    }

    public static void sendToServer(Object packet) {
        channel.sendToServer(packet);
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        // PacketDistributor.PLAYER evaluates the supplier to pick the single connection that
        // receives the packet.
        channel.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    private static int nextId() {
        // The post-increment returns the current value and then advances the counter.
        return packetId++;
    }
}
