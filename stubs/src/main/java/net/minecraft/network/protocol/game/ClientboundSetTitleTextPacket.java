// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetTitleTextPacket(Component text) {
}
