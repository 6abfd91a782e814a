// Stand-in for the Bukkit 1.8 API (org.bukkit.event.world.ChunkEvent): base of the chunk events.
package org.bukkit.event.world;

import org.bukkit.Chunk;

public abstract class ChunkEvent extends WorldEvent {

    protected ChunkEvent(Chunk chunk) {
        super(chunk.getWorld());
    }
}
