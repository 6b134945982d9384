/*
 * Exercises the boss jukebox on a server: inserting a disc, ejecting it on the next use, creative
 * mode keeping the held disc, replacing the block, the song's timed end and its save round trip,
 * and the client's note particles. The mod is loaded once for the class, while each test gets a
 * fresh server, level and player with the jukebox placed at a fixed position, so tests share
 * registries but not world state. Helpers read the block's two state flags, its block entity, the
 * item entities near the origin and the level's recorded events.
 */
package com.sytezo.clearfloor.block;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.sytezo.clearfloor.block.entity.BossJukeboxBlockEntity;
import com.sytezo.clearfloor.registry.ModBlocks;
import com.sytezo.clearfloor.registry.ModItems;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BossJukeboxBlockTest {
    @TempDir
    static Path dir;
    /**
     * The jukebox sits at y 64, directly below the player spawned at 0.5, 65, 0.5.
     */
    final BlockPos pos = new BlockPos(0, 64, 0);
    Item disc;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(dir, Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void start() {
        disc = ModItems.DONA_BRISA_DISC.get();
        server = new MinecraftServer(dir, null);
        level = server.m_129880_(Level.f_46428_);
        player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"), 0, 0.5, 65, 0.5);
        server.m_6846_().m_11261_(player);
        level.m_7731_(pos, ModBlocks.BOSS_JUKEBOX.get().m_49966_(), 3);
    }

    /**
     * The same ItemStack object is put in the hand, so callers can check its count after the use.
     */
    InteractionResult use(ItemStack hand) {
        player.m_21008_(InteractionHand.MAIN_HAND, hand);
        return player.useBlock(pos, InteractionHand.MAIN_HAND);
    }

    BlockState state() {
        return level.m_8055_(pos);
    }

    /**
     * Gives HAS_RECORD then PLAYING, e.g. "true false" when a disc is inside but its song has
     * ended.
     */
    String flags() {
        return state().m_61143_(BossJukeboxBlock.HAS_RECORD) + " " + state().m_61143_(BossJukeboxBlock.PLAYING);
    }

    BossJukeboxBlockEntity jukebox() {
        return (BossJukeboxBlockEntity) level.m_7702_(pos);
    }

    /**
     * The box spans -9 to 9 on x and z and 0 to 99 on y, covering the jukebox column and whatever
     * is ejected near it; only each item entity's kind is returned, in the level's order.
     */
    List<Item> drops() {
        return level.m_45976_(ItemEntity.class, new AABB(-9, 0, -9, 9, 99, 9)).stream()
                .map(item -> item.m_32055_().m_41720_()).toList();
    }

    /**
     * Builds the same "event type pos data" text that the level records, so expected events can be
     * compared with level.events directly.
     */
    String event(int type, int data) {
        return "event " + type + " " + pos + " " + data;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    @Test
    void playsTheDiscAndEjectsItOnTheNextUse() {
        ItemStack hand = new ItemStack(disc);
        use(hand);
        // In survival the insert uses up the held disc, taking the count from 1 to 0.
        assertEquals(0, hand.m_41613_());
        assertEquals("true true", flags());
        assertSame(disc, jukebox().getRecord().m_41720_());
        // The 1010 event carries the value Item.m_41393_ gives for this disc, so another disc
        // would produce a different entry.
        assertEquals(List.of(event(1010, Item.m_41393_(disc))), level.events);
        assertEquals(List.of(Stats.f_12965_), player.stats);

        // A use with ItemStack.f_41583_ ejects the disc: both flags clear, one disc entity appears
        // and a 1011 event with data 0 follows the insert event.
        use(ItemStack.f_41583_);
        assertEquals("false false", flags());
        assertTrue(jukebox().getRecord().m_41619_());
        assertEquals(List.of(disc), drops());
        assertEquals(List.of(event(1010, Item.m_41393_(disc)), event(1011, 0)), level.events);
    }

    @Test
    void creativeKeepsTheDiscAndOtherItemsDoNothing() {
        // A non-disc item gets PASS, keeps its count of 1, loads nothing and records no event.
        ItemStack rocket = new ItemStack(Items.f_42688_);
        assertEquals(InteractionResult.PASS, use(rocket));
        assertEquals(1, rocket.m_41613_());
        assertEquals("false false", flags());
        assertTrue(jukebox().getRecord().m_41619_());
        assertEquals(List.of(), level.events);

        // Setting this field makes the player creative; the disc is then inserted while the hand
        // keeps its count of 1.
        player.m_150110_().f_35937_ = true;
        ItemStack hand = new ItemStack(disc);
        use(hand);
        assertEquals(1, hand.m_41613_());
        assertEquals("true true", flags());
        assertSame(disc, jukebox().getRecord().m_41720_());
    }

    @Test
    void replacingTheBlockEjectsTheDisc() {
        use(new ItemStack(disc));
        // Putting another block in place through the same call drops the disc and leaves no block
        // entity; the eject event is the second one, after the insert.
        level.m_7731_(pos, Blocks.f_50131_.m_49966_(), 3);
        assertEquals(List.of(disc), drops());
        assertEquals(event(1011, 0), level.events.get(1));
        assertSame(Blocks.f_50131_, state().m_60734_());
        assertNull(level.m_7702_(pos));
    }

    @Test
    void songEndsKeepingTheDiscAndTheCountdownSurvivesSaving() {
        use(new ItemStack(disc));
        // After 3599 ticks the song is still playing; the tag is saved here, one tick before the
        // end.
        ticks(3599);
        assertEquals("true true", flags());
        CompoundTag tag = jukebox().m_187482_();
        // The 3600th tick ends the song: PLAYING turns false, but the disc stays inside and
        // nothing is dropped.
        ticks(1);
        assertEquals("true false", flags());
        assertSame(disc, jukebox().getRecord().m_41720_());
        assertEquals(List.of(), drops());

        // A fresh block entity loaded from the earlier tag still has the disc and is playing, and
        // one serverTick call ends it, so the one remaining tick was restored rather than reset.
        BossJukeboxBlockEntity loaded = new BossJukeboxBlockEntity(pos, state());
        loaded.m_142466_(tag);
        assertSame(disc, loaded.getRecord().m_41720_());
        assertTrue(loaded.isPlaying());
        BossJukeboxBlockEntity.serverTick(level, pos, state(), loaded);
        assertFalse(loaded.isPlaying());
    }

    @Test
    void theClientsDisplayTickShowsNotesWhilePlayingOnlyAndNoneOnceTheSongEnds() {
        // 100 client ticks give the display tick many chances to spawn a note; the expected one is
        // at 0.5, 65.2, 0.5, 0.2 above the jukebox's top face.
        Minecraft client = Minecraft.start(new LocalPlayer(player));
        use(new ItemStack(disc));
        for (int i = 0; i < 100; i++) {
            client.tick();
        }
        assertTrue(level.events.contains("particle minecraft:note 0.5 65.2 0.5"), level.events.toString());
        ticks(3600);
        // Events are cleared after the song has ended, so the check below sees only what the next
        // 100 client ticks add, and that must be nothing.
        level.events.clear();
        for (int i = 0; i < 100; i++) {
            client.tick();
        }
        assertEquals("true false", flags());
        assertEquals(List.of(), level.events);
    }
}
