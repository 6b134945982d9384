// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: each message is encoded to
// bytes and decoded again for the handler on the other side, both sides being in this process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    /**
     * Client to server: the sender is the client's own player on the integrated server.
     */
    public void sendToServer(Object message) {
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.f_91074_ == null) {
            throw new IllegalStateException("No client is connected to send " + message + " on " + name);
        }
        deliver(message, client.f_91074_.serverPlayer);
    }

    /**
     * Server to client: reaches the player only when that player's client runs in this process.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91074_ != null && client.f_91074_.serverPlayer == target.player()) {
            deliver(message, null);
        }
    }

    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        MessageBuilder<?> sent = byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        buffer.m_130130_(sent.id);
        sent.encode(message, buffer);
        byId.get(buffer.m_130242_()).handle(buffer, new NetworkEvent.Context(sender));
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.byType.put(type, this);
            channel.byId.put(id, this);
        }

        private void encode(Object message, FriendlyByteBuf buffer) {
            encoder.accept(type.cast(message), buffer);
        }

        /**
         * The handler runs at once on the sending thread, with the message just decoded; Forge's
         * consumerMainThread hands it to the receiving side's main thread and marks the packet
         * handled itself.
         */
        private void handle(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            consumer.accept(decoder.apply(buffer), () -> context);
        }
    }
}
