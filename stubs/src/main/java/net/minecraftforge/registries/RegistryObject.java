// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a registry entry filled later.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Lacks Forge's isPresent and other helpers; get throws until filled.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    void fill(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }

    public ResourceLocation getId() {
        return id;
    }
}
