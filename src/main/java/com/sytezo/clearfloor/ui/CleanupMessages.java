/*
 * Builds the chat texts for cleanup jobs: start, cancel, finish, a multi-line status list, a
 * no-session notice and warning lines drawn in a six-color gradient. Every public message begins
 * with the shared brand prefix, or with a header made of the brand plus the job type's display
 * name. Colored segments from the two colored helpers are then chained onto it. Finished and
 * status messages read the job's statistics and position when called. The class holds no state
 * beyond constant colors and the bar width.
 */
package com.sytezo.clearfloor.ui;

import com.sytezo.clearfloor.cleanup.CleanupJob;
import com.sytezo.clearfloor.cleanup.CleanupType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public final class CleanupMessages {
    private static final TextColor PRIMARY = TextColor.m_131266_(0xB000FF);
    private static final TextColor SUCCESS = TextColor.m_131266_(0x00FF33);
    private static final TextColor DANGER = TextColor.m_131266_(0xFF2020);
    private static final TextColor CYAN = TextColor.m_131266_(0x25D6FF);
    private static final TextColor BLUE = TextColor.m_131266_(0x2F6BFF);
    private static final TextColor ORANGE = TextColor.m_131266_(0xFF7A18);
    private static final TextColor YELLOW = TextColor.m_131266_(0xFFE600);
    /**
     * Width of the progress bar in characters; the filled and unfilled parts always add up to
     * this.
     */
    private static final int BAR_SIZE = 22;

    private CleanupMessages() {
    }

    public static Component started(CleanupType type) {
        MutableComponent component = header(type).m_7220_(colored(" começou", SUCCESS));

        // Only the FULL type adds a second line recommending an empty or near-empty server.
        if (type == CleanupType.FULL) {
            component.m_7220_(Component.m_237113_("\n"))
                    .m_7220_(colored("recomendamos que deixe 0 pessoas\nno servidor, caso nao seja um servidor\nno maximo uma pessoa.", PRIMARY));
        }

        return component;
    }

    public static Component cancelled() {
        return brand().m_7220_(colored(" cancelada", DANGER));
    }

    /**
     * Builds three lines: the header with " acabou", the removed item count, then the scanned
     * chunk and dimension counts.
     */
    public static Component finished(CleanupJob job) {
        return header(job.getType())
                .m_7220_(colored(" acabou", DANGER))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(colored("Foram excluidos ", ChatFormatting.WHITE))
                .m_7220_(colored(String.valueOf(job.getStatistics().getRemovedItems()), DANGER))
                .m_7220_(colored(" itens", ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(colored("chunks: ", ChatFormatting.WHITE))
                .m_7220_(colored(String.valueOf(job.getStatistics().getScannedChunks()), CYAN))
                .m_7220_(colored(" | dimensoes: ", ChatFormatting.WHITE))
                .m_7220_(colored(String.valueOf(job.getStatistics().getScannedDimensions()), CYAN));
    }

    /**
     * Six separate lines in fixed order (title, bar, type, dimension, chunk position, removed
     * items), one per row.
     */
    public static List<Component> status(CleanupJob job) {
        return List.of(
                colored("Status", PRIMARY),
                progress(job),
                colored("tipo: ", ChatFormatting.WHITE).m_7220_(colored(displayName(job.getType()), PRIMARY)),
                colored("dimensao: ", ChatFormatting.WHITE).m_7220_(colored(job.getCurrentDimension(), CYAN)),
                colored("chunk: ", ChatFormatting.WHITE).m_7220_(colored(job.getCurrentChunkX() + ", " + job.getCurrentChunkZ(), CYAN)),
                colored("itens removidos: ", ChatFormatting.WHITE).m_7220_(colored(String.valueOf(job.getStatistics().getRemovedItems()), DANGER))
        );
    }

    public static Component noSession() {
        return brand().m_7220_(colored(" nenhuma limpeza executada nesta sessao.", ChatFormatting.WHITE));
    }

    /**
     * Input is stripped and cut to 24 characters, so a 30-character message keeps its first 24.
     * Null, empty or whitespace-only input falls back to the fixed default text.
     */
    public static Component screenWarning(String message) {
        String base = message == null ? "" : message.strip();
        if (base.length() > 24) {
            base = base.substring(0, 24);
        }
        return gradient(base.isBlank() ? "Nao jogue itens no chao" : base);
    }

    public static Component actionBarWarning(String message) {
        return gradient(message);
    }

    /**
     * Each character gets colors[index * 6 / length], splitting the text into six roughly equal
     * bands. For 12 characters, index 5 gives 30 / 12 = 2 (YELLOW) and index 11 gives 66 / 12 = 5
     * (BLUE). Empty text yields an empty component.
     */
    private static Component gradient(String text) {
        TextColor[] colors = {DANGER, ORANGE, YELLOW, SUCCESS, CYAN, BLUE};
        MutableComponent result = Component.m_237119_();
        for (int index = 0; index < text.length(); index++) {
            TextColor color = colors[index * colors.length / Math.max(1, text.length())];
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(index)))
                    .m_130948_(Style.f_131099_.m_131148_(color)));
        }
        return result;
    }

    /**
     * Filled length is round(22 * percent / 100), so 50 percent gives 11 bars. With no total
     * chunks the bar stays empty, but the percentage text still comes from getProgressPercent.
     */
    private static Component progress(CleanupJob job) {
        int filled = job.getTotalChunks() <= 0
                ? 0
                : (int) Math.round((BAR_SIZE * job.getProgressPercent()) / 100.0D);
        // Clamping keeps repeat from getting a negative count and the bar from exceeding BAR_SIZE.
        filled = Math.max(0, Math.min(BAR_SIZE, filled));

        return colored("[", ChatFormatting.WHITE)
                .m_7220_(colored("|".repeat(filled), SUCCESS))
                .m_7220_(colored("|".repeat(BAR_SIZE - filled), ChatFormatting.DARK_GRAY))
                .m_7220_(colored("] ", ChatFormatting.WHITE))
                .m_7220_(colored(String.format("%.0f%%", job.getProgressPercent()), SUCCESS));
    }

    private static MutableComponent header(CleanupType type) {
        return brand().m_7220_(colored(" " + displayName(type), PRIMARY));
    }

    private static MutableComponent brand() {
        return colored("D.Limpeza", PRIMARY);
    }

    /**
     * The switch expression has no default, so a new CleanupType constant without a case here
     * stops compilation.
     */
    private static String displayName(CleanupType type) {
        return switch (type) {
            case LOADED -> "rapida";
            case PREVIEW -> "preview";
            case FULL -> "pesada";
        };
    }

    private static MutableComponent colored(String text, TextColor color) {
        return Component.m_237113_(text).m_130948_(Style.f_131099_.m_131148_(color));
    }

    private static MutableComponent colored(String text, ChatFormatting color) {
        return Component.m_237113_(text).m_130940_(color);
    }
}
