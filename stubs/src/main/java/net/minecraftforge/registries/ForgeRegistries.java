// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the game's registries.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only these four registries exist here; Forge has many more.
 */
public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
