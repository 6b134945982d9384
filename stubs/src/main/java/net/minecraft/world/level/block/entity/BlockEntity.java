// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: data kept at a
// block's position, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private boolean changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /**
     * Marks the data as changed since it was last saved.
     */
    public void m_6596_() {
        changed = true;
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        changed = false;
        return tag;
    }

    public boolean isChanged() {
        return changed;
    }
}
