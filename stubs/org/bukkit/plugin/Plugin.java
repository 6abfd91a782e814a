// Stand-in for the Bukkit 1.8 API (org.bukkit.plugin.Plugin), as the plug-in calls it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    String getName();

    Server getServer();

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    void saveDefaultConfig();

    void reloadConfig();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
