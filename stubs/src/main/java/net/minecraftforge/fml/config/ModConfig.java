// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: a config's type names its file.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        /**
         * Only COMMON here; Forge also has CLIENT and SERVER.
         */
        COMMON
    }
}
