// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.FireworkRocketEntity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    /**
     * Ignores the stack, which Minecraft's rocket stores.
     */
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z);
    }
}
