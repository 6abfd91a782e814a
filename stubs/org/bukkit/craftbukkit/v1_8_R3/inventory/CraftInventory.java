// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory): an inventory holding items by slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private static final int MAX_STACK = 64;

    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;

    // A chest-like inventory as Server#createInventory makes it.
    public CraftInventory(InventoryHolder holder, int size, String title) {
        // Here a null title falls back to the chest's default title. In CraftBukkit a null title
        // passed to createInventory fails validation instead.
        this(holder, InventoryType.CHEST, size, title == null ? InventoryType.CHEST.getDefaultTitle() : title);
        if (size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        if (this.title.length() > 32) {
            throw new IllegalArgumentException("Title must be no longer than 32 characters: " + this.title);
        }
    }

    // An inventory of a given type at its default size and title.
    public CraftInventory(InventoryHolder holder, InventoryType type) {
        this(holder, type, type.getDefaultSize(), type.getDefaultTitle());
    }

    protected CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    // The stack in the slot itself (changes to it show in the inventory), or null when the slot is empty.
    @Override
    public synchronized ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    // Fills stacks of the same item first, then empty slots; returns what didn't fit by argument index.
    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            if (item == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            int max = Math.min(item.getMaxStackSize(), MAX_STACK);
            int remaining = item.getAmount();
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                ItemStack stack = items[slot];
                if (stack != null && stack.isSimilar(item) && stack.getAmount() < max) {
                    int moved = Math.min(max - stack.getAmount(), remaining);
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            while (remaining > 0) {
                int slot = firstEmpty();
                if (slot == -1) {
                    ItemStack rest = item.clone();
                    rest.setAmount(remaining);
                    leftover.put(i, rest);
                    break;
                }
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(max, remaining));
                items[slot] = stack;
                remaining -= stack.getAmount();
            }
        }
        return leftover;
    }

    @Override
    public synchronized ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public synchronized int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }

    @Override
    public String toString() {
        return "CraftInventory{" + type + ", title=" + title + ", size=" + items.length + "}";
    }
}
