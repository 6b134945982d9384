// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: an 8px java.awt font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    public final int f_92710_ = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    public int m_92895_(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, new FontRenderContext(null, false, false)).getWidth());
    }
}
