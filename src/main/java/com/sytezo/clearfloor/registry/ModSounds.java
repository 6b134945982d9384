package com.sytezo.clearfloor.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro centralizado dos sons usados pelo mod.
 */
public final class ModSounds {
    /**
     * Registro deferido dos eventos de som do D.Limpeza.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dlimpeza");

    /**
     * Musica fixa executada pela jukebox dos bosses.
     */
    public static final RegistryObject<SoundEvent> DONA_BRISA = SOUNDS.register("music_disc.dona_brisa", () -> SoundEvent.m_262824_(
        new ResourceLocation("dlimpeza", "music_disc.dona_brisa")));

    /**
     * Holds only static registry fields; the sound id must match the key in the mod's sounds.json,
     * or the disc will play nothing.
     */
    private ModSounds() {
    }
}
