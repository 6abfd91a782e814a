// Stand-in for the Bukkit 1.8 API (org.bukkit.plugin.SimplePluginManager): plug-ins by name, the command map (field commandMap) and @EventHandler dispatch.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {

    private final Server server;
    private final SimpleCommandMap commandMap;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<>();

    public SimplePluginManager(Server server, SimpleCommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
    }

    // Bukkit loads plug-ins from jars; the stand-in host hands them in already built.
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        // Unlike Bukkit, which before enabling registers the commands declared in plugin.yml in
        // the command map and then fires PluginEnableEvent, this stub only sets the enabled flag.
        if (!plugin.isEnabled()) {
            System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (Throwable t) {
                System.err.println("Error occurred while enabling " + plugin.getName());
                t.printStackTrace();
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Bukkit fires PluginDisableEvent when disabling; this stub fires no event.
        if (plugin.isEnabled()) {
            System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable t) {
                System.err.println("Error occurred while disabling " + plugin.getName());
                t.printStackTrace();
            }
            server.getScheduler().cancelTasks(plugin);
            server.getServicesManager().unregisterAll(plugin);
            listeners.removeIf(listener -> listener.plugin == plugin);
            server.getMessenger().unregisterIncomingPluginChannel(plugin);
            server.getMessenger().unregisterOutgoingPluginChannel(plugin);
        }
    }

    @Override
    public void disablePlugins() {
        List<Plugin> list = new ArrayList<>(plugins.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            disablePlugin(list.get(i));
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        for (Method method : listener.getClass().getMethods()) {
            methods.add(method);
        }
        for (Method method : listener.getClass().getDeclaredMethods()) {
            methods.add(method);
        }
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic() || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            method.setAccessible(true);
            listeners.add(new RegisteredListener(plugin, listener, method, handler));
        }
    }

    @Override
    public void callEvent(Event event) {
        // Bukkit throws IllegalStateException when an asynchronous event is fired from the main
        // server thread; this stub makes no thread check and runs any event on the caller's
        // thread.
        List<RegisteredListener> matching = new ArrayList<>();
        for (RegisteredListener listener : listeners) {
            if (listener.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(listener);
            }
        }
        matching.sort(Comparator.comparing(listener -> listener.handler.priority()));
        for (RegisteredListener listener : matching) {
            if (listener.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                listener.method.invoke(listener.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + listener.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class RegisteredListener {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final EventHandler handler;

        private RegisteredListener(Plugin plugin, Listener listener, Method method, EventHandler handler) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }
}
