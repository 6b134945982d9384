/*
 * Drives the /clearfloor command from the server console and checks its console output, the items
 * it removes and the effects it sends to players. The mod and its config load once for the class,
 * while each test gets a new world and server whose console lines are collected into a list, and
 * stop runs after each test. A cleanup starts with a command and advances on server ticks; finish
 * ticks until ServerScheduler reports idle or 50 ticks pass. The tests run by Order so that
 * status, which expects that no cleanup has run this session, runs before the others.
 */
package com.sytezo.clearfloor.cleanup;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.scheduler.ServerScheduler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CleanupCommandsTest {
    /**
     * Tail of the closing message, filled with removed items, chunks and dimensions in that order;
     * the quick test fills it with 3, 4, 3.
     */
    static final String FINISH = " acabou\nForam excluidos %d itens\nchunks: %d | dimensoes: %d";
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
        // A cooldown of 0 set once for the class lets the tests start quick cleanups one after
        // another without being refused.
        ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.set(0);
    }

    @BeforeEach
    void start() {
        // One chunk per tick makes a quick cleanup over two chunks take two ticks, which lets
        // status see it half done.
        ClearFloorConfig.CHUNKS_PER_TICK.set(1);
        server = new MinecraftServer(world, null);
        server.console = message -> console.add(message.getString());
        over = server.m_129880_(Level.f_46428_);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Calls m_8602_ with true on the chunk and spawns one dirt item at its centre, x*16+8 and
     * z*16+8 at y 64; chunk -1, 3 gives -8, 56.
     */
    ItemEntity drop(ServerLevel level, int chunkX, int chunkZ) {
        level.m_8602_(chunkX, chunkZ, true);
        ItemEntity item = new ItemEntity(level, chunkX * 16 + 8, 64, chunkZ * 16 + 8,
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:dirt"))));
        // 600 in f_31985_ makes the item old enough to be removed; the rules test shows that the
        // cut-off lies exactly there.
        item.f_31985_ = 600;
        level.m_7967_(item);
        return item;
    }

    void run(String command) {
        server.performCommand(server.m_129893_(), command);
    }

    /**
     * The 50-tick cap makes a job that never ends fail the assertions instead of hanging the test.
     */
    void finish() {
        for (int i = 0; i < 50 && ServerScheduler.isBusy(); i++) {
            server.tick();
        }
    }

    @Test
    @Order(1)
    void status() {
        run("clearfloor status");
        assertEquals(List.of("D.Limpeza nenhuma limpeza executada nesta sessao."), console);
        drop(over, 0, 0);
        drop(over, 1, 0);
        run("clearfloor");
        // One tick at one chunk per tick handles the first of the two chunks, so status shows 50%
        // and one item removed.
        server.tick();
        console.clear();
        run("clearfloor status");
        // The chunk line accepts 0 or 1 as the x coordinate because the check does not assume
        // which of the two chunks is visited first.
        assertTrue(String.join("\n", console).matches("Status\n\\[\\|{22}] 50%\ntipo: rapida\n"
                + "dimensao: minecraft:overworld\nchunk: [01], 0\nitens removidos: 1"), console::toString);
        finish();
        console.clear();
        run("clearfloor status");
        assertEquals(List.of("Status", "[" + "|".repeat(22) + "] 100%", "tipo: rapida", "itens removidos: 2"),
                List.of(console.get(0), console.get(1), console.get(2), console.get(5)));
    }

    @Test
    void quick() {
        ClearFloorConfig.CHUNKS_PER_TICK.set(25);
        // Leading spaces and the words after the comma do not reach the title packet, which
        // carries "Nao jogue itens no chao,".
        ClearFloorConfig.TITLE_TEXT.set("  Nao jogue itens no chao, por favor");
        ServerPlayer player = new ServerPlayer(over, new GameProfile(UUID.randomUUID(), "Ana"), 0, 40, 70, 40);
        server.m_6846_().m_11261_(player);
        List<ItemEntity> items = new ArrayList<>();
        // One item goes into each level, all in chunk -1, 3; the final message reports 3 items, 4
        // chunks and 3 dimensions.
        server.m_129785_().forEach(level -> items.add(drop(level, -1, 3)));
        run("clearfloor");
        finish();
        assertTrue(items.stream().allMatch(ItemEntity::m_213877_));
        assertEquals(List.of("D.Limpeza rapida começou", "D.Limpeza rapida" + FINISH.formatted(3, 4, 3)), console);
        // The player's chat shows the same lines as the console, in the same order.
        assertEquals(console, player.messages.stream().map(Component::getString).toList());
        assertEquals("Nao jogue itens no chao,",
                ((ClientboundSetTitleTextPacket) player.f_8906_.received.get(0)).text().getString());
        // One rocket is expected in the block at x 40, y 80, z 40, ten above the player's y 70,
        // which matches the default fireworkHeight of 10.
        assertEquals(1, over.m_45976_(FireworkRocketEntity.class, new AABB(40, 80, 40, 41, 81, 41)).size());
    }

    @Test
    void full() {
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        ItemEntity item = drop(nether, -3, 5);
        // The chunk is released with false and a tick passes before the full cleanup runs; the job
        // still removes the item and does not leave the chunk in the chunk source.
        nether.m_8602_(-3, 5, false);
        server.tick();
        // The full cleanup takes two confirmations: "full" prompts for "full confirmar", which
        // prompts for "full confirmar executar"; neither of the first two starts a job.
        run("clearfloor full");
        run("clearfloor full confirmar");
        assertFalse(ServerScheduler.isBusy());
        assertEquals("Para continuar, use /clearfloor full confirmar", console.get(1));
        assertEquals("Para executar mesmo assim, use /clearfloor full confirmar executar", console.get(3));
        run("clearfloor full confirmar executar");
        finish();
        server.tick();
        assertTrue(item.m_213877_());
        assertNull(nether.m_7726_().m_7131_(-3, 5));
        // The start message of the full cleanup has a second line of advice after its first.
        assertTrue(console.get(4).startsWith("D.Limpeza pesada começou\nrecomendamos"));
        assertEquals("D.Limpeza pesada" + FINISH.formatted(1, 1, 1), console.get(console.size() - 1));
    }

    @Test
    void cancel() {
        // With nothing running, cancel prints one notice and starts nothing.
        run("clearfloor cancel");
        assertEquals(List.of("Nenhuma limpeza está em andamento."), console);
        List<ItemEntity> items = List.of(drop(over, 0, 0), drop(over, 1, 0));
        run("clearfloor");
        server.tick();
        // After one tick, one of the two chunks has been handled, so cancelling leaves exactly one
        // item removed.
        run("clearfloor cancel");
        server.tick();
        assertFalse(ServerScheduler.isBusy());
        assertEquals(1, items.stream().filter(ItemEntity::m_213877_).count());
        assertEquals(List.of("D.Limpeza rapida começou", "D.Limpeza cancelada"), console.subList(1, 3));
        run("clearfloor");
        // A cleanup started just before the server stops ends idle without ever printing its
        // "acabou" message.
        server.stop();
        finish();
        assertFalse(ServerScheduler.isBusy());
        assertFalse(console.get(console.size() - 1).contains("acabou"));
    }
}
