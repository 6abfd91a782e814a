// Stand-in for the Bukkit 1.8 API (org.bukkit.command.CommandSender), as the plug-in calls it.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
