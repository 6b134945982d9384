// Stand-in for Minecraft 1.20.1's dedicated server entry point (net.minecraft.server.Main): loads the
// mods, starts a server on <run folder>/world, ticks it 20 times a second and reads console commands
// from standard input. Besides the mods' commands it knows three host commands:
//   summon <item id> <x> <y> <z>, forceload add|remove <x> <z> (block coordinates), stop.
// The client's start (net.minecraft.client.main.Main) shares summon and forceload through run().
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path runFolder = Path.of(args.length > 0 ? args[0] : "run");
        ModLoader.load(runFolder, Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(runFolder.resolve("world"), null);
        System.out.println("Done! For help, type \"clearfloor status\", \"summon\", \"forceload\" or \"stop\"");
        loop("stop", line -> run(server, server.m_129893_(), line), server::tick);
        server.stop();
        System.out.println("Stopping server");
    }

    /**
     * Reads standard input, one line an action, and ticks 20 times a second until the stop line or
     * the end of input; the client's start shares it.
     */
    public static void loop(String stop, Consumer<String> action, Runnable tick) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader input = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = input.readLine(); line != null; line = input.readLine()) {
                    lines.add(line.strip());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            lines.add(stop);
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long tickStart = System.nanoTime();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals(stop)) {
                    return;
                }
                action.accept(line);
            }
            tick.run();
            Thread.sleep(Math.max(0L, 50L - (System.nanoTime() - tickStart) / 1_000_000L));
        }
    }

    /**
     * Runs a host command (summon, forceload) or else the dispatcher's command as source.
     */
    public static void run(MinecraftServer server, CommandSourceStack source, String line) {
        String[] words = line.split("\\s+");
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        try {
            // Unlike vanilla summon, which takes an entity type, this takes an item id and drops
            // one of that item.
            if (words[0].equals("summon") && words.length == 5) {
                Item item = item(words[1]);
                if (item == null) {
                    return;
                }
                ItemEntity entity = new ItemEntity(overworld, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), new ItemStack(item));
                if (overworld.m_7726_().m_7131_(entity.m_146902_().f_45578_, entity.m_146902_().f_45579_) == null) {
                    System.out.println("Invalid position for summon");
                } else {
                    overworld.m_7967_(entity);
                    System.out.println("Summoned new Item");
                }
            } else if (words[0].equals("forceload") && words.length == 4 && words[1].matches("add|remove")) {
                int chunkX = Integer.parseInt(words[2]) >> 4;
                int chunkZ = Integer.parseInt(words[3]) >> 4;
                overworld.m_8602_(chunkX, chunkZ, words[1].equals("add"));
                System.out.println((words[1].equals("add") ? "Marked chunk [" : "Unmarked chunk [") + chunkX + ", " + chunkZ
                        + "] in minecraft:overworld to be force loaded");
            } else if (!line.isEmpty()) {
                server.performCommand(source, line);
            }
        } catch (NumberFormatException exception) {
            System.out.println("Invalid number: " + exception.getMessage());
        }
    }

    public static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            System.out.println("Unknown item " + id);
        }
        return item;
    }
}
