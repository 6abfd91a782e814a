package com.belnovio.core.api.handler;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Settings menu hook that handles the inventory opening and every click in it for a player.
 */
public interface SettingsHandler
{

    /**
     * Handles the whole inventory click
     * @param player
     * @param e
     */
    void handleClick(Player player, InventoryClickEvent e);

    /**
     * Handles the whole inventory open
     * @param player
     * @param inventory
     */
    void handleOpen(Player player, Inventory inventory);

}
