/*
 * Builds Bukkit item stacks that carry a display name and, by overload, an amount, a durability
 * value and lore lines, and turns a loaded config value into an item array. Every createItem
 * overload follows the same order: create the stack, fetch its meta, set name and lore on that
 * meta, then store the meta back on the stack.
 */
package com.belnovio.core.api.util;

import com.belnovio.core.api.command.APICommand;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {

    public static ItemStack createItem(Material material, String displayName) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        // getItemMeta hands back a copy, so the name set above only reaches the stack once the
        // meta is stored back here.
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, String... lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        // Arrays.asList wraps the varargs array in call order, so createItem(STONE, "Rock", "a",
        // "b") shows lore line "a" above "b"; with no lore arguments the item gets an empty lore
        // list.
        meta.setLore(Arrays.asList(lore));
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, int amount, String... lore) {
        // The amount goes straight into the stack constructor without any range check here.
        ItemStack itemStack = new ItemStack(material, amount);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        meta.setLore(Arrays.asList(lore));
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, List<String> lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        // The given list is handed to setLore as is, so its order becomes the order of the lore
        // lines.
        meta.setLore(lore);
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, int amount) {
        ItemStack itemStack = new ItemStack(material, amount);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, int amount, short durability) {
        // The short is passed as the stack's damage value in the three-argument constructor.
        ItemStack itemStack = new ItemStack(material, amount, durability);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, int amount, short durability, List<String> lore) {
        boolean flag = StringUtil.checkFlag;
        ItemStack itemStack = new ItemStack(material, amount, durability);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        meta.setLore(lore);
        itemStack.setItemMeta(meta);

        // inverts StringUtil's flag while APICommand's flag is set
        if (APICommand.checkFlag) {
            StringUtil.checkFlag = !flag;
        }

        return itemStack;
    }

    public static ItemStack createItem(Material material, String displayName, int amount, short durability, String... lore) {
        ItemStack itemStack = new ItemStack(material, amount, durability);
        ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(displayName);
        boolean flag = StringUtil.checkFlag;
        meta.setLore(Arrays.asList(lore));
        itemStack.setItemMeta(meta);

        // toggles APICommand's flag while StringUtil's flag is set
        if (flag) {
            APICommand.checkFlag = !APICommand.checkFlag;
        }

        return itemStack;
    }

    /**
     * The object must be a list of item stacks: a non-list fails the cast with ClassCastException,
     * and an element of another type makes toArray throw ArrayStoreException; an empty list gives
     * an array of length 0.
     */
    @SuppressWarnings("unchecked")
    public static ItemStack[] fromConfig(Object object) {
        return ((List<ItemStack>) object).toArray(new ItemStack[0]);
    }
}
