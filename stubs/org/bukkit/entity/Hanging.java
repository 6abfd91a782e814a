// Stand-in for the Bukkit 1.8 API (org.bukkit.entity.Hanging): paintings and item frames, as HangingBreakEvent carries them.
package org.bukkit.entity;

public interface Hanging extends Entity {
}
