/*
 * Pairs a ChatColor with a name and an integer id.
 */
package com.belnovio.core.api.util.color;

import net.md_5.bungee.api.ChatColor;

public interface CustomColor {

    String getName();
    ChatColor getColor();
    int getId();
}
