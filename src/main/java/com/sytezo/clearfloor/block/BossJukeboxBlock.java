/*
 * Jukebox-like block whose state carries two flags, HAS_RECORD and PLAYING, while the record
 * itself sits in a BossJukeboxBlockEntity. Using the block with a record on the server stores it
 * in the entity, sets both flags and fires a level event. Using it while loaded, or replacing it
 * with a different block, goes through ejectRecord, which drops the stack and clears both flags. A
 * ticker, built only when the level flag allows it, counts the song down in the entity and clears
 * PLAYING. The random display tick emits particles only while PLAYING is set.
 */
package com.sytezo.clearfloor.block;

import com.sytezo.clearfloor.block.entity.BossJukeboxBlockEntity;
import com.sytezo.clearfloor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class BossJukeboxBlock extends Block implements EntityBlock {
    /**
     * HAS_RECORD reuses a shared vanilla property, while PLAYING is a property created here under
     * the name "playing".
     */
    public static final BooleanProperty HAS_RECORD = BlockStateProperties.f_61439_;
    public static final BooleanProperty PLAYING = BooleanProperty.m_61465_("playing");

    public BossJukeboxBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state has both flags false, so a freshly placed block shows as empty and
        // silent.
        m_49959_(f_49792_.m_61090_().m_61124_(HAS_RECORD, false).m_61124_(PLAYING, false));
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // A loaded block always ejects, whatever the player holds, so swapping discs takes two
        // interactions.
        if (state.m_61143_(HAS_RECORD)) {
            if (level instanceof ServerLevel serverLevel
                    && level.m_7702_(pos) instanceof BossJukeboxBlockEntity jukebox) {
                ejectRecord(serverLevel, pos, state, jukebox);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        ItemStack stack = player.m_21120_(hand);
        // Only RecordItem stacks are accepted; any other item falls through to PASS so its own use
        // can run.
        if (stack.m_41720_() instanceof RecordItem record) {
            if (level instanceof ServerLevel serverLevel) {
                BossJukeboxBlockEntity jukebox = level.m_7702_(pos) instanceof BossJukeboxBlockEntity entity
                        ? entity
                        : null;
                if (jukebox != null) {
                    jukebox.setRecord(stack);
                }
                // Flag 3 notifies neighbours and sends the new state to clients, so the particles
                // and model switch on.
                serverLevel.m_7731_(pos, state.m_61124_(HAS_RECORD, true).m_61124_(PLAYING, true), 3);
                serverLevel.m_5898_(null, 1010, pos, Item.m_41393_(record));
                player.m_36220_(Stats.f_12965_);
                // The held stack shrinks by one unless the player ability flag is set.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The check skips state changes that keep the same block, such as toggling PLAYING, which
        // would otherwise eject the disc on every flag update.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel
                && level.m_7702_(pos) instanceof BossJukeboxBlockEntity jukebox) {
            ejectRecord(serverLevel, pos, state, jukebox);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BossJukeboxBlockEntity(pos, state);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, or the default state and the setValue calls on
        // them would fail.
        builder.m_61104_(HAS_RECORD, PLAYING);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker; other entity types are rejected too, which keeps the cast
        // below valid.
        if (level.f_46443_ || type != ModBlockEntities.BOSS_JUKEBOX.get()) {
            return null;
        }
        return (tickerLevel, pos, blockState, blockEntity) -> BossJukeboxBlockEntity.serverTick(
                tickerLevel,
                pos,
                blockState,
                (BossJukeboxBlockEntity) blockEntity);
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Returns unless PLAYING is set and the bound-4 random draw comes out zero.
        if (!state.m_61143_(PLAYING) || random.m_188503_(4) != 0) {
            return;
        }
        level.m_7106_(
                ParticleTypes.f_123758_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.2,
                pos.m_123343_() + 0.5,
                random.m_188503_(24) / 24.0,
                0.0,
                0.0);
    }

    private void ejectRecord(ServerLevel level, BlockPos pos, BlockState state, BossJukeboxBlockEntity jukebox) {
        ItemStack record = jukebox.removeRecord();
        level.m_46796_(1011, pos, 0);
        if (!record.m_41619_()) {
            m_49840_(level, pos, record);
        }
        // During removal the position already holds the new block, so the state is reset only
        // while this block is still there; that avoids writing jukebox state over the replacement.
        if (level.m_8055_(pos).m_60713_(this)) {
            level.m_7731_(
                    pos,
                    state.m_61124_(HAS_RECORD, false).m_61124_(PLAYING, false),
                    3);
        }
    }
}
