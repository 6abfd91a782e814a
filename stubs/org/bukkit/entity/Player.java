// Stand-in for the Bukkit 1.8 API (org.bukkit.entity.Player), as the plug-in calls it.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender {

    @Override
    String getName();

    String getDisplayName();

    void setDisplayName(String name);

    String getPlayerListName();

    void setPlayerListName(String name);

    void kickPlayer(String message);

    boolean performCommand(String command);

    InetSocketAddress getAddress();

    boolean isOnline();

    int getFoodLevel();

    void setFoodLevel(int value);

    float getWalkSpeed();

    void setWalkSpeed(float value);

    Scoreboard getScoreboard();

    Spigot spigot();

    // Spigot's additions; the host's player overrides them.
    class Spigot {

        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
