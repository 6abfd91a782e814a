/*
 * Wraps one YAML file in the plugin's data folder: the constructor resolves the name plus .yml and
 * loads it at once, getConfig hands out the in-memory configuration for edits, and save writes it
 * back to the same file.
 */
package com.belnovio.core;

import com.belnovio.core.api.util.config.Config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigFile implements Config {

    private File file;
    private FileConfiguration config;

    public ConfigFile(String name, Plugin plugin) {
        this.file = toFile(name, plugin);
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public static boolean exists(String name, Plugin plugin) {
        return toFile(name, plugin).exists();
    }

    // The name may hold a sub-folder, e.g. "players/" + uuid
    private static File toFile(String name, Plugin plugin) {
        return new File(plugin.getDataFolder(), name + ".yml");
    }

    @Override
    public void save() {
        try {
            // An IOException is only printed, so the caller gets no signal that the write failed.
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FileConfiguration getConfig() {
        return config;
    }

    @Override
    public File getFile() {
        return file;
    }
}
