/*
 * Holds the client's copy of five config values that the config screen reads; the field
 * initialisers serve until the first SyncConfigPacket arrives, and apply then overwrites all five
 * at once.
 */
package com.sytezo.clearfloor.client;

import com.sytezo.clearfloor.network.SyncConfigPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client copy of the parts of the config used by the screen.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientConfigCache {

    private static boolean showTitle = true;
    private static String titleText = "Parar de jogar itens no chao, Bruninho";
    /**
     * These defaults match the fallbacks CleanupConfigScreen uses for empty numeric fields.
     */
    private static int minimumItemAgeSeconds = 30;
    private static int quickCleanupCooldownSeconds = 300;
    private static int fullChunksPerTick = 6;

    private ClientConfigCache() {
    }

    /**
     * Copies each value from the packet without validation; the screen picks them up the next time
     * it is built.
     */
    public static void apply(SyncConfigPacket packet) {
        showTitle = packet.showTitle();
        titleText = packet.titleText();
        minimumItemAgeSeconds = packet.minimumItemAgeSeconds();
        quickCleanupCooldownSeconds = packet.quickCleanupCooldownSeconds();
        fullChunksPerTick = packet.fullChunksPerTick();
    }

    public static boolean showTitle() {
        return showTitle;
    }

    public static String titleText() {
        return titleText;
    }

    public static int minimumItemAgeSeconds() {
        return minimumItemAgeSeconds;
    }

    public static int quickCleanupCooldownSeconds() {
        return quickCleanupCooldownSeconds;
    }

    public static int fullChunksPerTick() {
        return fullChunksPerTick;
    }
}
