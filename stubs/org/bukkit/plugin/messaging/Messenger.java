// Stand-in for the Bukkit 1.8 API (org.bukkit.plugin.messaging.Messenger), as the plug-in calls it.
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface Messenger {

    void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener);

    void registerOutgoingPluginChannel(Plugin plugin, String channel);

    void unregisterIncomingPluginChannel(Plugin plugin);

    void unregisterOutgoingPluginChannel(Plugin plugin);

    void dispatchIncomingMessage(Player source, String channel, byte[] message);
}
