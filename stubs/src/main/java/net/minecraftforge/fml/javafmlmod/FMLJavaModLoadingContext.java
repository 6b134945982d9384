// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: what a mod's
// constructor gets, its mod event bus and the configs it registers.
package net.minecraftforge.fml.javafmlmod;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus = IEventBus.create();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, ForgeConfigSpec> getConfigs() {
        return configs;
    }
}
