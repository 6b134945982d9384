// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState: a block and the
// values of its properties, immutable.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        require(property);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        // Each call builds a new state and accepts any value; the game returns shared states and
        // throws for a value outside the property's possible values.
        return new BlockState(block, Map.copyOf(changed));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        require(property);
        return (T) values.get(property);
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    public Block m_60734_() {
        return block;
    }

    private void require(Property<?> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot use property " + property + " as it does not exist in " + block);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(block) + values.hashCode();
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
