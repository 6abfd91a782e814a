package com.belnovio.core;

import com.belnovio.core.api.rank.Rank;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

public class CoreRank implements Rank {

    private String name;
    private String prefix = "";
    private String color = "";
    private int priority;
    private Map<String, Boolean> permissions = new HashMap<>();

    public CoreRank(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPrefix() {
        return ChatColor.translateAlternateColorCodes('&', prefix);
    }

    @Override
    public String getRawPrefix() {
        return prefix;
    }

    @Override
    public String getColor() {
        return ChatColor.translateAlternateColorCodes('&', color);
    }

    @Override
    public String getRawColor() {
        return color;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * The rank's own map: changes to it change the rank.
     */
    @Override
    public Map<String, Boolean> getPermissions() {
        return permissions;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    @Override
    public void setColor(String color) {
        this.color = color == null ? "" : color;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void addPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    @Override
    public void removePermission(String permission) {
        permissions.remove(permission);
    }

    /**
     * True if this is the given rank or a higher one.
     */
    @Override
    public boolean hasRank(Rank rank) {
        return rank == this || isHigher(rank);
    }

    /**
     * The rank lists sort by ascending priority, from the lowest rank up to the top one,
     * so a greater priority is a higher rank. New ranks start at 0, the bottom.
     */
    @Override
    public boolean isHigher(Rank rank) {
        return priority > rank.getPriority();
    }
}
