// Stand-in for the Bukkit 1.8 API (org.bukkit.inventory.ItemStack): works without a running server.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaSkull;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps the type, amount, damage and a meta copy in plain fields, without Bukkit's item factory,
 * so no meta is checked against the item's type.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(int typeId) {
        this(Material.getMaterial(typeId));
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        if (stack.meta != null) {
            this.meta = stack.meta.clone();
        }
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    // A copy of this stack's meta (a new empty one when it has none); null for air.
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.SKULL_ITEM ? new CraftMetaSkull() : new CraftMetaItem();
    }

    public boolean hasItemMeta() {
        return meta != null && !((CraftMetaItem) meta).isEmpty();
    }

    /**
     * This always returns true. Bukkit returns false, leaving the stack unchanged, when the meta
     * does not fit the item's type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null || ((CraftMetaItem) itemMeta).isEmpty()) {
            this.meta = null;
        } else {
            this.meta = itemMeta.clone();
        }
        return true;
    }

    // Same type, damage and meta, whatever the amount.
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (stack == this) {
            return true;
        }
        return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || meta.equals(stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack stack = (ItemStack) obj;
        return amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        // Adds the damage value when it is nonzero, which Bukkit's form leaves out.
        return "ItemStack{" + type.name() + " x " + amount + (durability != 0 ? ", data=" + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
