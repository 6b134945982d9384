// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client, its player and screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    // 1920x1080 at GUI scale 4.
    public int width = 480, height = 270;
    private final RandomSource random = new RandomSource();

    public static Minecraft m_91087_() {
        return instance;
    }

    public static Minecraft start(LocalPlayer player) {
        instance = new Minecraft();
        instance.f_91074_ = player;
        return instance;
    }

    /**
     * A client tick: the display tick of the blocks around the player, as the client level runs it.
     */
    public void tick() {
        // Only animates blocks near the player, while Minecraft's client tick also runs the level,
        // the screen and input.
        ServerPlayer player = f_91074_.serverPlayer;
        player.m_284548_().animateTick((int) Math.floor(player.m_20185_()), (int) Math.floor(player.m_20186_()),
                (int) Math.floor(player.m_20189_()), random);
    }

    public void m_91152_(Screen screen) {
        // Fires no Forge opening or closing event and makes no removed call on the old screen,
        // unlike Minecraft.
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, width, height);
        }
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(width, height);
        Screen screen = f_91080_;
        if (screen != null) {
            screen.m_88315_(graphics, mouseX, mouseY, 0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
        return graphics;
    }

    public void click(double x, double y, int button) {
        Screen screen = f_91080_;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) {
            screen.m_6375_(x, y, button);
        }
    }
}
