// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos.
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    @Override
    public String toString() {
        return "BlockPos{x=" + m_123341_ + ", y=" + m_123342_ + ", z=" + m_123343_ + "}";
    }
}
