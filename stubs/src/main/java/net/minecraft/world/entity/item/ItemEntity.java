// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity: a dropped stack and its
// age in ticks, which, unlike the tickCount, is saved with its chunk.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    /**
     * The age; public here so that a test can date an item without ticking it.
     */
    public int f_31985_;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public int m_32059_() {
        return f_31985_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike Minecraft, never removed on reaching age 6000.
        f_31985_++;
    }
}
