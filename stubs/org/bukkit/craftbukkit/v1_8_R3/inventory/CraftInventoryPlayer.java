// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer): 36 slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.PlayerInventory;

/**
 * Has no armour slots or held item, unlike CraftBukkit's player inventory.
 */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, InventoryType.PLAYER, 36, "container.inventory");
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }
}
