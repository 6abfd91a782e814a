// Stand-in for the Bukkit 1.8 API (org.bukkit.event.world.ChunkUnloadEvent), as the plug-in and the start use it.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Cancellable;

public class ChunkUnloadEvent extends ChunkEvent implements Cancellable {
    private boolean cancel;

    public ChunkUnloadEvent(Chunk chunk) {
        super(chunk);
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
