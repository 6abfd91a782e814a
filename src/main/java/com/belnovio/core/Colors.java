package com.belnovio.core;

import com.belnovio.core.api.util.color.CustomColor;

import net.md_5.bungee.api.ChatColor;

public class Colors implements CustomColor {

    /**
     * The chat colours a player can pick, each with the data value of the wool that shows it.
     * Names fit the players' chat_color column (12 characters at most).
     */
    public static final Colors[] COLORS = {
            new Colors("White", ChatColor.WHITE, 0),
            new Colors("Gold", ChatColor.GOLD, 1),
            new Colors("Light Purple", ChatColor.LIGHT_PURPLE, 2),
            new Colors("Aqua", ChatColor.AQUA, 3),
            new Colors("Yellow", ChatColor.YELLOW, 4),
            new Colors("Green", ChatColor.GREEN, 5),
            new Colors("Red", ChatColor.RED, 6),
            new Colors("Dark Gray", ChatColor.DARK_GRAY, 7),
            new Colors("Gray", ChatColor.GRAY, 8),
            new Colors("Dark Aqua", ChatColor.DARK_AQUA, 9),
            new Colors("Dark Purple", ChatColor.DARK_PURPLE, 10),
            new Colors("Blue", ChatColor.BLUE, 11),
            new Colors("Dark Blue", ChatColor.DARK_BLUE, 11),
            new Colors("Dark Green", ChatColor.DARK_GREEN, 13),
            new Colors("Dark Red", ChatColor.DARK_RED, 14),
            new Colors("Black", ChatColor.BLACK, 15)
    };

    private String name;
    private ChatColor color;
    private int id;

    private Colors(String name, ChatColor color, int id) {
        this.name = name;
        this.color = color;
        this.id = id;
    }

    /**
     * Finds a colour by its name, ignoring case.
     * @param name
     * @return the colour, or null when there is none by that name
     */
    public static Colors findByName(String name) {
        for (Colors color : COLORS) {
            if (color.getName().equalsIgnoreCase(name)) {
                return color;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ChatColor getColor() {
        return color;
    }

    @Override
    public int getId() {
        return id;
    }
}
