/*
 * Loads the mod into a temporary game directory as a client and checks through the registries that
 * the jukebox block, its block entity, the two items, the disc's sound and the creative tab
 * contents are wired to one another. It then reads the generated common config file to confirm
 * that the expected default keys were written. Finally it drives the network channel with a player
 * below operator: the config request fills the client cache, while the update and cleanup packets
 * are both refused with chat messages. The load call has to come first because the later lookups
 * read what it registered.
 */
package com.sytezo.clearfloor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.sytezo.clearfloor.block.BossJukeboxBlock;
import com.sytezo.clearfloor.block.entity.BossJukeboxBlockEntity;
import com.sytezo.clearfloor.cleanup.CleanupType;
import com.sytezo.clearfloor.client.ClientConfigCache;
import com.sytezo.clearfloor.network.CleanupActionPacket;
import com.sytezo.clearfloor.network.DLimpezaNetwork;
import com.sytezo.clearfloor.network.RequestConfigPacket;
import com.sytezo.clearfloor.network.UpdateConfigPacket;
import com.sytezo.clearfloor.registry.ModBlockEntities;
import com.sytezo.clearfloor.registry.ModBlocks;
import com.sytezo.clearfloor.registry.ModItems;
import com.sytezo.clearfloor.registry.ModSounds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClearFloorLoadingTest {
    @TempDir
    Path gameDir;

    @Test
    void loadingRegistersTheModsEntriesChannelAndConfig() throws Exception {
        // Loading with Dist.CLIENT into gameDir must also write config/dlimpeza-common.toml there,
        // which the config check below reads back.
        ModLoader.load(gameDir, Dist.CLIENT);

        assertInstanceOf(BossJukeboxBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dlimpeza:boss_jukebox")));
        assertTrue(ModBlockEntities.BOSS_JUKEBOX.get().m_155262_(ModBlocks.BOSS_JUKEBOX.get().m_49966_()));
        // The jukebox block's m_142194_ has to hand back the mod's own block entity class, not a
        // plain one, for the jukebox behaviour tested elsewhere to apply.
        assertInstanceOf(BossJukeboxBlockEntity.class, ((BossJukeboxBlock) ModBlocks.BOSS_JUKEBOX.get())
                .m_142194_(new BlockPos(0, 0, 0), ModBlocks.BOSS_JUKEBOX.get().m_49966_()));
        // The comparison is by list equality, so the jukebox has to come before the disc and
        // nothing else may be added to that tab.
        assertEquals(List.of(ModItems.BOSS_JUKEBOX.get(), ModItems.DONA_BRISA_DISC.get()),
                ModLoader.TAB_CONTENTS.get(CreativeModeTabs.f_256869_));
        // The item id uses underscores throughout, while the sound id below has a dot after
        // music_disc; both spellings are checked exactly.
        assertEquals("dlimpeza:music_disc_dona_brisa", ForgeRegistries.ITEMS.getKey(ModItems.DONA_BRISA_DISC.get()).toString());
        // The disc's m_43051_ must return the very sound object that is registered under the
        // dotted id.
        assertEquals(ModSounds.DONA_BRISA.get(), ((RecordItem) ModItems.DONA_BRISA_DISC.get()).m_43051_());
        assertEquals("dlimpeza:music_disc.dona_brisa", ForgeRegistries.SOUND_EVENTS.getKey(ModSounds.DONA_BRISA.get()).toString());

        String config = Files.readString(gameDir.resolve("config/dlimpeza-common.toml"));
        // Each fragment is matched with contains, so the order of entries does not matter but the
        // exact "key = value" spacing does; the "#Items younger" line checks that the age setting
        // is written with its description.
        for (String key : List.of("[cleanup]", "enabled = true", "chunksPerTick = 25", "fullChunksPerTick = 6",
                "minimumItemAgeSeconds = 30", "quickCleanupCooldownSeconds = 300", "blacklist = [", "whitelistEnabled = false",
                "whitelist = []", "[effects]", "showTitle = true", "showChatMessage = true", "fireworks = true",
                "fireworkHeight = 10", "titleText = \"Nao jogue itens no chao\"", "subtitleText = \"\"",
                "#Items younger than this are preserved.")) {
            // The key is passed as the failure message, so a failing run names the missing
            // fragment.
            assertTrue(config.contains(key), key);
        }

        // The four messages cross the channel: a player who is not OP gets the settings and two refusals.
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"), null);
        // The 0 is the level the other tests give players below operator, so both permission
        // checks below refuse this player.
        ServerPlayer player = new ServerPlayer(server.m_129880_(Level.f_46428_), new GameProfile(UUID.randomUUID(), "Alex"), 0, 0, 64, 0);
        server.m_6846_().m_11261_(player);
        // Binding the client to this player gives sendToServer a connection; the assertions that
        // follow read results without ticking, so each send is handled before it returns.
        Minecraft.start(new LocalPlayer(player));
        DLimpezaNetwork.sendToServer(new RequestConfigPacket());
        DLimpezaNetwork.sendToServer(new UpdateConfigPacket(false, "x", 1, 1, 1));
        DLimpezaNetwork.sendToServer(new CleanupActionPacket(CleanupType.LOADED));
        // The cache holds the default title from the request, not the "x" sent in the refused
        // update, so the refusal changed nothing.
        assertEquals("Nao jogue itens no chao", ClientConfigCache.titleText());
        // Only two lines arrive: the request is answered through the cache, and each refused
        // packet adds one message, in send order.
        assertEquals(List.of("D.Limpeza: voce precisa ser OP para alterar configuracoes.",
                "D.Limpeza: voce precisa ser OP para iniciar limpezas pelo painel."),
                player.messages.stream().map(Component::getString).toList());
    }
}
