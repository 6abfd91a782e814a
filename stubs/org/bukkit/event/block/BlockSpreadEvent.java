// Stand-in for the Bukkit 1.8 API (org.bukkit.event.block.BlockSpreadEvent), as the plug-in and the start use it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;

/**
 * The source and new state are kept, but unlike Bukkit this stub has no getters for them.
 */
public class BlockSpreadEvent extends BlockEvent implements Cancellable {
    private final Block source;
    private final BlockState newState;
    private boolean cancelled;

    public BlockSpreadEvent(Block block, Block source, BlockState newState) {
        super(block);
        this.source = source;
        this.newState = newState;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
