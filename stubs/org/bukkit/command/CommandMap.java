// Stand-in for the Bukkit 1.8 API (org.bukkit.command.CommandMap), as the plug-in calls it.
package org.bukkit.command;

public interface CommandMap {

    boolean register(String fallbackPrefix, Command command);

    boolean dispatch(CommandSender sender, String commandLine);
}
