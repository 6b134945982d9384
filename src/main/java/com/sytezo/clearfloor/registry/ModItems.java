package com.sytezo.clearfloor.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro centralizado dos itens do mod.
 */
public final class ModItems {
    /**
     * Registro deferido dos itens do D.Limpeza.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "dlimpeza");

    /**
     * Item da jukebox dos bosses.
     */
    public static final RegistryObject<Item> BOSS_JUKEBOX = ITEMS.register("boss_jukebox", () -> new BlockItem(
        ModBlocks.BOSS_JUKEBOX.get(),
        new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * Disco de musica dedicado a boss.
     */
    public static final RegistryObject<Item> DONA_BRISA_DISC = ITEMS.register("music_disc_dona_brisa", () -> new RecordItem(
        7,
        ModSounds.DONA_BRISA,
        new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
        3600));

    /**
     * Holds only static registry fields; both suppliers run during item registration, which comes
     * after blocks, so ModBlocks.BOSS_JUKEBOX.get() is already valid there.
     */
    private ModItems() {
    }
}
