package com.belnovio.core.api.handler;

import org.bukkit.entity.Player;

/**
 * Chat hook; returning false stops further handling of that message.
 */
public interface ChatHandler
{

    /**
     * Returns true if chat handling should continue.
     *
     * @param player
     * @param message
     * @param prefix
     * @return
     */
    boolean handleChat(Player player, String message, String prefix);

}
