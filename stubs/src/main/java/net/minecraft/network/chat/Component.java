// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: styled text; the host shows
// its plain text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style m_7383_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }
}
