// Stand-in for a Minecraft server's world: blocks kept per chunk, each chunk made the first time
// one of its blocks is read, by the world's generator, or as a plain layered terrain (bedrock,
// stone, dirt, grass up to y 63) for a world without one.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;

public class StandInWorld implements World {
    private final String name;
    private final ChunkGenerator generator;
    private final Map<Long, Material[]> chunks = new HashMap<Long, Material[]>();

    public StandInWorld(String name, ChunkGenerator generator) {
        this.name = name;
        this.generator = generator;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(x, y, z);
    }

    @Override
    public Block getHighestBlockAt(int x, int z) {
        int y = 255;
        while (y >= 0 && getType(x, y, z) == Material.AIR) {
            y--;
        }
        return getBlockAt(x, y + 1, z);
    }

    @Override
    public Chunk getChunkAt(Location location) {
        final int chunkX = location.getBlockX() >> 4;
        final int chunkZ = location.getBlockZ() >> 4;
        return new Chunk() {
            @Override
            public int getX() {
                return chunkX;
            }

            @Override
            public int getZ() {
                return chunkZ;
            }
        };
    }

    private Material[] chunk(int chunkX, int chunkZ) {
        long key = ((long) chunkX << 32) | (chunkZ & 0xffffffffL);
        Material[] blocks = chunks.get(key);
        if (blocks == null) {
            blocks = new Material[16 * 256 * 16];
            // The Random is unseeded and the biome grid is null, so each run builds different
            // chunks, unlike a Bukkit server, which reseeds its Random for every chunk from the
            // chunk coordinates and passes a grid.
            ChunkGenerator.ChunkData data = generator == null ? null
                    : generator.generateChunkData(this, new Random(), chunkX, chunkZ, null);
            for (int i = 0; i < blocks.length; i++) {
                int y = i % 256;
                blocks[i] = data != null ? data.getType(i / 4096, y, (i / 256) % 16)
                        : y == 0 ? Material.BEDROCK : y < 60 ? Material.STONE : y < 63 ? Material.DIRT
                        : y == 63 ? Material.GRASS : Material.AIR;
            }
            chunks.put(key, blocks);
        }
        return blocks;
    }

    private Material getType(int x, int y, int z) {
        return y < 0 || y > 255 ? Material.AIR : chunk(x >> 4, z >> 4)[((x & 15) * 16 + (z & 15)) * 256 + y];
    }

    private class StandInBlock implements Block {
        private final int x;
        private final int y;
        private final int z;

        StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return StandInWorld.this.getType(x, y, z);
        }

        @Override
        public void setType(Material type) {
            if (y >= 0 && y <= 255) {
                chunk(x >> 4, z >> 4)[((x & 15) * 16 + (z & 15)) * 256 + y] = type;
            }
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, x, y, z);
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public Chunk getChunk() {
            return getChunkAt(getLocation());
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }
    }
}
