// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: builds a mod's channel.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static final class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        /**
         * Forge builds the channel without testing these predicates here; it tests them against
         * the other side's version when a connection is made.
         */
        public SimpleChannel simpleChannel() {
            // Client and server run this same build here, so each side must accept its own version.
            if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
            }
            return new SimpleChannel(name);
        }
    }
}
