// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl: a
// player's connection; what is sent is what the player's game receives.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl {
    public final List<Object> received = new ArrayList<>();

    public void m_9829_(Object packet) {
        received.add(packet);
    }
}
