package com.belnovio.core.api.handler;

import org.bukkit.entity.Player;

/**
 * Runs a whole reload for the given player.
 */
public interface ReloadHandler
{

    /**
     * Handles the whole reload
     * @param player
     */
    void handleReload(Player player);

}
