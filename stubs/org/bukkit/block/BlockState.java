// Stand-in for the Bukkit 1.8 API (org.bukkit.block.BlockState): a snapshot of a block, as block events carry it.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {

    Material getType();

    void setType(Material type);

    // Writes the snapshot's type back to the block.
    boolean update();
}
