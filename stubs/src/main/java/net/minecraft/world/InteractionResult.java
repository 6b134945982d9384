// Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS;

    /**
     * The client swings the arm (SUCCESS); the server only consumes the use.
     */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
