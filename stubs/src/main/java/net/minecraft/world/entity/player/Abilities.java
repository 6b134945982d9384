// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /**
     * Creative building: used items are not taken from the hand.
     */
    public boolean f_35937_;
}
