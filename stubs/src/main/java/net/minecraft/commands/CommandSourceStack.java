// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack: who runs a command, with
// what permission level, and where its replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final String textName;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, String textName, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public void m_81352_(Component message) {
        // Not turned red, unlike Minecraft.
        output.accept(message);
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // The flag is ignored, while Minecraft would also tell other operators.
        output.accept(message.get());
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public String m_81368_() {
        return textName;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }
}
