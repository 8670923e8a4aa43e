// Stand-in for the Bukkit API: a world of blocks, y from 0 to 255.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    /** The air block just above the column's top block (y 0 for a column of air). */
    Block getHighestBlockAt(int x, int z);

    Chunk getChunkAt(Location location);
}
