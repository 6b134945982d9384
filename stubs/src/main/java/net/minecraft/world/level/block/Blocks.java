// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: air and the jukebox.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", BlockBehaviour.Properties.m_284310_());
    /**
     * This is a plain Block, not the game's JukeboxBlock, so it gets no block entity.
     */
    public static final Block f_50131_ = register("jukebox", BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F));

    private Blocks() {
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        Block block = new Block(properties);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
