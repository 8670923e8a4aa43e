// Stand-in for the Bukkit API (1.12): makes the blocks of a world's chunk the first time it is
// needed.
package org.bukkit.generator;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public abstract class ChunkGenerator {

    /** The biomes of a chunk; the stand-in server hands none. */
    public interface BiomeGrid {
    }

    /** The blocks of one chunk: x and z from 0 to 15, y from 0 to 255. */
    public interface ChunkData {
        void setBlock(int x, int y, int z, Material material);

        Material getType(int x, int y, int z);
    }

    public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);

    /** Chunk data of air only. */
    protected final ChunkData createChunkData(World world) {
        final Material[] blocks = new Material[16 * 256 * 16];
        Arrays.fill(blocks, Material.AIR);
        return new ChunkData() {
            @Override
            public void setBlock(int x, int y, int z, Material material) {
                // Out-of-range coordinates land in another cell or throw, unlike Bukkit, which
                // ignores them.
                blocks[(x * 16 + z) * 256 + y] = material;
            }

            @Override
            public Material getType(int x, int y, int z) {
                return blocks[(x * 16 + z) * 256 + y];
            }
        };
    }
}
