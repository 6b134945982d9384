/*
 * Adds a config icon to the inventory screen for players with operator permission. The render
 * handler draws the icon and the click handler hit-tests the same square, so both take their
 * position from buttonX and buttonY. A left click on it asks the server for the config and opens
 * CleanupConfigScreen with the inventory as its parent.
 */
package com.sytezo.clearfloor.client;

import com.sytezo.clearfloor.command.CommandRegistrar;
import com.sytezo.clearfloor.network.DLimpezaNetwork;
import com.sytezo.clearfloor.network.RequestConfigPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dlimpeza", value = Dist.CLIENT)
public final class InventoryConfigButton {

    private static final ResourceLocation ICON = new ResourceLocation("dlimpeza", "textures/gui/config_icon.png");
    private static final int SIZE = 16;

    private InventoryConfigButton() {
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof InventoryScreen == false) {
            return;
        }
        // Checked in both handlers, so a player without the permission neither sees the icon nor
        // has clicks caught.
        if (canOpenPanel() == false) {
            return;
        }
        int x = buttonX(event.getScreen().f_96543_);
        int y = buttonY(event.getScreen().f_96544_);
        event.getGuiGraphics().m_280163_(ICON, x, y, 0.0F, 0.0F, SIZE, SIZE, SIZE, SIZE);
    }

    @SubscribeEvent
    public static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof InventoryScreen == false) {
            return;
        }
        if (canOpenPanel() == false) {
            return;
        }
        if (event.getButton() != 0) {
            return;
        }
        int x = buttonX(event.getScreen().f_96543_);
        int y = buttonY(event.getScreen().f_96544_);
        // Half-open bounds: with x = 18 the icon covers x from 18 up to but not including 34.
        if (event.getMouseX() < x || event.getMouseX() >= x + SIZE
                || event.getMouseY() < y || event.getMouseY() >= y + SIZE) {
            return;
        }
        DLimpezaNetwork.sendToServer(new RequestConfigPacket());
        Minecraft.m_91087_().m_91152_(new CleanupConfigScreen(event.getScreen()));
        // Cancelling keeps the inventory screen from also handling the click.
        event.setCanceled(true);
    }

    private static int buttonX(int screenWidth) {
        // Fixed screen coordinates; the size arguments do not affect the position.
        return 18;
    }

    private static int buttonY(int screenHeight) {
        return 58;
    }

    private static boolean canOpenPanel() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && player.m_20310_(CommandRegistrar.OP_PERMISSION_LEVEL);
    }
}
