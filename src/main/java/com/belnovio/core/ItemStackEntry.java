package com.belnovio.core;

import org.bukkit.inventory.ItemStack;

public class ItemStackEntry {
    private ItemStack item;
    private int amount;

    public ItemStackEntry(ItemStack item, int amount) {
        this.item = item;
        this.amount = amount;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getAmount() {
        return amount;
    }
}
