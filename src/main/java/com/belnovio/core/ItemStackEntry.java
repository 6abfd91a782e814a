/*
 * Holds an item stack together with an inventory slot number, both set once by the constructor and
 * only read afterwards.
 */
package com.belnovio.core;

import org.bukkit.inventory.ItemStack;

public class ItemStackEntry {
    private ItemStack item;
    private int slot;

    public ItemStackEntry(ItemStack item, int slot) {
        this.item = item;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getSlot() {
        return slot;
    }
}
