// Stand-in for the Bukkit API: a liquid flows from a block into the next one.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockFromToEvent extends Event {
    private final Block block;
    private final Block to;

    public BlockFromToEvent(Block block, Block to) {
        this.block = block;
        this.to = to;
    }

    public Block getBlock() {
        return block;
    }

    public Block getToBlock() {
        return to;
    }
}
