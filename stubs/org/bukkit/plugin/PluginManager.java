// Stand-in for the Bukkit 1.8 API (org.bukkit.plugin.PluginManager), as the plug-in calls it.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    Plugin getPlugin(String name);

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    void disablePlugins();

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
