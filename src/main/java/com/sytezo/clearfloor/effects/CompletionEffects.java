/*
 * Runs the end-of-cleanup feedback for each player in the server's player list: an optional title
 * packet built from the configured title text, and an optional firework above the player. The
 * toggles, text and height are read from ClearFloorConfig at call time, so edits made through
 * UpdateConfigPacket apply to the next celebration.
 */
package com.sytezo.clearfloor.effects;

import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.ui.CleanupMessages;

import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CompletionEffects {
    private CompletionEffects() {
    }

    public static void celebrateLoadedCleanup(MinecraftServer server) {
        // Both config flags are re-read inside the loop for every player. The title is sent before
        // the firework is spawned.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (ClearFloorConfig.SHOW_TITLE.get()) {
                player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                        CleanupMessages.screenWarning(ClearFloorConfig.TITLE_TEXT.get())
                ));
            }

            if (ClearFloorConfig.FIREWORKS.get()) {
                spawnFirework(player);
            }
        }
    }

    private static void spawnFirework(ServerPlayer player) {
        // Example: with fireworkHeight 10 and a player at vertical coordinate 64, the rocket is
        // created at 74 with the player's other two coordinates.
        double height = ClearFloorConfig.FIREWORK_HEIGHT.get();
        FireworkRocketEntity rocket = new FireworkRocketEntity(
                player.m_284548_(),
                player.m_20185_(),
                player.m_20186_() + height,
                player.m_20189_(),
                new ItemStack(Items.f_42688_)
        );
        // The rocket is added to the same level object that was passed to its constructor, so it
        // appears in the player's own level.
        player.m_284548_().m_7967_(rocket);
    }
}
