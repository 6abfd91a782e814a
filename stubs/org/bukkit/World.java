// Stand-in for the Bukkit 1.8 API (org.bukkit.World), as the plug-in calls it.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

    String getName();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);
}
