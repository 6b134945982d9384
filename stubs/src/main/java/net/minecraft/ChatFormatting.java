// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    WHITE(0xFFFFFF),
    DARK_GRAY(0x555555),
    LIGHT_PURPLE(0xFF55FF),
    RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
