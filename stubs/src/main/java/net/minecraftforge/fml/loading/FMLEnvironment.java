// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: the side this process runs.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
