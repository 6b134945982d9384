// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.InventoryScreen: empty here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class InventoryScreen extends Screen {
    public InventoryScreen(LocalPlayer player) {
        // Has no slots or player model, unlike Minecraft's.
        super(Component.m_237113_("Inventory"));
    }
}
