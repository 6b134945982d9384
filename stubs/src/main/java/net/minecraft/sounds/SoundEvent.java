// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvent: the id of a sound in sounds.json.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }
}
