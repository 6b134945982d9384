package com.sytezo.clearfloor.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mantem um snapshot incremental dos chunks carregados por Level, a partir dos
 * eventos de carga e descarga de chunk do Forge.
 */
@Mod.EventBusSubscriber(modid = "dlimpeza")
public final class LoadedChunkTracker {
    /**
     * Keyed by level instance and filled only from load and unload events; chunks already loaded
     * before this subscriber registered are not listed.
     */
    private static final Map<ServerLevel, Set<ChunkPos>> LOADED = new HashMap<>();

    private LoadedChunkTracker() {
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Client levels also fire chunk events, and only server levels are tracked.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        LOADED.computeIfAbsent(level, ignored -> new HashSet<>()).add(event.getChunk().m_7697_());
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // An unload for a level with no recorded loads is ignored rather than creating an empty
        // set.
        Set<ChunkPos> chunks = LOADED.get(level);
        if (chunks != null) {
            chunks.remove(event.getChunk().m_7697_());
        }
    }

    /**
     * Retorna uma cópia independente para que a execução incremental não seja afetada
     * por chunks que entrem ou saiam durante a limpeza.
     */
    public static List<ChunkPos> snapshot(ServerLevel level) {
        Set<ChunkPos> chunks = LOADED.get(level);
        return chunks == null ? List.of() : new ArrayList<>(chunks);
    }

    /**
     * Called when the server stops so that level instances from a closed world are not kept or
     * reused.
     */
    public static void clear() {
        LOADED.clear();
    }
}
