/*
 * Tests the client config panel and its packets: the inventory icon that only operators see and
 * can click, the panel's fields filled from the server, saving with clamped values, the cleanup
 * buttons and their confirmations, the permission rules including the singleplayer owner, and
 * packet encoding. One server with owner "Dono" is shared by the class with its console output
 * discarded; reset restores the config values the tests change, and cancel stops any cleanup after
 * each test. join replaces the current player and client and opens an inventory screen whose own
 * click handler counts in reached the clicks that get through to it.
 */
package com.sytezo.clearfloor.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.sytezo.clearfloor.cleanup.CleanupType;
import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.network.*;
import com.sytezo.clearfloor.scheduler.ServerScheduler;

import io.netty.buffer.Unpooled;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ConfigPanelTest {
    @TempDir
    static Path dir;
    static MinecraftServer server;
    Minecraft mc;
    ServerPlayer player;
    /**
     * Counts clicks that reach the inventory screen; it keeps counting across joins within one
     * test.
     */
    int reached;

    @BeforeAll
    static void start() throws Exception {
        ModLoader.load(dir, Dist.CLIENT);
        server = new MinecraftServer(dir.resolve("world"), new GameProfile(UUID.randomUUID(), "Dono"));
        server.console = message -> { };
    }

    @BeforeEach
    void reset() {
        ClearFloorConfig.SHOW_TITLE.set(true);
        ClearFloorConfig.TITLE_TEXT.set("Nao jogue itens no chao");
        ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.set(30);
        ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.set(0);
        ClearFloorConfig.FULL_CHUNKS_PER_TICK.set(6);
    }

    @AfterEach
    void cancel() {
        server.performCommand(server.m_129893_(), "clearfloor cancel");
    }

    /**
     * The level is 2 for operators and 0 or 1 for players below operator.
     */
    void join(String name, int level) {
        player = new ServerPlayer(server.m_129880_(Level.f_46428_), new GameProfile(UUID.randomUUID(), name), level, 0, 64, 0);
        server.m_6846_().m_11261_(player);
        mc = Minecraft.start(new LocalPlayer(player));
        // The override counts each click handed on to the inventory, which shows which clicks the
        // icon did not keep.
        mc.m_91152_(new InventoryScreen(mc.f_91074_) {
            @Override
            public boolean m_6375_(double x, double y, int button) {
                reached++;
                return false;
            }
        });
    }

    void openPanel() {
        join("Op", 2);
        // The icon covers x 18 to 33 and y 58 to 73, as the render and click tests show; 18, 58 is
        // its top-left pixel.
        mc.click(18, 58, 0);
    }

    /**
     * Clicks one pixel inside the first widget whose text equals the label, and throws when there
     * is none.
     */
    void press(String label) {
        var w = mc.f_91080_.m_6702_().stream().filter(b -> b.message.getString().equals(label)).findFirst().orElseThrow();
        mc.click(w.x + 1, w.y + 1, 0);
    }

    /**
     * The box is cleared before inserting so the text replaces the old value; by the save test,
     * boxes 0 to 3 are title, minimum age, cooldown and full chunks per tick.
     */
    void type(int box, String text) {
        EditBox b = (EditBox) mc.f_91080_.m_6702_().get(box);
        b.m_94144_("");
        b.m_94164_(text);
    }

    String last() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void opIconOpensThePanelFilledFromTheServerOthersGetNoIcon() {
        ClearFloorConfig.TITLE_TEXT.set("Do servidor");
        join("Alex", 1);
        // For a level-1 player the icon pixel is 0, the click goes on to the inventory and the
        // client cache never receives the server's title.
        assertEquals(0, mc.render(0, 0).image().getRGB(18, 58));
        mc.click(18, 58, 0);
        assertEquals(1, reached);
        assertNotEquals("Do servidor", ClientConfigCache.titleText());

        join("Op", 2);
        var image = mc.render(0, 0).image();
        assertEquals(-1, image.getRGB(18, 58));
        assertEquals(-1, image.getRGB(33, 73));
        // For an operator both corners, 18, 58 and 33, 73, are -1, while 34, 74 just outside stays
        // 0.
        assertEquals(0, image.getRGB(34, 74));
        mc.click(18, 58, 0);
        assertInstanceOf(CleanupConfigScreen.class, mc.f_91080_);
        // The title box shows the server's value, so opening the panel fetched the current
        // settings.
        assertEquals("Do servidor", ((EditBox) mc.f_91080_.m_6702_().get(0)).m_94155_());
    }

    @Test
    void saveStoresWritesAnswersAndSyncsTheClampedValues() throws Exception {
        openPanel();
        press("Mensagem: ligada");
        type(0, "Limpem o chao");
        type(1, "45");
        type(2, "600");
        // 99 chunks per tick is stored as 50, the upper bound, while 45 and 600 fall within range
        // and are kept.
        type(3, "99");
        press("Salvar");
        assertEquals(List.of(false, "Limpem o chao", 45, 600, 50), List.of(ClearFloorConfig.SHOW_TITLE.get(),
                ClearFloorConfig.TITLE_TEXT.get(), ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.get(),
                ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.get(), ClearFloorConfig.FULL_CHUNKS_PER_TICK.get()));
        String file = Files.readString(dir.resolve("config/dlimpeza-common.toml"));
        for (String line : List.of("showTitle = false", "titleText = \"Limpem o chao\"", "minimumItemAgeSeconds = 45",
                "quickCleanupCooldownSeconds = 600", "fullChunksPerTick = 50")) {
            assertTrue(file.contains(line), line);
        }
        assertEquals("D.Limpeza: configuracoes atualizadas.", last());
        // The client cache ends up with the clamped 50, not the 99 typed, so the server syncs back
        // what it stored.
        assertEquals(List.of(false, "Limpem o chao", 45, 600, 50), List.of(ClientConfigCache.showTitle(),
                ClientConfigCache.titleText(), ClientConfigCache.minimumItemAgeSeconds(),
                ClientConfigCache.quickCleanupCooldownSeconds(), ClientConfigCache.fullChunksPerTick()));
    }

    @Test
    void cleanupButtonsStartQuickAtOnceAndFullAfterTwoConfirmations() {
        openPanel();
        // The quick button starts a job at once with no confirmation, and pressing it again while
        // busy gets the busy reply in chat.
        press("Limpeza rapida");
        assertTrue(ServerScheduler.isBusy());
        press("Limpeza rapida");
        assertEquals("Já existe uma limpeza em andamento.", last());
        cancel();

        int seen = player.messages.size();
        press("Limpeza pesada");
        // The first "Cancelar" aborts at the first confirmation and the second at the follow-up
        // ConfirmScreen; neither sends anything, so the chat count is unchanged.
        press("Cancelar");
        press("Limpeza pesada");
        press("Continuar");
        assertInstanceOf(ConfirmScreen.class, mc.f_91080_);
        press("Cancelar");
        assertInstanceOf(CleanupConfigScreen.class, mc.f_91080_);
        assertEquals(seen, player.messages.size());
        press("Limpeza pesada");
        press("Continuar");
        // "Executar" on the second confirmation starts the full cleanup and returns to the panel.
        press("Executar");
        assertInstanceOf(CleanupConfigScreen.class, mc.f_91080_);
        assertTrue(last().startsWith("D.Limpeza pesada começou"), last());
        assertTrue(ServerScheduler.isBusy());
    }

    @Test
    void updatesAreClampedToTheConfigRanges() {
        join("Op", 2);
        // -5 becomes 0, 90_000 becomes 86_400 and 0 becomes 1, the edges of each setting's range.
        DLimpezaNetwork.sendToServer(new UpdateConfigPacket(true, "t", -5, 90_000, 0));
        assertEquals(List.of(0, 86_400, 1), List.of(ClearFloorConfig.MINIMUM_ITEM_AGE_SECONDS.get(),
                ClearFloorConfig.QUICK_CLEANUP_COOLDOWN_SECONDS.get(), ClearFloorConfig.FULL_CHUNKS_PER_TICK.get()));
    }

    @Test
    void theSingleplayerOwnerMayUpdateAnotherPlayerBelowOpMayNot() {
        // This player shares only the name with the server's owner, as both UUIDs are random, and
        // is still allowed to update at level 0.
        join("Dono", 0);
        DLimpezaNetwork.sendToServer(new UpdateConfigPacket(true, "do dono", 30, 0, 6));
        join("Alex", 0);
        DLimpezaNetwork.sendToServer(new UpdateConfigPacket(true, "do Alex", 30, 0, 6));
        assertEquals("do dono", ClearFloorConfig.TITLE_TEXT.get());
        assertEquals("D.Limpeza: voce precisa ser OP para alterar configuracoes.", last());
    }

    @Test
    void packetsSurviveTheirEncodeDecodeRoundTrip() {
        // All four packets share one buffer and are decoded in write order, so a codec that reads
        // more or less than it wrote would break the next decode; the values include accented
        // text, an empty title and the range edges.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        var action = new CleanupActionPacket(CleanupType.FULL);
        var update = new UpdateConfigPacket(false, "Olá ção", 0, 86_400, 50);
        var sync = new SyncConfigPacket(true, "", 300, 1, 7);
        action.encode(buf);
        update.encode(buf);
        new RequestConfigPacket().encode(buf);
        sync.encode(buf);
        assertEquals(action, CleanupActionPacket.decode(buf));
        assertEquals(update, UpdateConfigPacket.decode(buf));
        assertEquals(new RequestConfigPacket(), RequestConfigPacket.decode(buf));
        assertEquals(sync, SyncConfigPacket.decode(buf));
    }

    @Test
    void onlyALeftClickInsideTheIconIsKeptFromTheInventory() {
        join("Op", 2);
        // Clicks just outside each edge of the icon and a right click inside it all reach the
        // inventory.
        for (int[] c : new int[][] {{17, 58, 0}, {34, 58, 0}, {18, 57, 0}, {18, 74, 0}, {18, 58, 1}}) {
            mc.click(c[0], c[1], c[2]);
        }
        assertEquals(5, reached);
        assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        // The bottom-right pixel 33, 73 is inside the icon: it opens the panel and the inventory
        // gets nothing.
        mc.click(33, 73, 0);
        assertEquals(5, reached);
        assertInstanceOf(CleanupConfigScreen.class, mc.f_91080_);
    }
}
