// Stand-in for the Bukkit API: a player places a block, which already has its new material.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
    private final Block placedBlock;
    private final Player player;

    public BlockPlaceEvent(Block placedBlock, Player player) {
        this.placedBlock = placedBlock;
        this.player = player;
    }

    public Block getBlock() {
        return placedBlock;
    }

    public Player getPlayer() {
        return player;
    }
}
