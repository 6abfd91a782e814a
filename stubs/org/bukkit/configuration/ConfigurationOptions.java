// Stand-in for the Bukkit 1.8 API (org.bukkit.configuration.ConfigurationOptions).
package org.bukkit.configuration;

/**
 * Lacks Bukkit's path separator and configuration link.
 */
public class ConfigurationOptions {

    private boolean copyDefaults;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
