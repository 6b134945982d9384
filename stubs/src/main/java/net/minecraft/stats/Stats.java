// Stand-in for Minecraft 1.20.1's net.minecraft.stats.Stats: custom stats by id.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final ResourceLocation f_12965_ = new ResourceLocation("minecraft", "play_record");

    private Stats() {
    }
}
