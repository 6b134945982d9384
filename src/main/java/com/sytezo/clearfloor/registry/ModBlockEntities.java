package com.sytezo.clearfloor.registry;

import com.sytezo.clearfloor.block.entity.BossJukeboxBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro dos block entities do D.Limpeza.
 */
public final class ModBlockEntities {
    /**
     * Registro deferido dos tipos de block entity.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dlimpeza");

    /**
     * Tipo do block entity da jukebox dos bosses.
     */
    public static final RegistryObject<BlockEntityType<BossJukeboxBlockEntity>> BOSS_JUKEBOX =
        BLOCK_ENTITIES.register("boss_jukebox", () -> BlockEntityType.Builder
            .m_155273_(BossJukeboxBlockEntity::new, ModBlocks.BOSS_JUKEBOX.get())
            .m_58966_(null));

    /**
     * Holds only static registry fields and is never meant to be instantiated; registration
     * happens through BLOCK_ENTITIES, which must be attached to the mod event bus.
     */
    private ModBlockEntities() {
    }
}
