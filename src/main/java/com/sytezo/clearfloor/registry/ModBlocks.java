/*
 * Registers the boss jukebox block in the "dlimpeza" namespace through a deferred block register.
 * The block is built inside a supplier, so it exists only once the register has run. ModItems and
 * ModBlockEntities reach it through BOSS_JUKEBOX.get() inside their own suppliers.
 */
package com.sytezo.clearfloor.registry;

import com.sytezo.clearfloor.block.BossJukeboxBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro centralizado dos blocos do mod.
 */
public final class ModBlocks {
    /**
     * Registro deferido dos blocos do D.Limpeza.
     */
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(ForgeRegistries.BLOCKS, "dlimpeza");

    /**
     * Bloco jukebox dedicado a musicas dos bosses.
     */
    public static final RegistryObject<Block> BOSS_JUKEBOX = BLOCKS.register("boss_jukebox", () -> new BossJukeboxBlock(BlockBehaviour.Properties
        .m_60926_(Blocks.f_50131_)
        .m_60913_(-1.0f, 3_600_000.0f)
        .m_60918_(SoundType.f_56736_)
        .m_222994_()));

    /**
     * Private constructor, so the class serves only as a holder of static registry fields.
     */
    private ModBlocks() {
    }
}
