/*
 * Declares the mod's Forge config spec in two sections, cleanup and effects. Each entry is exposed
 * as a static handle that other code reads with get and that UpdateConfigPacket writes with set.
 * Everything is built once in the static initializer, so SPEC and all handles exist as soon as the
 * class loads. Numeric entries carry ranges that Forge corrects out-of-range values against when
 * loading. List entries accept only strings.
 */
package com.sytezo.clearfloor.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClearFloorConfig {
    /**
     * SPEC is built last, after every define call, because entries defined after build would not
     * be part of the spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue CHUNKS_PER_TICK;
    public static final ForgeConfigSpec.IntValue FULL_CHUNKS_PER_TICK;
    public static final ForgeConfigSpec.IntValue MINIMUM_ITEM_AGE_SECONDS;
    public static final ForgeConfigSpec.IntValue QUICK_CLEANUP_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.BooleanValue SHOW_TITLE;
    public static final ForgeConfigSpec.BooleanValue SHOW_CHAT_MESSAGE;
    public static final ForgeConfigSpec.BooleanValue FIREWORKS;
    public static final ForgeConfigSpec.IntValue FIREWORK_HEIGHT;
    public static final ForgeConfigSpec.ConfigValue<String> TITLE_TEXT;
    public static final ForgeConfigSpec.ConfigValue<String> SUBTITLE_TEXT;
    /**
     * Holds item id strings exactly as written in the file. Nothing here checks that they name
     * real items.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
    public static final ForgeConfigSpec.BooleanValue WHITELIST_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the cleanup table, so the keys below are stored as cleanup.enabled,
        // cleanup.chunksPerTick and so on until the matching pop.
        builder.push("cleanup");

        ENABLED = builder
                .comment("Enables all D.Limpeza cleanup commands.")
                .define("enabled", true);

        // Defaults to 25 and is bounded to 1 through 500, so zero is not a legal value.
        CHUNKS_PER_TICK = builder
                .comment("Maximum loaded chunks processed each server tick.")
                .defineInRange("chunksPerTick", 25, 1, 500);

        FULL_CHUNKS_PER_TICK = builder
                .comment("Maximum saved chunks loaded by full cleanup each server tick. Raise carefully on large servers.")
                .defineInRange("fullChunksPerTick", 6, 1, 50);

        // 86_400 seconds is one day, the same upper bound the cooldown uses. The default of 30
        // keeps items younger than half a minute.
        MINIMUM_ITEM_AGE_SECONDS = builder
                .comment("Items younger than this are preserved.")
                .defineInRange("minimumItemAgeSeconds", 30, 0, 86_400);

        // The default of 300 seconds is five minutes. UpdateConfigPacket clamps panel edits to the
        // same 0 to 86_400 range.
        QUICK_CLEANUP_COOLDOWN_SECONDS = builder
                .comment("Minimum seconds between two quick cleanups.")
                .defineInRange("quickCleanupCooldownSeconds", 300, 0, 86_400);

        BLACKLIST = builder
                .comment("Item ids that must never be removed.")
                .defineListAllowEmpty(
                        "blacklist",
                        List.of("minecraft:nether_star", "minecraft:dragon_egg", "minecraft:elytra"),
                        ClearFloorConfig::isString
                );

        WHITELIST_ENABLED = builder
                .comment("When enabled, only item ids in whitelist can be removed.")
                .define("whitelistEnabled", false);

        WHITELIST = builder
                .comment("Item ids allowed for removal when whitelistEnabled is true.")
                .defineListAllowEmpty(
                        "whitelist",
                        List.of(),
                        ClearFloorConfig::isString
                );

        builder.pop();

        // The effects entries are defined without comment text, so the generated file shows only
        // their keys and defaults.
        builder.push("effects");

        SHOW_TITLE = builder.define("showTitle", true);
        SHOW_CHAT_MESSAGE = builder.define("showChatMessage", true);
        FIREWORKS = builder.define("fireworks", true);
        // This value is added to the player's vertical coordinate when CompletionEffects spawns a
        // rocket, bounded to 1 through 64.
        FIREWORK_HEIGHT = builder.defineInRange("fireworkHeight", 10, 1, 64);
        TITLE_TEXT = builder.define("titleText", "Nao jogue itens no chao");
        SUBTITLE_TEXT = builder.define("subtitleText", "");

        builder.pop();

        SPEC = builder.build();
    }

    private ClearFloorConfig() {
    }

    /**
     * Used as the element validator for both the blacklist and the whitelist.
     */
    private static boolean isString(Object value) {
        return value instanceof String;
    }
}
