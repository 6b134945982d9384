/*
 * Client panel for editing the cleanup settings and starting a cleanup on the server. init builds
 * the fields from ClientConfigCache and adds the buttons, and render draws the panel and labels
 * beneath them; every action leaves through DLimpezaNetwork. Save sends all five settings in one
 * UpdateConfigPacket, the quick cleanup button sends a LOADED request at once, and the full
 * cleanup passes two ConfirmScreen steps before a FULL request is sent.
 */
package com.sytezo.clearfloor.client;

import com.sytezo.clearfloor.cleanup.CleanupType;
import com.sytezo.clearfloor.network.CleanupActionPacket;
import com.sytezo.clearfloor.network.DLimpezaNetwork;
import com.sytezo.clearfloor.network.UpdateConfigPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class CleanupConfigScreen extends Screen {

    private final Screen parent;
    private EditBox titleText;
    private EditBox minimumAgeSeconds;
    private EditBox cooldownSeconds;
    private EditBox fullChunksPerTick;
    /**
     * Kept apart from the widgets because the toggle button only flips it and save reads it.
     */
    private boolean showTitle;

    public CleanupConfigScreen(Screen parent) {
        super(Component.m_237113_("D.Limpeza"));
        this.parent = parent;
        this.showTitle = ClientConfigCache.showTitle();
    }

    @Override
    protected void m_7856_() {
        // Centres a 240-wide column: on a 480-wide screen left is 120. render repeats this
        // arithmetic, so the two must stay in step.
        int left = this.f_96543_ / 2 - 120;
        int top = this.f_96544_ / 2 - 92;
        // Re-read on every init, so rebuilding the screen, as on resize, replaces an unsaved
        // toggle with the cached value.
        this.showTitle = ClientConfigCache.showTitle();

        this.titleText = new EditBox(this.f_96547_, left, top + 28, 240, 20, Component.m_237113_("Mensagem"));
        // Caps the message at 120 characters.
        this.titleText.m_94199_(120);
        this.titleText.m_94144_(ClientConfigCache.titleText());
        this.m_142416_(this.titleText);

        this.minimumAgeSeconds = this.numericBox(left, top + 68, String.valueOf(ClientConfigCache.minimumItemAgeSeconds()));
        this.m_142416_(this.minimumAgeSeconds);

        this.cooldownSeconds = this.numericBox(left + 124, top + 68, String.valueOf(ClientConfigCache.quickCleanupCooldownSeconds()));
        this.m_142416_(this.cooldownSeconds);

        this.fullChunksPerTick = this.numericBox(left, top + 108, String.valueOf(ClientConfigCache.fullChunksPerTick()));
        this.m_142416_(this.fullChunksPerTick);

        this.m_142416_(Button.m_253074_(this.toggleText(), button -> {
            this.showTitle = !this.showTitle;
            // The label is rebuilt from the new state so the button shows the current choice.
            button.m_93666_(this.toggleText());
        }).m_252987_(left + 124, top + 108, 116, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Salvar"), button -> this.save())
                .m_252987_(left, top + 140, 240, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Limpeza rapida"),
                button -> DLimpezaNetwork.sendToServer(new CleanupActionPacket(CleanupType.LOADED)))
                .m_252987_(left, top + 172, 116, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Limpeza pesada"), button -> this.confirmFullCleanupFirst())
                .m_252987_(left + 124, top + 172, 116, 20).m_253136_());

        // Returns to the screen that opened this one.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Voltar"), button -> this.f_96541_.m_91152_(this.parent))
                .m_252987_(left, top + 204, 240, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        int left = this.f_96543_ / 2 - 120;
        int top = this.f_96544_ / 2 - 92;
        // The panel extends 12 px past the column on each side, and labels sit 12 px above their
        // fields (top + 16 over top + 28).
        graphics.m_280509_(left - 12, top - 16, left + 252, top + 236, 0xDD151019);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("D.Limpeza").m_130940_(ChatFormatting.LIGHT_PURPLE), left, top - 8, 0xFFFFFF, false);
        graphics.m_280056_(this.f_96547_, "Mensagem da tela", left, top + 16, 0xB000FF, false);
        graphics.m_280056_(this.f_96547_, "Invulnerabilidade (s)", left, top + 56, 0xFFFFFF, false);
        graphics.m_280056_(this.f_96547_, "Intervalo rapido (s)", left + 124, top + 56, 0xFFFFFF, false);
        graphics.m_280056_(this.f_96547_, "Chunks pesada/tick", left, top + 96, 0xFFFFFF, false);
        // Called last so the widgets draw over the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private EditBox numericBox(int x, int y, String value) {
        EditBox box = new EditBox(this.f_96547_, x, y, 116, 20, Component.m_237119_());
        // Accepts only empty text or up to five digits, so a value stays within 0 to 99999 and
        // parseInt cannot overflow.
        box.m_94153_(text -> text.isEmpty() || text.matches("\\d{0,5}"));
        box.m_94144_(value);
        return box;
    }

    private Component toggleText() {
        return Component.m_237113_(this.showTitle ? "Mensagem: ligada" : "Mensagem: desligada");
    }

    private void save() {
        // Only sends the values; ClientConfigCache is not changed here.
        DLimpezaNetwork.sendToServer(new UpdateConfigPacket(
                this.showTitle,
                this.titleText.m_94155_(),
                this.parseInt(this.minimumAgeSeconds.m_94155_(), 30),
                this.parseInt(this.cooldownSeconds.m_94155_(), 300),
                this.parseInt(this.fullChunksPerTick.m_94155_(), 6)
        ));
    }

    private void confirmFullCleanupFirst() {
        // First of two confirmations: Cancelar returns to this screen and Continuar opens the
        // second one.
        this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                this.confirmFullCleanupSecond();
            } else {
                this.f_96541_.m_91152_(this);
            }
        }, Component.m_237113_("Limpeza pesada").m_130940_(ChatFormatting.RED), Component.m_237113_(
                "Ela carrega chunks salvos e deve ser feita pelo console com 0 pessoas online em servidor. "
                        + "Em multiplayer local, use no maximo 1 pessoa."
        ).m_130940_(ChatFormatting.RED), Component.m_237113_("Continuar"), Component.m_237113_("Cancelar")));
    }

    private void confirmFullCleanupSecond() {
        // This screen is restored whatever the choice, and the FULL request is sent only on
        // Executar.
        this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            this.f_96541_.m_91152_(this);
            if (confirmed) {
                DLimpezaNetwork.sendToServer(new CleanupActionPacket(CleanupType.FULL));
            }
        }, Component.m_237113_("Ultimo aviso").m_130940_(ChatFormatting.RED), Component.m_237113_(
                "Essa limpeza e pesada, nao e bom interromper, e durante ela evite grandes progressoes no mundo."
        ).m_130940_(ChatFormatting.RED), Component.m_237113_("Executar"), Component.m_237113_("Cancelar")));
    }

    private int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            // Reached with an empty field, the only text the filter allows that does not parse;
            // the fallbacks match the cache defaults.
            return fallback;
        }
    }
}
