/*
 * Checks the rules a cleanup follows: item age, blacklist and whitelist, cooldown, the enabled
 * switch, busy and permission refusals, chunks unloaded after a job began, how the full cleanup
 * reads saved region files, progress messages and recovery after a tick throws. start resets the
 * switches that tests change, so the tests do not depend on one another's order; the blacklist and
 * whitelist lists are set in one test only. save calls m_6325_ on chunks 0 to n-1 along z 0 and
 * ticks once, giving the full cleanup saved chunks to read, and job runs a command and then ticks
 * until idle or 50 ticks pass.
 */
package com.sytezo.clearfloor.cleanup;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.scheduler.ServerScheduler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CleanupRulesTest {
    /**
     * Both confirmation words are needed for a full cleanup to start; the shorter forms only print
     * prompts.
     */
    static final String FULL = "clearfloor full confirmar executar";
    static final String BUSY = "Já existe uma limpeza em andamento.";
    @TempDir
    static Path game;
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel over;
    final List<String> console = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(game, Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void start() {
        ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.set(0);
        ClearFloorConfig.ENABLED.set(true);
        ClearFloorConfig.FULL_CHUNKS_PER_TICK.set(6);
        ClearFloorConfig.WHITELIST_ENABLED.set(false);
        server = new MinecraftServer(world, null);
        server.console = message -> console.add(message.getString());
        over = server.m_129880_(Level.f_46428_);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Items always land in the chunk row at z 0, at x chunkX*16+8; the age is written straight
     * into f_31985_.
     */
    ItemEntity drop(int chunkX, String id, int age) {
        ItemEntity item = new ItemEntity(over, chunkX * 16 + 8, 64, 8,
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:" + id))));
        item.f_31985_ = age;
        over.m_7967_(item);
        return item;
    }

    void save(int chunks) {
        for (int x = 0; x < chunks; x++) {
            over.m_6325_(x, 0);
        }
        server.tick();
    }

    void run(String command) {
        server.performCommand(server.m_129893_(), command);
    }

    void job(String command) {
        run(command);
        for (int i = 0; i < 50 && ServerScheduler.isBusy(); i++) {
            server.tick();
        }
    }

    String last() {
        return console.get(console.size() - 1);
    }

    @Test
    void ageBlacklistAndWhitelist() {
        ClearFloorConfig.BLACKLIST.set(List.of("minecraft:diamond"));
        ClearFloorConfig.WHITELIST.set(List.of("minecraft:diamond", "minecraft:dirt"));
        // For each whitelist setting, each kind of cleanup gets its own set of four items.
        save(1);
        for (boolean whitelist : new boolean[] {true, false}) {
            ClearFloorConfig.WHITELIST_ENABLED.set(whitelist);
            for (String command : List.of("clearfloor", FULL)) {
                over.m_8602_(0, 0, true);
                // The tick that runs the job first ages each item by one.
                ItemEntity[] items = {drop(0, "dirt", 598), drop(0, "dirt", 599), drop(0, "diamond", 9999),
                        drop(0, "cobblestone", 9999)};
                job(command);
                // Positions are dirt aged 598, dirt aged 599, diamond and cobblestone, with "1"
                // meaning removed; the job's first tick takes 599 to 600, enough to remove it,
                // while 598 reaches only 599 and stays. The diamond stays in both cases because
                // the blacklist wins over its whitelist entry, and cobblestone is removed only
                // when the whitelist is off, since it is not listed.
                assertEquals(whitelist ? "0100" : "0101", Arrays.stream(items)
                        .map(item -> item.m_213877_() ? "1" : "0").reduce("", String::concat), command);
            }
        }
    }

    @Test
    void cooldownDisabledBusyAndPermission() {
        job("clearfloor");
        ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.set(60);
        run("clearfloor");
        // After one finished quick cleanup, a 60-second cooldown refuses the next with a message
        // beginning "Aguarde 60".
        assertTrue(last().startsWith("D.Limpeza rapida em recarga. Aguarde 60"), last());
        ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.set(0);
        run("clearfloor");
        run("clearfloor");
        run(FULL);
        // While a quick cleanup runs, both a second quick one and the full one get the busy reply,
        // at entries 4 and 5.
        assertEquals(List.of(BUSY, BUSY), console.subList(4, 6));
        job("clearfloor cancel");
        ClearFloorConfig.ENABLED.set(false);
        run("clearfloor");
        run(FULL);
        assertEquals("D.Limpeza está desativado na configuração.", console.get(7));
        // With the mod disabled, both commands print the disabled notice: it is entry 7, and the
        // last line is the same text.
        assertEquals(console.get(7), last());
        assertFalse(ServerScheduler.isBusy());
        ClearFloorConfig.ENABLED.set(true);
        // Players at level 1 and 2 run the command from their own source; only level 2 starts a
        // job.
        for (int level = 1; level <= 2; level++) {
            ServerPlayer player = new ServerPlayer(over, new GameProfile(UUID.randomUUID(), "p"), level, 0, 64, 0);
            server.performCommand(player.m_20203_(), "clearfloor");
            assertEquals(level == 2, ServerScheduler.isBusy());
        }
    }

    @Test
    void chunkUnloadedSinceSnapshot() {
        save(3);
        over.m_8602_(0, 0, true);
        over.m_8602_(1, 0, true);
        ItemEntity item = drop(1, "dirt", 9999);
        run("clearfloor");
        // Chunk 1 is released and unloaded after the quick cleanup took its list of chunks but
        // before any tick handles them.
        over.m_8602_(1, 0, false);
        over.unloadChunks(false);
        job("clearfloor status");
        assertFalse(item.m_213877_());
        assertNull(over.m_7726_().m_7131_(1, 0));
        // The item in the unloaded chunk survives and the chunk is not loaded again: the job
        // reports 0 items and 1 chunk over 3 dimensions, and status afterwards shows 50%, one of
        // the two chunks.
        assertTrue(last().endsWith("acabou\nForam excluidos 0 itens\nchunks: 1 | dimensoes: 3"), last());
        run("clearfloor status");
        assertTrue(console.contains("[" + "|".repeat(22) + "] 50%"), console::toString);
    }

    @Test
    void fullKeepsEarlierForceAndSavedAge() {
        save(2);
        over.m_8602_(0, 0, true);
        // The saved chunk loads again: its item's tickCount starts at zero, its age stays.
        ItemEntity item = drop(1, "dirt", 9999);
        job(FULL);
        assertTrue(item.m_213877_());
        assertNull(over.m_7726_().m_7131_(1, 0));
        // m_8602_ with false returning true shows that the full cleanup left the earlier force on
        // chunk 0 in place.
        assertTrue(over.m_8602_(0, 0, false));
    }

    @Test
    void shortOrUnreadableRegion() throws Exception {
        Path region = Files.createDirectories(world.resolve("region"));
        Path mem = Path.of("/proc/self/mem");
        // A regular file whose read fails, where there is one (Linux).
        if (Files.isReadable(mem)) {
            // The symlink makes the full command fail with one error line before a job starts, so
            // status still reports that no cleanup has run.
            Files.createSymbolicLink(region.resolve("r.9.9.mca"), mem);
            run(FULL);
            run("clearfloor status");
            assertEquals(List.of("Não foi possível ler as regiões salvas do mundo. Consulte o log.",
                    "D.Limpeza nenhuma limpeza executada nesta sessao."), console);
            Files.delete(region.resolve("r.9.9.mca"));
        }
        // A region file of 4095 bytes, all set to 1, is written for region 5, 5; the full cleanup
        // has to skip it rather than fail.
        byte[] header = new byte[4095];
        Arrays.fill(header, (byte) 1);
        Files.write(region.resolve("r.5.5.mca"), header);
        save(1);
        // Chunk x 32 lies in region file r.1.0, next to chunk 0 in r.0.0.
        over.m_6325_(32, 0);
        server.tick();
        run(FULL);
        // Both region files are deleted after the job has started but before it ticks, so it ends
        // with 0 chunks handled over 1 dimension.
        Files.delete(region.resolve("r.0.0.mca"));
        Files.delete(region.resolve("r.1.0.mca"));
        job("clearfloor status");
        assertTrue(last().endsWith("acabou\nForam excluidos 0 itens\nchunks: 0 | dimensoes: 1"), last());
    }

    @Test
    void progressSteps() {
        save(20);
        job(FULL);
        // 20 chunks at 6 per tick: each 10% step from 10% to 90% is printed once even though a
        // tick passes three of them, and no 100% line appears.
        assertEquals(List.of("10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%"), console.stream()
                .filter(line -> line.startsWith("[")).map(line -> line.substring(line.indexOf(']') + 2)).toList());
        assertTrue(last().endsWith("chunks: 20 | dimensoes: 1"), last());
    }

    @Test
    void tickThatThrows() {
        save(1);
        // A null chunk count makes the job's tick throw; the job ends without its "acabou"
        // message, and after 6 is restored a new full cleanup runs to the end.
        ClearFloorConfig.FULL_CHUNKS_PER_TICK.set(null);
        job(FULL);
        assertFalse(ServerScheduler.isBusy());
        assertTrue(console.stream().noneMatch(line -> line.contains("acabou")));
        ClearFloorConfig.FULL_CHUNKS_PER_TICK.set(6);
        job(FULL);
        assertTrue(last().contains("pesada acabou"), last());
    }
}
