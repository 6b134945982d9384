// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: wraps a ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public boolean m_20310_(int level) {
        // Minecraft checks a level the server sent, not the server player.
        return serverPlayer.m_20310_(level);
    }
}
