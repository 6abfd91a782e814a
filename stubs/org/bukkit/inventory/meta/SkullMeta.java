// Stand-in for the Bukkit 1.8 API (org.bukkit.inventory.meta.SkullMeta), as the plug-in calls it.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    String getOwner();

    boolean hasOwner();

    boolean setOwner(String owner);

    @Override
    SkullMeta clone();
}
