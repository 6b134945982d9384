/*
 * Block entity that keeps the inserted record stack and a tick countdown for the song. setRecord
 * stores the stack and takes the countdown from the RecordItem, serverTick decrements it and
 * clears the block's PLAYING flag when it reaches zero, and removeRecord hands the stack back with
 * the countdown at zero. Both fields are written to and read from the entity tag, so a song
 * resumes its countdown after a reload.
 */
package com.sytezo.clearfloor.block.entity;

import com.sytezo.clearfloor.block.BossJukeboxBlock;
import com.sytezo.clearfloor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BossJukeboxBlockEntity extends BlockEntity {
    private ItemStack record = ItemStack.f_41583_;
    private int ticksUntilSongEnds;

    public BossJukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOSS_JUKEBOX.get(), pos, state);
    }

    public ItemStack getRecord() {
        return record;
    }

    public void setRecord(ItemStack stack) {
        record = stack.m_255036_(1);
        // A stack that is not a record gets a countdown of 0, so isPlaying reports false right
        // away.
        ticksUntilSongEnds = stack.m_41720_() instanceof RecordItem recordItem ? recordItem.m_43036_() : 0;
        m_6596_();
    }

    public ItemStack removeRecord() {
        ItemStack stack = record;
        record = ItemStack.f_41583_;
        ticksUntilSongEnds = 0;
        m_6596_();
        return stack;
    }

    public boolean isPlaying() {
        return !record.m_41619_() && ticksUntilSongEnds > 0;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!record.m_41619_()) {
            // The record key is written only for a non-empty stack; on load a missing key falls
            // back to the empty stack.
            tag.m_128365_("RecordItem", record.m_41739_(new CompoundTag()));
        }
        tag.m_128405_("TicksUntilSongEnds", ticksUntilSongEnds);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        record = tag.m_128441_("RecordItem") ? ItemStack.m_41712_(tag.m_128469_("RecordItem")) : ItemStack.f_41583_;
        // A missing key reads as 0, so old data loads as not playing.
        ticksUntilSongEnds = tag.m_128451_("TicksUntilSongEnds");
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BossJukeboxBlockEntity jukebox) {
        // The early return keeps the countdown from going below zero once the song is over.
        if (jukebox.ticksUntilSongEnds <= 0) {
            return;
        }
        jukebox.ticksUntilSongEnds--;
        // For example, a countdown of 3 reaches 0 on the third tick, and only PLAYING is cleared;
        // HAS_RECORD stays set until the disc is ejected.
        if (jukebox.ticksUntilSongEnds == 0) {
            jukebox.m_6596_();
            if (state.m_61138_(BossJukeboxBlock.PLAYING)) {
                level.m_7731_(pos, state.m_61124_(BossJukeboxBlock.PLAYING, false), 3);
            }
        }
    }
}
