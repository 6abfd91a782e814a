// Stand-in for the Bukkit 1.8 API (org.bukkit.Chunk), as the plug-in's events carry it.
package org.bukkit;

public interface Chunk {

    int getX();

    int getZ();

    World getWorld();
}
