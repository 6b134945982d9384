// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget: a clickable box.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public int x, y, width, height;
    public Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Ignores active and visible state and plays no click sound, unlike Minecraft.
        if (button != 0 || !m_5953_(mouseX, mouseY)) {
            return false;
        }
        onClick();
        return true;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    protected void onClick() {
    }

    public void render(GuiGraphics g, Font font) {
        g.m_280509_(x, y, x + width, y + height, 0xFFA0A0A0);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF303030);
        g.m_280614_(font, message, x + (width - font.m_92895_(message.getString())) / 2, y + 6, 0xFFFFFF, false);
    }
}
