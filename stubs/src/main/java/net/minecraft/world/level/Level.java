// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: blocks, block entities and
// entities of one dimension, and the level events and particles it shows.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> f_46430_ = new ResourceKey<>(new ResourceLocation("minecraft", "the_end"));
    public final boolean f_46443_;
    /**
     * Level events and particles, as plain text lines, e.g. "event 1010 BlockPos[...] 12".
     */
    public final List<String> events = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * Fixed at -64 here, and 320 below, for every dimension; the game reads both from the
     * dimension type, where the nether and the end span 0 to 256.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    /**
     * Places a state: the old state's block hears of it through m_6810_, and a new EntityBlock gets
     * its block entity.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, and nothing checks the build height or sends neighbour, light or
        // client updates; the game returns false for a position outside the build height.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null && blockEntity.m_58903_().m_155262_(state)) {
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_46747_(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public void m_5898_(Player player, int type, BlockPos pos, int data) {
        events.add("event " + type + " " + pos + " " + data);
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    public void m_7106_(ResourceLocation particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        events.add("particle " + particle + " " + x + " " + y + " " + z);
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /**
     * Host: the client's display tick, m_214162_ of each block within 16 blocks of x, y, z.
     */
    public void animateTick(int x, int y, int z, RandomSource random) {
        for (Map.Entry<BlockPos, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
            BlockPos pos = entry.getKey();
            if (Math.abs(pos.m_123341_() - x) <= 16 && Math.abs(pos.m_123342_() - y) <= 16
                    && Math.abs(pos.m_123343_() - z) <= 16) {
                entry.getValue().m_60734_().m_214162_(entry.getValue(), this, pos, random);
            }
        }
    }

    /**
     * Runs the tickers that each EntityBlock gives for its block entity.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
            BlockState state = m_8055_(entry.getKey());
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, entry.getValue().m_58903_());
                if (ticker != null) {
                    ticker.tick(this, entry.getKey(), state, entry.getValue());
                }
            }
        }
    }
}
