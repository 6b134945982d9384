// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property: a named
// block state value with its possible values, the first being the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> possibleValues;

    protected Property(String name, List<T> possibleValues) {
        this.name = name;
        this.possibleValues = possibleValues;
    }

    public List<T> m_6908_() {
        return possibleValues;
    }

    @Override
    public String toString() {
        return name;
    }
}
