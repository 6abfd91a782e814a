// Stand-in for the Bukkit 1.8 API (org.bukkit.block.BlockFace), as PlayerInteractEvent carries it.
package org.bukkit.block;

public enum BlockFace {
    NORTH,
    EAST,
    SOUTH,
    WEST,
    UP,
    DOWN,
    SELF
}
