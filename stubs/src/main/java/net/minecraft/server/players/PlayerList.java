// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.PlayerList: the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Host: a player joins in its level, which loads the chunk it stands in.
     */
    public void m_11261_(ServerPlayer player) {
        players.add(player);
        player.m_284548_().m_6325_(player.m_146902_().f_45578_, player.m_146902_().f_45579_);
        player.m_284548_().m_7967_(player);
    }

    /**
     * Every message reaches the server console and each online player.
     */
    public void m_240416_(Component message, boolean overlay) {
        // Ignores overlay; Minecraft shows overlay messages on the action bar.
        server.console.accept(message);
        players.forEach(player -> player.m_213846_(message));
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }
}
