// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: java.awt drawing into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final Map<String, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    public void save(Path path) throws IOException {
        ImageIO.write(image, "png", path.toFile());
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        // Corners given in reverse order draw nothing, unlike Minecraft, which swaps them.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        TextColor color = text.m_7383_().color();
        // Only the top style's colour counts, while Minecraft draws each sibling in its own style.
        return m_280056_(font, text.getString(), x, y, color == null ? rgb : color.m_131265_(), shadow);
    }

    // Sem sombra; alfa 0 vale como opaco.
    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        g.setColor(new Color(rgb >>> 24 == 0 ? rgb | 0xFF000000 : rgb, true));
        g.setFont(font.awt);
        g.drawString(text, x, y + 7);
        return x + font.m_92895_(text);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        String path = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        BufferedImage img = TEXTURES.get(path);
        if (img == null) {
            URL url = GuiGraphics.class.getClassLoader().getResource(path);
            if (url == null) {
                // Minecraft draws its missing-texture pattern here instead of throwing.
                throw new IllegalStateException("Missing texture " + path);
            }
            try {
                TEXTURES.put(path, img = ImageIO.read(url));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        float sx = img.getWidth() / (float) texWidth, sy = img.getHeight() / (float) texHeight;
        g.drawImage(img, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }
}
