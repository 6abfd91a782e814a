// Stand-in for the Bukkit 1.8 API (org.bukkit.configuration.ConfigurationSection): values by dotted path.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Bukkit's ConfigurationSection also declares getters for doubles, longs and subsections, absent
 * here.
 */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    void addDefault(String path, Object value);

    ConfigurationSection createSection(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<?> getList(String path);

    List<?> getList(String path, List<?> def);

    List<String> getStringList(String path);
}
