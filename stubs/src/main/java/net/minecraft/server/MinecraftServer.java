// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: a world folder, the three
// vanilla dimensions, the player list and the command dispatcher; tick() and stop() are the host's
// loop. A singleplayer (integrated) server has an owner; a dedicated one has none.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    /**
     * What the server console receives; it prints by default.
     */
    public Consumer<Component> console = message -> System.out.println(message.getString());
    private final Path worldFolder;
    private final GameProfile owner;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldFolder, GameProfile owner) {
        this.worldFolder = worldFolder;
        this.owner = owner;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldFolder.resolve("region")));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, worldFolder.resolve("DIM-1/region")));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, worldFolder.resolve("DIM1/region")));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public boolean m_7779_(GameProfile profile) {
        return owner != null && owner.getName().equals(profile.getName());
    }

    /**
     * The console's source, with the highest permission level.
     */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, "Server", 4, console);
    }

    /**
     * Only syntax errors reach the source here; any other exception from a command propagates,
     * where Minecraft's command handling catches it and reports a failure.
     */
    public void performCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException exception) {
            source.m_81352_(Component.m_237113_(exception.getMessage()));
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // Every chunk that is neither forced nor stood in by a player unloads at the end of each
        // tick here, whereas Minecraft holds chunks through tickets covering a player's view
        // distance.
        levels.values().forEach(level -> level.unloadChunks(false));
    }

    /**
     * Posts ServerStoppingEvent, then saves and unloads every chunk.
     */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        levels.values().forEach(level -> level.unloadChunks(true));
    }
}
