// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: particles by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ResourceLocation f_123758_ = new ResourceLocation("minecraft", "note");

    private ParticleTypes() {
    }
}
