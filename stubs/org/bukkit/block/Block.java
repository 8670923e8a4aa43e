// Stand-in for the Bukkit API: one block of a world.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    Location getLocation();

    World getWorld();

    Chunk getChunk();

    int getX();

    int getY();

    int getZ();
}
