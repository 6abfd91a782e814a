package com.belnovio.core.api;

import com.belnovio.core.ConfigFile;
import com.belnovio.core.api.util.config.Config;

import org.bukkit.plugin.Plugin;

public enum CoreAPI {

    INSTANCE;

    /**
     * A config file of the given name in the plugin's data folder.
     */
    public Config createConfig(String name, Plugin plugin) {
        return new ConfigFile(name, plugin);
    }
}
