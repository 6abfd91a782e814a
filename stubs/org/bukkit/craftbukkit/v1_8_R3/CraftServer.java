// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.CraftServer): the server behind Bukkit, with its main thread ticking 20 times a second.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.messaging.StandardMessenger;

public class CraftServer implements Server {

    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, commandMap);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final StandardMessenger messenger = new StandardMessenger();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    // Everyone who has joined, by lower-case name, as the profile service answers them.
    private final Map<String, String> knownNames = new ConcurrentHashMap<>();
    private volatile Thread mainThread;
    private volatile boolean running;

    public CraftServer() {
        Bukkit.setServer(this);
        worlds.add(new CraftWorld("world"));
    }

    /**
     * The loop only drives the scheduler's heartbeat every 50 ms; unlike a real server, nothing
     * else is ticked. When it falls more than a second behind, it resets its target time instead
     * of running the missed ticks.
     */
    public void start() {
        running = true;
        mainThread = new Thread(() -> {
            long next = System.nanoTime();
            int tick = 0;
            while (running) {
                scheduler.mainThreadHeartbeat(++tick);
                next += 50_000_000L;
                long wait;
                while (running && (wait = next - System.nanoTime()) > 0) {
                    LockSupport.parkNanos(wait);
                }
                if (next < System.nanoTime() - 1_000_000_000L) {
                    next = System.nanoTime();
                }
            }
        }, "Server thread");
        mainThread.setDaemon(true);
        mainThread.start();
    }

    public void shutdown() {
        running = false;
        if (mainThread != null && Thread.currentThread() != mainThread) {
            try {
                mainThread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        scheduler.shutdown();
        Bukkit.setServer(null);
    }

    public void addPlayer(CraftPlayer player) {
        players.add(player);
        knownNames.put(player.getName().toLowerCase(Locale.ENGLISH), player.getName());
    }

    public String getKnownName(String name) {
        return knownNames.get(name.toLowerCase(Locale.ENGLISH));
    }

    // Disconnects a player: PlayerQuitEvent, then gone, then the quit message.
    public void disconnect(CraftPlayer player, String quitMessage) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, quitMessage);
        pluginManager.callEvent(event);
        players.remove(player);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    public void kick(CraftPlayer player, String reason) {
        // Off the main thread, this stub reschedules the kick onto it, where Spigot throws
        // IllegalStateException for an asynchronous kick.
        if (!isPrimaryThread()) {
            scheduler.runTask(null, () -> kick(player, reason));
            return;
        }
        if (!players.contains(player)) {
            return;
        }
        PlayerKickEvent event = new PlayerKickEvent(player, reason, ChatColor.YELLOW + player.getName() + " left the game.");
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        System.out.println("[" + player.getName() + "] kicked: " + ChatColor.stripColor(event.getReason()));
        disconnect(player, event.getLeaveMessage());
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public SimpleServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public StandardMessenger getMessenger() {
        return messenger;
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        int delta = Integer.MAX_VALUE;
        for (Player player : players) {
            if (player.getName().toLowerCase(Locale.ENGLISH).startsWith(lowerName)) {
                int currentDelta = player.getName().length() - lowerName.length();
                if (currentDelta < delta) {
                    found = player;
                    delta = currentDelta;
                }
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public CraftPlayer getPlayerExact(String name) {
        for (CraftPlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equalsIgnoreCase(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public int getMaxPlayers() {
        // Fixed at 20 here, where CraftBukkit reads the limit from its server properties.
        return 20;
    }

    @Override
    public int broadcastMessage(String message) {
        // Every online player and the console get the message, where CraftBukkit sends it only to
        // those holding the bukkit.broadcast.user permission.
        for (Player player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size() + 1;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) {
                return true;
            }
        } catch (Throwable t) {
            System.err.println("Unhandled exception executing command '" + commandLine + "'");
            t.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
        sender.sendMessage("Unknown command");
        return false;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }
}
