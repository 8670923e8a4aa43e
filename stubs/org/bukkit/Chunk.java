// Stand-in for the Bukkit API: a 16 by 16 column of blocks, in chunk coordinates.
package org.bukkit;

public interface Chunk {
    int getX();

    int getZ();
}
