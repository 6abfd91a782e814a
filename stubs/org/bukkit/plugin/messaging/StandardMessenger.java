// Stand-in for the Bukkit 1.8 API (org.bukkit.plugin.messaging.StandardMessenger): plug-in channels and the listeners of incoming messages.
package org.bukkit.plugin.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {

    private final List<Registration> incoming = new CopyOnWriteArrayList<>();
    private final List<Registration> outgoing = new CopyOnWriteArrayList<>();

    @Override
    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // Bukkit checks the channel name and refuses a registration identical to an existing one;
        // this stub stores any channel, duplicates included.
        incoming.add(new Registration(plugin, channel, listener));
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(new Registration(plugin, channel, null));
    }

    @Override
    public void unregisterIncomingPluginChannel(Plugin plugin) {
        incoming.removeIf(registration -> registration.plugin == plugin);
    }

    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin) {
        outgoing.removeIf(registration -> registration.plugin == plugin);
    }

    @Override
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        // Bukkit throws IllegalArgumentException for a null source player, but this stub passes a
        // null source on to the listeners.
        for (Registration registration : incoming) {
            if (!registration.channel.equals(channel)) {
                continue;
            }
            try {
                registration.listener.onPluginMessageReceived(channel, source, message);
            } catch (Throwable t) {
                System.err.println("Could not pass incoming plugin message to " + registration.plugin.getName());
                t.printStackTrace();
            }
        }
    }

    private static final class Registration {

        private final Plugin plugin;
        private final String channel;
        private final PluginMessageListener listener;

        private Registration(Plugin plugin, String channel, PluginMessageListener listener) {
            this.plugin = plugin;
            this.channel = channel;
            this.listener = listener;
        }
    }
}
