// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: a player on the server,
// with an operator permission level, a connection and the chat it has received.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final List<Component> messages = new ArrayList<>();
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, GameProfile profile, int permissionLevel, double x, double y, double z) {
        super(level, profile, x, y, z);
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    public void m_213846_(Component message) {
        // Kept in messages here; Minecraft sends it to the player's connection as a packet.
        messages.add(message);
    }

    public MinecraftServer m_20194_() {
        return m_284548_().m_7654_();
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(m_20194_(), m_36316_().getName(), permissionLevel, this::m_213846_);
    }

    /**
     * Host: the player uses (right-clicks) the block at pos with the item in that hand.
     */
    public InteractionResult useBlock(BlockPos pos, InteractionHand hand) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, this, hand, new BlockHitResult(pos));
    }
}
