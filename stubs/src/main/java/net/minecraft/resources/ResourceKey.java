// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceKey: a typed id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {
}
