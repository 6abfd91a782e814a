// The start of the stand-in host: builds the server, loads Vault and the plug-in plugin.yml names, then runs lines from stdin (console commands and verbs).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.Vault;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class Main {

    private static CraftServer server;
    private static ProfileService profiles;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        startServer(new File("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server != null && (line = in.readLine()) != null) {
            try {
                handle(line);
                if (server != null) {
                    settle();
                }
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopServer();
    }

    // Builds the server, starts its main thread and the profile service, then loads and enables Vault and the plug-in.
    public static synchronized CraftServer startServer(File root) throws Exception {
        server = new CraftServer();
        profiles = new ProfileService(server, Integer.getInteger("standin.profilePort", 25566));
        server.start();
        Map<?, ?> description;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("plugin.yml is not on the classpath");
            }
            description = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        }
        // Plug-ins are built from classes on the classpath, not loaded from jars in this folder as
        // Bukkit does. plugins/<name> serves only as each plug-in's data folder.
        File plugins = new File(root, "plugins");
        onMain(() -> {
            JavaPlugin vault = load(new Vault(), "Vault", plugins);
            String name = String.valueOf(description.get("name"));
            JavaPlugin plugin = load((JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance(), name, plugins);
            // UUIDLookup's optional service addresses: this machine's stand-in.
            plugin.getConfig().set("profile-service", profiles.getBase() + "/users/profiles/minecraft/");
            plugin.getConfig().set("namemc-service", profiles.getBase() + "/server/" + name + "/likes?profile=");
            server.getPluginManager().enablePlugin(vault);
            server.getPluginManager().enablePlugin(plugin);
            return null;
        });
        return server;
    }

    private static JavaPlugin load(JavaPlugin plugin, String name, File plugins) {
        plugin.init(server, name, new File(plugins, name));
        server.getPluginManager().addPlugin(plugin);
        return plugin;
    }

    // Disconnects the players as a stopping server does, disables the plug-ins on the main thread, then stops the threads and the profile service.
    public static synchronized void stopServer() throws Exception {
        if (server == null) {
            return;
        }
        onMain(() -> {
            // Players leave with no kick message, whereas a stopping Bukkit server kicks each one
            // with its shutdown message.
            new ArrayList<>(server.getOnlinePlayers()).forEach(p -> server.disconnect((CraftPlayer) p, null));
            return null;
        });
        settle();
        onMain(() -> {
            server.getPluginManager().disablePlugins();
            return null;
        });
        profiles.stop();
        server.shutdown();
        server = null;
    }

    public static CraftServer getServer() {
        return server;
    }

    // The host's name->uuid rule (offline mode).
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // Waits the given number of ticks.
    public static void waitTicks(int ticks) throws InterruptedException {
        int until = server.getScheduler().getCurrentTick() + ticks;
        while (server.getScheduler().getCurrentTick() < until) {
            Thread.sleep(5);
        }
    }

    // Waits (10 s at most) until two ticks in a row pass with no task running and no one-shot task due.
    public static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 2 && System.currentTimeMillis() < deadline) {
            waitTicks(1);
            quiet = server.getScheduler().isIdle() ? quiet + 1 : 0;
        }
    }

    // Runs one input line; what must run on the main thread has run there when this returns.
    public static synchronized void handle(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty()) {
            return;
        }
        int colon = line.indexOf(": ");
        if (colon > 0 && line.substring(0, colon).matches("\\w{1,16}")) {
            chat(player(line.substring(0, colon)), line.substring(colon + 2));
            return;
        }
        String[] args = line.split("\\s+");
        World world = server.getWorld("world");
        Block block = world.getBlockAt(0, 64, 0);
        switch (args[0].toLowerCase()) {
            case "join":
                join(arg(args, 1), args.length > 2 ? args[2] : "127.0.0.1");
                break;
            case "quit":
                CraftPlayer quitting = player(arg(args, 1));
                onMain(() -> {
                    server.disconnect(quitting, ChatColor.YELLOW + quitting.getName() + " left the game.");
                    return null;
                });
                break;
            case "click":
                click(player(arg(args, 1)), Integer.parseInt(arg(args, 2)));
                break;
            case "rain":
                fire("rain", new WeatherChangeEvent(world, true));
                break;
            case "thunder":
                fire("thunder", new ThunderChangeEvent(world, true));
                break;
            case "spawn":
                EntityType type = EntityType.valueOf(arg(args, 1).toUpperCase());
                fire("spawn", new CreatureSpawnEvent(new CraftLivingEntity(world, type), CreatureSpawnEvent.SpawnReason.NATURAL));
                break;
            case "unload":
                fire("unload", new ChunkUnloadEvent(world.getChunkAt(0, 0)));
                break;
            case "decay":
                fire("decay", new LeavesDecayEvent(block));
                break;
            case "hanging":
                fire("hanging", new HangingBreakEvent(new Painting(world), HangingBreakEvent.RemoveCause.PHYSICS));
                break;
            case "burn":
                fire("burn", new BlockBurnEvent(block));
                break;
            case "spread":
                Block above = world.getBlockAt(0, 65, 0);
                BlockState fire = above.getState();
                fire.setType(Material.FIRE);
                fire("spread", new BlockSpreadEvent(above, block, fire));
                break;
            case "break":
                breakBlock(player(arg(args, 1)));
                break;
            case "place":
                place(player(arg(args, 1)));
                break;
            case "interact":
                interact(player(arg(args, 1)), arg(args, 2));
                break;
            case "fall":
                // The falling block is built as a living entity here, though in Bukkit a
                // FallingBlock is not a LivingEntity.
                fire("fall", new EntityChangeBlockEvent(new CraftLivingEntity(world, EntityType.FALLING_BLOCK)));
                break;
            case "proxy":
                proxy(args);
                break;
            case "like":
                profiles.like(arg(args, 1));
                break;
            case "stop":
                stopServer();
                break;
            default:
                String command = line;
                onMain(() -> server.dispatchCommand(server.getConsoleSender(), command));
        }
    }

    private static String arg(String[] args, int index) {
        if (index >= args.length) {
            throw new IllegalArgumentException("Missing argument " + index + " for " + args[0]);
        }
        return args[index];
    }

    private static CraftPlayer player(String name) {
        CraftPlayer player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static <T> T onMain(Callable<T> task) throws Exception {
        if (server.isPrimaryThread()) {
            return task.call();
        }
        try {
            // No plug-in is passed here, which Bukkit's scheduler refuses with
            // IllegalArgumentException.
            return server.getScheduler().callSyncMethod(null, task).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    // Fires an event on the main thread and prints whether it ended cancelled.
    private static boolean fire(String verb, Event event) throws Exception {
        boolean cancelled = onMain(() -> {
            server.getPluginManager().callEvent(event);
            return ((Cancellable) event).isCancelled();
        });
        System.out.println(verb + ": " + (cancelled ? "cancelled" : "allowed"));
        return cancelled;
    }

    private static void join(String name, String ip) throws Exception {
        UUID uuid = uuidOf(name);
        InetAddress address = InetAddress.getByName(ip);
        // Bukkit fires the pre-login on a thread of its own; the caller's thread is off the main one.
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, address, uuid);
        server.getPluginManager().callEvent(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println("[" + name + "] refused: " + ChatColor.stripColor(preLogin.getKickMessage()));
            return;
        }
        onMain(() -> {
            CraftPlayer old = server.getPlayerExact(name);
            if (old != null) {
                server.kick(old, "You logged in from another location");
            }
            // The address always carries port 25565, whereas a real player's address has the
            // client's own port.
            CraftPlayer player = new CraftPlayer(server, name, uuid, new InetSocketAddress(ip, 25565));
            PlayerLoginEvent login = new PlayerLoginEvent(player);
            server.getPluginManager().callEvent(login);
            if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
                System.out.println("[" + name + "] refused: " + ChatColor.stripColor(login.getKickMessage()));
                return null;
            }
            server.addPlayer(player);
            PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
            server.getPluginManager().callEvent(join);
            if (join.getJoinMessage() != null) {
                server.broadcastMessage(join.getJoinMessage());
            }
            return null;
        });
    }

    private static void chat(CraftPlayer player, String text) throws Exception {
        if (text.startsWith("/")) {
            onMain(() -> {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
                }
                return null;
            });
            return;
        }
        // Chat comes in off the main thread, as from a player's connection.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, new HashSet<>(server.getOnlinePlayers()));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            String message = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
            server.getConsoleSender().sendMessage(message);
            event.getRecipients().forEach(recipient -> recipient.sendMessage(message));
        }
    }

    // A left click on a raw slot of the open view; if allowed, the cursor and the slot swap, as picking up or putting down does.
    private static void click(CraftPlayer player, int rawSlot) throws Exception {
        InventoryView view = player.getOpenInventory();
        ItemStack current = view.getItem(rawSlot);
        ItemStack cursor = view.getCursor();
        // Any slot inside the view counts as CONTAINER, whereas Bukkit also reports QUICKBAR,
        // ARMOR, RESULT and other slot types.
        InventoryType.SlotType slotType = view.getInventory(rawSlot) == null ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, rawSlot);
        if (!fire("click", event) && slotType != InventoryType.SlotType.OUTSIDE) {
            onMain(() -> {
                view.setItem(rawSlot, cursor);
                view.setCursor(current);
                return null;
            });
        }
    }

    // The block under the player's feet.
    private static void breakBlock(CraftPlayer player) throws Exception {
        Location location = player.getLocation();
        Block block = location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ());
        if (!fire("break", new BlockBreakEvent(block, player))) {
            // Only the block type changes to air; unlike on a Bukkit server, no items drop.
            block.setType(Material.AIR);
        }
    }

    // Stone beside the player's feet; put back as it was when cancelled.
    private static void place(CraftPlayer player) throws Exception {
        Location location = player.getLocation();
        Block block = location.getWorld().getBlockAt(location.getBlockX() + 1, location.getBlockY(), location.getBlockZ());
        BlockState replaced = block.getState();
        block.setType(Material.STONE);
        if (fire("place", new BlockPlaceEvent(block, player))) {
            replaced.update();
        }
    }

    // A right click on a block of the given material beside the player.
    private static void interact(CraftPlayer player, String materialName) throws Exception {
        Material material = Material.matchMaterial(materialName);
        if (material == null) {
            throw new IllegalArgumentException("Unknown material " + materialName);
        }
        Location location = player.getLocation();
        Block block = location.getWorld().getBlockAt(location.getBlockX() + 1, location.getBlockY(), location.getBlockZ());
        block.setType(material);
        fire("interact", new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
    }

    // proxy <join|switch|leave> <name> [from] [to]: each argument written with writeUTF, as PluginMessageRelay reads them.
    private static void proxy(String[] args) throws Exception {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        for (int i = 1; i < args.length; i++) {
            out.writeUTF(args[i]);
        }
        byte[] message = out.toByteArray();
        onMain(() -> {
            // With nobody online the carrier is null. Bukkit's messenger refuses a null source,
            // since plugin messages there arrive only over a player's connection.
            CraftPlayer carrier = server.getOnlinePlayers().isEmpty() ? null : (CraftPlayer) server.getOnlinePlayers().iterator().next();
            server.getMessenger().dispatchIncomingMessage(carrier, "core:staff", message);
            return null;
        });
    }

    // A painting, for HangingBreakEvent.
    private static final class Painting extends CraftLivingEntity implements Hanging {

        private Painting(World world) {
            // In Bukkit a Painting is a Hanging and never a LivingEntity, but this one extends the
            // living-entity class.
            super(world, EntityType.PAINTING);
        }
    }
}
