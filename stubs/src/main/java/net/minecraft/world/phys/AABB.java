// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.AABB: a box, min inclusive, max exclusive.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean m_82393_(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
