// Stand-in for the Bukkit 1.8 API (org.bukkit.command.Command), as the plug-in calls it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Bukkit's Command also carries a label, description and usage, which this stub lacks.
 */
public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String permission;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
