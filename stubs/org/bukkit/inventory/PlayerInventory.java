// Stand-in for the Bukkit 1.8 API (org.bukkit.inventory.PlayerInventory): 36 slots (0-8 the hotbar).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {

    @Override
    HumanEntity getHolder();
}
