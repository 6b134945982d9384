// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        private float destroyTime;
        private float explosionResistance;
        private SoundType soundType = SoundType.f_56736_;
        private boolean noLootTable;

        public static Properties m_284310_() {
            return new Properties();
        }

        public static Properties m_60926_(Block block) {
            Properties copy = new Properties();
            copy.destroyTime = block.properties.destroyTime;
            copy.explosionResistance = block.properties.explosionResistance;
            copy.soundType = block.properties.soundType;
            copy.noLootTable = block.properties.noLootTable;
            return copy;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            // A negative resistance is kept as given; the game clamps it to zero.
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }
    }
}
