// Stand-in for the Bukkit 1.8 API (org.bukkit.inventory.InventoryView): a player's open window, top inventory above its own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public String getTitle() {
        return getTopInventory().getTitle();
    }

    public ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }

    public void setCursor(ItemStack item) {
        getPlayer().setItemOnCursor(item);
    }

    public int countSlots() {
        return getTopInventory().getSize() + getBottomInventory().getSize();
    }

    // The inventory a raw slot of this view falls in: null outside, else the top or the bottom one.
    public Inventory getInventory(int rawSlot) {
        if (rawSlot == OUTSIDE || rawSlot < 0 || rawSlot >= countSlots()) {
            return null;
        }
        return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
    }

    // A raw slot to the index inside its inventory; the bottom player inventory shows slots 9-35 first, then the hotbar 0-8.
    public int convertSlot(int rawSlot) {
        int topSize = getTopInventory().getSize();
        if (rawSlot < topSize) {
            return rawSlot;
        }
        int slot = rawSlot - topSize;
        if (getBottomInventory() instanceof PlayerInventory) {
            slot = slot >= 27 ? slot - 27 : slot + 9;
        }
        return slot;
    }

    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inventory = getInventory(rawSlot);
        if (inventory != null) {
            inventory.setItem(convertSlot(rawSlot), item);
        }
    }

    public void close() {
        getPlayer().closeInventory();
    }
}
