// Stand-in for the Bukkit 1.8 API (org.bukkit.plugin.ServicesManager), as the plug-in calls it.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);

    <T> T load(Class<T> service);

    void unregisterAll(Plugin plugin);
}
