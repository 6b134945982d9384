// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: data kept at a
// block's position, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // Unlike the real class, pos and state are not kept.
        this.type = type;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /**
     * Block entities live in memory here and chunks save no block data, so nothing is marked.
     */
    public void m_6596_() {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
