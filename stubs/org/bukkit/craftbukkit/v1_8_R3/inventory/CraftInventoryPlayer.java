// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer): 36 slots and 4 armour slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, InventoryType.PLAYER, 36, "container.inventory");
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }

    // Boots, leggings, chestplate, helmet.
    @Override
    public synchronized ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public synchronized void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            ItemStack item = items != null && i < items.length ? items[i] : null;
            armor[i] = item == null || item.getType() == Material.AIR ? null : item.clone();
        }
    }

    @Override
    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(heldItemSlot);
    }
}
