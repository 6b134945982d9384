// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.ConfirmScreen: a yes/no question.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component message, yes, no;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message, Component yes, Component no) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    @Override
    protected void m_7856_() {
        int y = f_96544_ / 6 + 96;
        m_142416_(Button.m_253074_(yes, b -> callback.accept(true)).m_252987_(f_96543_ / 2 - 155, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(no, b -> callback.accept(false)).m_252987_(f_96543_ / 2 + 5, y, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        centred(graphics, m_96636_(), 70);
        // Fonte monoespacada: quebra em linhas de ate width - 50 pixels.
        String wrap = "(.{1," + (f_96543_ - 50) / f_96547_.m_92895_("m") + "})( |$)";
        int y = 81;
        // Breaks only at spaces, while Minecraft's wrapping also splits a word too wide for a
        // line.
        for (String line : message.getString().replaceAll(wrap, "$1\n").split("\n")) {
            centred(graphics, Component.m_237113_(line).m_130948_(message.m_7383_()), y += f_96547_.f_92710_);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void centred(GuiGraphics graphics, Component text, int y) {
        graphics.m_280614_(f_96547_, text, (f_96543_ - f_96547_.m_92895_(text.getString())) / 2, y, 0xFFFFFF, false);
    }
}
