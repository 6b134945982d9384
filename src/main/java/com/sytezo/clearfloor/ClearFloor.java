/*
 * Mod entry point: the constructor attaches the block, block entity, item and sound registers to
 * the mod event bus, adds a listener that places the jukebox and disc items into one creative tab,
 * sets up networking and registers the common config spec. Everything is wired here because Forge
 * builds this object once at load time.
 */
package com.sytezo.clearfloor;

import com.sytezo.clearfloor.config.ClearFloorConfig;
import com.sytezo.clearfloor.network.DLimpezaNetwork;
import com.sytezo.clearfloor.registry.ModBlockEntities;
import com.sytezo.clearfloor.registry.ModBlocks;
import com.sytezo.clearfloor.registry.ModItems;
import com.sytezo.clearfloor.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ClearFloor.MOD_ID)
public final class ClearFloor {
    public static final String MOD_ID = "dlimpeza";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ClearFloor(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // Each register has to be attached in the constructor so that its entries exist when the
        // bus fires the registration events.
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        modEventBus.addListener(this::addCreativeItems);
        DLimpezaNetwork.register();
        context.registerConfig(ModConfig.Type.COMMON, ClearFloorConfig.SPEC);
        LOGGER.info("D.Limpeza carregado.");
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // Keys are compared by reference, so every other tab passes through this listener
        // untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.BOSS_JUKEBOX);
            event.accept(ModItems.DONA_BRISA_DISC);
        }
    }
}
