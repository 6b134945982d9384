// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: a position in a level, an age in
// ticks and a removed flag.
package net.minecraft.world.entity;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public abstract class Entity {
    public int f_19797_;
    protected final Level level;
    private final double x;
    private final double y;
    private final double z;
    private boolean removed;

    protected Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * A tick in a loaded chunk: the entity ages by one.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }
}
