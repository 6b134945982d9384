// Stand-in for Minecraft 1.20.1's game client entry point (net.minecraft.client.main.Main): loads the
// mods for the client, starts an integrated server on <run folder>/world owned by the player, has the
// player join with a permission level, ticks server and client 20 times a second and reads the
// player's actions from standard input, one a line:
//   /<command> (the server console's summon and forceload, /give <item id> [count],
//   /setblock <x> <y> <z> <block id>, or the dispatcher's), use <x> <y> <z>, inventory,
//   click <x> <y> [button], type <text>, close, quit.
// It prints what the player perceives and saves each rendered frame as <run folder>/screen.png.
// Arguments: run folder, player name, permission level (defaults run, Dev, 4).
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private static Path runFolder;
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static Minecraft minecraft;
    private static EditBox focused;
    private static int messagesSeen, packetsSeen, eventsSeen;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        runFolder = Path.of(args.length > 0 ? args[0] : "run");
        GameProfile profile = new GameProfile(UUID.randomUUID(), args.length > 1 ? args[1] : "Dev");
        ModLoader.load(runFolder, Dist.CLIENT);
        server = new MinecraftServer(runFolder.resolve("world"), profile);
        // O console do servidor integrado nao aparece; o jogador ve o chat.
        server.console = message -> { };
        player = new ServerPlayer(server.m_129880_(Level.f_46428_), profile, args.length > 2 ? Integer.parseInt(args[2]) : 4,
                0.5, 64, 0.5);
        server.m_6846_().m_11261_(player);
        minecraft = Minecraft.start(new LocalPlayer(player));
        System.out.println(profile.getName() + " joined the game");
        net.minecraft.server.Main.loop("quit", line -> {
            act(line);
            perceive();
        }, () -> {
            server.tick();
            minecraft.tick();
            perceive();
        });
        server.stop();
        System.out.println("Stopping server");
    }

    private static void act(String line) {
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/give ") && words.length <= 3) {
                Item item = net.minecraft.server.Main.item(words[1]);
                if (item != null) {
                    ItemStack stack = new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
                    player.m_21008_(InteractionHand.MAIN_HAND, stack);
                    System.out.println("Gave " + stack.m_41613_() + " [" + item + "] to " + player.m_36316_().getName());
                }
            } else if (line.startsWith("/setblock ") && words.length == 5) {
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(words[4]));
                if (block == null) {
                    System.out.println("Unknown block " + words[4]);
                } else {
                    player.m_284548_().m_7731_(position(words), block.m_49966_(), 3);
                    System.out.println("Changed the block at " + position(words));
                }
            } else if (line.startsWith("/")) {
                net.minecraft.server.Main.run(server, player.m_20203_(), line.substring(1));
            } else if (words[0].equals("use") && words.length == 4) {
                BlockPos pos = position(words);
                System.out.println("use: " + player.useBlock(pos, InteractionHand.MAIN_HAND) + " "
                        + player.m_284548_().m_8055_(pos));
            } else if (line.equals("inventory")) {
                minecraft.m_91152_(new InventoryScreen(minecraft.f_91074_));
                show();
            } else if (words[0].equals("click") && (words.length == 3 || words.length == 4)) {
                double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
                if (minecraft.f_91080_ != null) {
                    // A caixa clicada recebe o texto digitado depois.
                    minecraft.f_91080_.m_6702_().stream().filter(widget -> widget instanceof EditBox && widget.m_5953_(x, y))
                            .findFirst().ifPresent(widget -> focused = (EditBox) widget);
                }
                minecraft.click(x, y, words.length == 4 ? Integer.parseInt(words[3]) : 0);
                show();
            } else if (words[0].equals("type")) {
                if (focused != null && minecraft.f_91080_ != null && minecraft.f_91080_.m_6702_().contains(focused)) {
                    focused.m_94144_("");
                    focused.m_94164_(line.substring(4).strip());
                }
                show();
            } else if (line.equals("close")) {
                minecraft.m_91152_(null);
                show();
            } else if (!line.isEmpty()) {
                System.out.println("Unknown action: " + line);
            }
        } catch (NumberFormatException exception) {
            System.out.println("Invalid number: " + exception.getMessage());
        }
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /**
     * Prints the open screen's title and its widgets' texts, and saves the frame.
     */
    private static void show() {
        try {
            minecraft.render(0, 0).save(runFolder.resolve("screen.png"));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        if (minecraft.f_91080_ == null) {
            System.out.println("screen: none");
            return;
        }
        List<AbstractWidget> widgets = minecraft.f_91080_.m_6702_();
        System.out.println("screen: " + minecraft.f_91080_.m_96636_().getString() + widgets.stream()
                .map(widget -> " | " + widget.message.getString()).collect(Collectors.joining()));
    }

    /**
     * Prints the chat lines, titles and level events the player received since the last call.
     */
    private static void perceive() {
        for (; messagesSeen < player.messages.size(); messagesSeen++) {
            System.out.println(player.messages.get(messagesSeen).getString());
        }
        for (; packetsSeen < player.f_8906_.received.size(); packetsSeen++) {
            if (player.f_8906_.received.get(packetsSeen) instanceof ClientboundSetTitleTextPacket title) {
                System.out.println("title: " + title.text().getString());
            }
        }
        List<String> events = player.m_284548_().events;
        for (; eventsSeen < events.size(); eventsSeen++) {
            System.out.println(events.get(eventsSeen));
        }
    }
}
