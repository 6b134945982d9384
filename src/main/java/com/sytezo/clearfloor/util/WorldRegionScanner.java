/*
 * Finds the region files of every level the server yields and reads their 4096-byte headers to
 * list which chunks are stored. discover walks each level's region folder and keeps files named
 * r.<x>.<z>.mca as RegionFileInfo entries. readSavedChunks then turns one entry into absolute
 * chunk coordinates. It needs only the path and region coordinates that discover records.
 */
package com.sytezo.clearfloor.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Le cabecalhos de arquivos .mca para conhecer quais chunks existem de verdade.
 */
public final class WorldRegionScanner {
    private static final Pattern REGION_FILE = Pattern.compile("r\\.(-?\\d+)\\.(-?\\d+)\\.mca");
    /**
     * The region header holds 1024 four-byte location entries, one per chunk of a 32x32 region.
     */
    private static final int REGION_HEADER_BYTES = 4096;

    private WorldRegionScanner() {
    }

    public static List<RegionFileInfo> discover(MinecraftServer server) throws IOException {
        List<RegionFileInfo> result = new ArrayList<>();

        for (ServerLevel level : server.m_129785_()) {
            Path regionDirectory = dimensionDirectory(server, level.m_46472_()).resolve("region");
            // Levels without a region folder are skipped instead of failing.
            if (!Files.isDirectory(regionDirectory)) {
                continue;
            }

            try (Stream<Path> files = Files.list(regionDirectory)) {
                files.filter(Files::isRegularFile)
                        .forEach(path -> parseRegion(level, path, result));
            }
        }

        // Groups results by dimension id string; List.sort is stable, so within a dimension the
        // Files.list order is kept.
        result.sort(Comparator.comparing(info -> info.level().m_46472_().m_135782_().toString()));
        return result;
    }

    public static List<ChunkCoordinate> readSavedChunks(RegionFileInfo regionFile) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(REGION_HEADER_BYTES);
        try (SeekableByteChannel channel = Files.newByteChannel(regionFile.path())) {
            // A single read may return fewer bytes, so reading continues until the buffer is full
            // or the file ends.
            while (buffer.hasRemaining() && channel.read(buffer) != -1) {
            }
        }

        // A file shorter than the full header counts as holding no chunks.
        if (buffer.position() < REGION_HEADER_BYTES) {
            return List.of();
        }

        byte[] header = buffer.array();
        List<ChunkCoordinate> chunks = new ArrayList<>();

        for (int index = 0; index < 32 * 32; index++) {
            int offsetIndex = index * 4;
            // The first three bytes of each entry form a big-endian sector offset; the fourth byte
            // is not read. Offset 0 means the chunk is not stored.
            int sector = ((header[offsetIndex] & 0xFF) << 16)
                    | ((header[offsetIndex + 1] & 0xFF) << 8)
                    | (header[offsetIndex + 2] & 0xFF);
            if (sector == 0) {
                continue;
            }

            // The entry index is x + 32 * z within the region. For region (-1, 2) and index 33: x
            // = -32 + 1 = -31, z = 64 + 1 = 65.
            chunks.add(new ChunkCoordinate(
                    regionFile.x() * 32 + index % 32,
                    regionFile.z() * 32 + index / 32
            ));
        }

        return chunks;
    }

    private static void parseRegion(ServerLevel level, Path path, List<RegionFileInfo> result) {
        Matcher matcher = REGION_FILE.matcher(path.getFileName().toString());
        if (!matcher.matches()) {
            return;
        }

        result.add(new RegionFileInfo(
                level,
                path,
                Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2))
        ));
    }

    /**
     * Three fixed level keys map to the root, DIM-1 and DIM1. Any other key maps to
     * dimensions/<m_135827_>/<m_135815_> under the root.
     */
    private static Path dimensionDirectory(MinecraftServer server, ResourceKey<Level> dimension) {
        Path root = server.m_129843_(LevelResource.f_78182_);
        ResourceLocation id = dimension.m_135782_();

        if (dimension.equals(Level.f_46428_)) {
            return root;
        }

        if (dimension.equals(Level.f_46429_)) {
            return root.resolve("DIM-1");
        }

        if (dimension.equals(Level.f_46430_)) {
            return root.resolve("DIM1");
        }

        return root.resolve("dimensions").resolve(id.m_135827_()).resolve(id.m_135815_());
    }

    /**
     * x and z are region coordinates parsed from the file name, not chunk coordinates.
     */
    public record RegionFileInfo(ServerLevel level, Path path, int x, int z) {
    }

    public record ChunkCoordinate(int x, int z) {
    }
}
