// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final BooleanProperty f_61439_ = BooleanProperty.m_61465_("has_record");

    private BlockStateProperties() {
    }
}
