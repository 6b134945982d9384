// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition: the
// properties a block's states have, and its first state.
package net.minecraft.world.level.block.state;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S m_61090_() {
        return any;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... properties) {
            Arrays.stream(properties).forEach(property -> values.put(property, property.m_6908_().get(0)));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            // Only one state is built, with each property at its first possible value; the game
            // builds every combination.
            return new StateDefinition<>(factory.apply(owner, Map.copyOf(values)));
        }
    }
}
