// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender): the console prints plain lines to stdout.
package org.bukkit.craftbukkit.v1_8_R3.command;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleCommandSender implements ConsoleCommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // Always true here, where the real console is an op whose attachments can still deny a
        // permission.
        return true;
    }
}
