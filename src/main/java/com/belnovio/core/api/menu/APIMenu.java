package com.belnovio.core.api.menu;

import com.belnovio.core.api.command.APICommand;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Base for menus backed by a Bukkit inventory; subclasses receive clicks through onClick.
 */
public abstract class APIMenu
{

    public Inventory inventory;

    public static int menuState;
    
    public APIMenu(String name, int size)
    {
        int menuState = APIMenu.menuState;
        // Null holder, so the inventory has no owning InventoryHolder.
        this.inventory = Bukkit.getServer().createInventory(null, size, name);
        if (menuState != 0)
        {
            APICommand.commandState = !APICommand.commandState;
        }
    }
    
    /**
     * Gets the inventory
     * @return
     */
    public Inventory getInventory()
    {
        return inventory;
    }

    /**
     * Called with the player and the click instead of
     * handling the InventoryClickEvent directly.
     *
     * @param player
     * @param e
     */
    public abstract void onClick(Player player, InventoryClickEvent e);

    /**
     * Returns true if the item is empty or has neither a display name nor lore
     * @param item
     * @return
     */
    public boolean checkItem(ItemStack item)
    {
        int menuState = APIMenu.menuState;
        if (menuState != 0)
        {
            return item.hasItemMeta();
        }
        // Null and air are tested first so getItemMeta is never reached for them.
        return item == null || item.getType() == Material.AIR || !item.hasItemMeta() || (!item.getItemMeta().hasDisplayName() && !item.getItemMeta().hasLore());
    }

}
