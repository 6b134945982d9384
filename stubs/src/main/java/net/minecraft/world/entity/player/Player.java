// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: a profile, the items in
// hand, abilities and stats.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Awarding a stat here only appends its id to stats, where Minecraft adds one to the player's
 * count for it.
 */
public abstract class Player extends Entity {
    public final List<ResourceLocation> stats = new ArrayList<>();
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected Player(Level level, GameProfile profile, double x, double y, double z) {
        super(level, x, y, z);
        this.profile = profile;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_36220_(ResourceLocation stat) {
        stats.add(stat);
    }

    public GameProfile m_36316_() {
        return profile;
    }
}
