/*
 * Checks player commands, the command cooldown and spam kick, build protection and world
 * protection on the shared server. Most tests join an op through joinWithStaff, run commands as
 * input lines, compare what was sent with the Lang messages, then inspect the target's state.
 * Build and world tests count the "cancelled" and "allowed" lines that the server prints, captured
 * through output. The allow-flag test sets config keys, loads a fresh copy of
 * WorldProtectionListener through its own class loader, and calls its handlers by reflection on
 * events it builds itself, with one flag allowed at a time.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.lang.Lang;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import standin.Main;

class PlayerCommandsTest extends HostTest {

    /**
     * These are the suffixes of the world.allow-* config keys. They must stay in the same order as
     * the events from worldEvents, because the flag index is matched against the event index.
     */
    private static final String[] WORLD_FLAGS = {"weather-change", "thunder-change", "creature-spawn", "chunk-unload",
            "leaf-decay", "hanging-break", "block-burn", "block-spread"};

    /** Joins the players; the first one is made an op (every permission, no cooldown). */
    private static void joinWithStaff(String staff, String... others) throws Exception {
        run("join " + staff);
        player(staff).setOp(true);
        for (String other : others) {
            run("join " + other);
            // Each other player's join messages are drained right away; the staff player is
            // drained last, which also clears notices of the later joins.
            sent(other);
        }
        sent(staff);
    }

    private static void assertAt(double x, double y, double z, String name) {
        Location location = player(name).getLocation();
        // Comparing lists gives one failure that shows all three coordinates, labelled with the
        // player's name.
        assertEquals(List.of(x, y, z), List.of(location.getX(), location.getY(), location.getZ()), name);
    }

    @Test
    void gameModeChecksTheModeAndTheTarget() throws Exception {
        joinWithStaff("PcGa", "PcGb");
        run("PcGa: /gamemode x", "PcGa: /gamemode 5", "PcGa: /gamemode 1 Nobody", "PcGa: /gamemode 1 PcGb", "PcGa: /gamemode 1 PcGb");
        // In command order: a mode that isn't a number, 5 outside 1 and 2, an offline target, mode
        // 1 set as creative on PcGb, then the same again answering "already".
        assertEquals(List.of(text(Lang.COMMAND_GAMEMODE_MUST_BE_NUMBER), text(Lang.COMMAND_GAMEMODE_MUST_BE_IN_1_2), text(Lang.PLAYER_NOT_ONLINE),
                text(Lang.COMMAND_GAMEMODE_SET).replace("{name}", "PcGb").replace("{gamemode}", "creative"),
                text(Lang.COMMAND_GAMEMODE_ALREADY).replace("{name}", "PcGb").replace("{gamemode}", "creative")), sent("PcGa"));
        assertEquals(GameMode.CREATIVE, player("PcGb").getGameMode());
        // The target is told of the change once; the repeated command sends it nothing.
        assertEquals(List.of(text(Lang.COMMAND_GAMEMODE_UPDATE).replace("{gamemode}", "creative")), sent("PcGb"));
        // Without a target name, the command changes the sender's own mode.
        run("PcGa: /gamemode 1");
        assertEquals(GameMode.CREATIVE, player("PcGa").getGameMode());
    }

    @Test
    void teleportCommandsMovePlayers() throws Exception {
        joinWithStaff("PcTa", "PcTb");
        run("PcTa: /tp Nobody", "PcTa: /tp PcTa", "PcTa: /tphere PcTa", "PcTa: /tppos 1 x 3", "PcTa: /tppos 1 2");
        // /tppos with only two numbers answers with its usage, and a non-number coordinate with
        // its own refusal.
        assertEquals(List.of(text(Lang.PLAYER_NOT_ONLINE), text(Lang.COMMAND_TELEPORT_CANT_TELEPORT_YOURSELF),
                text(Lang.COMMAND_TELEPORT_HERE_CANT_TELEPORT_YOURSELF), text(Lang.COMMAND_TELEPORT_POSITION_MUST_BE_NUMBER),
                text(Lang.COMMAND_TELEPORT_POSITION_USAGE)), sent("PcTa"));

        run("PcTa: /tppos 10 70 -5");
        assertAt(10, 70, -5, "PcTa");
        // The coordinates are echoed as typed, so 10, 70 and -5 appear without decimals.
        assertEquals(List.of(text(Lang.COMMAND_TELEPORT_POSITION_MESSAGE).replace("{x}", "10").replace("{y}", "70").replace("{z}", "-5")), sent("PcTa"));

        player("PcTb").teleport(new Location(player("PcTb").getWorld(), 20, 65, 20));
        run("PcTa: /tp PcTb");
        assertAt(20, 65, 20, "PcTa");
        // PcTa moves to 30 66 30 first, so /tphere puts PcTb at that spot.
        run("PcTa: /tppos 30 66 30", "PcTa: /tphere PcTb");
        assertAt(30, 66, 30, "PcTb");
        assertTrue(sent("PcTa").contains(text(Lang.COMMAND_TELEPORT_HERE_TELEPORTING).replace("{name}", "PcTb")));
    }

    @Test
    void invseeOpensTheTargetsLiveInventory() throws Exception {
        joinWithStaff("PcIa", "PcIb");
        run("PcIa: /invsee PcIa", "PcIa: /invsee Nobody", "PcIa: /invsee PcIb");
        assertEquals(List.of(text(Lang.COMMAND_INVSEE_CANT_VIEW_OWN), text(Lang.PLAYER_NOT_ONLINE),
                text(Lang.COMMAND_INVSEE_VIEWING).replace("{name}", "PcIb")), sent("PcIa"));
        // The very same object as the target's inventory, so changes made in the view change the
        // target's items.
        assertSame(player("PcIb").getInventory(), player("PcIa").getOpenInventory().getTopInventory());
    }

    @Test
    void clearFeedHealAndPingActOnTheTarget() throws Exception {
        joinWithStaff("PcCa", "PcCb");
        player("PcCb").getInventory().addItem(new ItemStack(Material.STONE, 5));
        player("PcCb").setFoodLevel(3);
        // the target's maximum health differs from the sender's: /heal fills the target's own
        player("PcCb").setMaxHealth(40);
        player("PcCb").setHealth(5);
        // The ping is set directly on the handle, so /ping PcCb has a known value, 42, to report.
        player("PcCb").getHandle().ping = 42;
        // a name that isn't online clears nothing, the sender's inventory least of all
        player("PcCa").getInventory().addItem(new ItemStack(Material.DIRT, 1));
        run("PcCa: /clear Nobody", "PcCa: /clear PcCb", "PcCa: /feed PcCb", "PcCa: /heal PcCb", "PcCa: /ping PcCb", "PcCa: /ping Nobody");
        assertEquals(List.of(text(Lang.PLAYER_NOT_ONLINE), text(Lang.COMMAND_CLEAR_CLEARING).replace("{name}", "PcCb"), text(Lang.COMMAND_FEED_FEEFING).replace("{name}", "PcCb"),
                text(Lang.COMMAND_HEAL_HEALING).replace("{name}", "PcCb"),
                text(Lang.COMMAND_PING_MESSAGE).replace("{name}", "PcCb").replace("{ping}", "42"),
                // an unknown name falls back to the sender
                text(Lang.COMMAND_PING_MESSAGE).replace("{name}", "PcCa").replace("{ping}", "0")), sent("PcCa"));
        assertTrue(Arrays.stream(player("PcCb").getInventory().getContents()).allMatch(Objects::isNull));
        // PcCa still has the dirt, so /clear with an unknown name didn't fall back to clearing the
        // sender.
        assertTrue(Arrays.stream(player("PcCa").getInventory().getContents()).anyMatch(Objects::nonNull));
        assertEquals(20, player("PcCb").getFoodLevel());
        // Healed to 40, the target's own maximum, not the sender's.
        assertEquals(40.0, player("PcCb").getHealth());
    }

    @Test
    void speedTakesOneToTen() throws Exception {
        joinWithStaff("PcSa");
        run("PcSa: /speed fast", "PcSa: /speed 0", "PcSa: /speed 11", "PcSa: /speed 5");
        // "fast" is not a number, and 0 and 11 lie outside 1 to 10; only 5 is accepted.
        assertEquals(List.of(text(Lang.COMMAND_SPEED_MUST_BE_NUMBER), text(Lang.COMMAND_SPEED_MUST_BE_IN_1_10), text(Lang.COMMAND_SPEED_MUST_BE_IN_1_10),
                text(Lang.COMMAND_SPEED_SET).replace("{speed}", "5")), sent("PcSa"));
        // Speed 5 becomes a walk speed of 0.5F, the typed value divided by 10.
        assertEquals(0.5F, player("PcSa").getWalkSpeed());
    }

    @Test
    void skullGivesTheHeadOfAPlayerWhoJoined() throws Exception {
        // PcKh joins and quits, so he is known but offline; PcNeverSeen has never joined.
        run("join PcKh", "quit PcKh");
        joinWithStaff("PcKa");
        run("PcKa: /skull PcNeverSeen", "PcKa: /skull PcKh");
        assertEquals(List.of(text(Lang.PLAYER_NEVER_JOINED)), sent("PcKa"));
        ItemStack head = player("PcKa").getInventory().getItem(0);
        assertEquals(Material.SKULL_ITEM, head.getType());
        // Durability 3 is the player-head variant of SKULL_ITEM, and its owner is set to the named
        // player.
        assertEquals(3, head.getDurability());
        assertEquals("PcKh", ((SkullMeta) head.getItemMeta()).getOwner());
    }

    @Test
    void theSpawnIsSetKeptAcrossRestartAndJoinersAreSentThere() throws Exception {
        try {
            joinWithStaff("PcPa");
            run("PcPa: /spawn");
            assertEquals(List.of(text(Lang.COMMAND_SPAWN_NOT_SET)), sent("PcPa"));
            player("PcPa").teleport(new Location(player("PcPa").getWorld(), 5.5, 66, 7.25, 90F, 30F));
            run("PcPa: /setspawn");
            assertEquals(List.of(text(Lang.COMMAND_SET_SPAWN)), sent("PcPa"));

            // The restart disables and re-enables the plugin, so the spawn must be saved to the
            // config and read back.
            restart();
            // written on disable as x;y;z;world;yaw;pitch and read back on enable
            assertEquals("5.5;66.0;7.25;world;90.0;30.0", core().getConfig().getString("spawn"));
            Location set = new Location(server().getWorld("world"), 5.5, 66, 7.25, 90F, 30F);
            assertEquals(set, core().getSpawn());
            run("join PcPb");
            // Location equality includes yaw and pitch, so the joiner is placed exactly at the
            // saved spawn, facing included.
            assertEquals(set, player("PcPb").getLocation());
            // The restart ended PcPa's session, so he joins again and is made op again.
            joinWithStaff("PcPa");
            run("PcPa: /tppos 100 80 100", "PcPa: /spawn");
            assertEquals(set, player("PcPa").getLocation());
        } finally {
            // Clears the spawn so joiners in other tests aren't moved there.
            core().setSpawn(null);
        }
    }

    @Test
    void commandsHaveACooldownAndASpamKickUnlessBypassed() throws Exception {
        // PcLa has no rank; PcLb gets a rank whose only permission is core.cooldown.bypass.
        run("join PcLa", "rank create pclimits", "rank add pclimits core.cooldown.bypass", "join PcLb", "rank set pclimits PcLb");
        sent("PcLa");
        sent("PcLb");
        run("PcLa: /ping", "PcLa: /ping");
        // PcLa lacks permission for /ping, yet his second use within the cooldown is answered with
        // the cooldown message, so the cooldown applies even to commands he can't run.
        assertEquals(List.of(text(Lang.COMMAND_NO_PERM), text(Lang.COMMAND_COOLDOWN)), sent("PcLa"));
        // Waits 2.1 s, after which the next /ping is no longer within the cooldown.
        Thread.sleep(2100);
        run("PcLa: /ping");
        assertEquals(List.of(text(Lang.COMMAND_NO_PERM)), sent("PcLa"));
        // a burst of commands within 400 ms of each other ends in a kick
        for (int i = 0; i < 5 && player("PcLa") != null; i++) {
            Main.handle("PcLa: /ping");
        }
        Main.settle();
        assertNull(player("PcLa"));

        // the bypass permission: neither cooldown nor spam kick
        for (int i = 0; i < 6; i++) {
            Main.handle("PcLb: /ping");
        }
        Main.settle();
        // All six uses are answered with the no-permission message, with no cooldown message and
        // no kick in between.
        assertEquals(6, sent("PcLb").stream().filter(line -> line.equals(text(Lang.COMMAND_NO_PERM))).count());
    }

    @Test
    void buildingIsForBuildersAndTheBuildPermission() throws Exception {
        run("join PcBa", "join PcBb", "rank create pcbuild", "rank add pcbuild core.build", "rank set pcbuild PcBb");
        String refused = output("break PcBa", "place PcBa", "interact PcBa TRAP_DOOR", "interact PcBa WORKBENCH", "fall");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches; for example, "a: cancelled" splits into two pieces, giving 1.
        assertEquals(5, refused.split(": cancelled", -1).length - 1, refused);
        // Interacting with stone is allowed even for a player who may not build.
        assertTrue(output("interact PcBa STONE").contains("interact: allowed"));

        String permitted = output("break PcBb", "place PcBb", "interact PcBb TRAP_DOOR", "interact PcBb WORKBENCH");
        assertEquals(4, permitted.split(": allowed", -1).length - 1, permitted);

        // Each "player PcBa builder" switches the builder flag; the second one, below, switches it
        // off again.
        run("player PcBa builder");
        assertTrue(core().getPlayerManager().getMinecrafter(Main.uuidOf("PcBa")).isBuilder());
        String builder = output("break PcBa", "place PcBa", "interact PcBa WORKBENCH");
        assertEquals(3, builder.split(": allowed", -1).length - 1, builder);
        run("player PcBa builder");
        assertTrue(output("break PcBa").contains("break: cancelled"));
    }

    @Test
    void worldEventsAreCancelledByDefault() throws Exception {
        // Each world verb fires one event, and all eight are cancelled when the allow flags are
        // off.
        String printed = output("rain", "thunder", "spawn zombie", "unload", "decay", "hanging", "burn", "spread");
        assertEquals(8, printed.split(": cancelled", -1).length - 1, printed);
        // custom spawns and weather clearing up are never cancelled
        World world = server().getWorld("world");
        // These events are built and called directly, because the verbs above don't produce a
        // CUSTOM spawn or weather clearing up.
        CreatureSpawnEvent custom = new CreatureSpawnEvent(new CraftLivingEntity(world, EntityType.ZOMBIE), CreatureSpawnEvent.SpawnReason.CUSTOM);
        WeatherChangeEvent clear = new WeatherChangeEvent(world, false);
        server().getPluginManager().callEvent(custom);
        server().getPluginManager().callEvent(clear);
        assertFalse(custom.isCancelled());
        assertFalse(clear.isCancelled());
    }

    @Test
    void eachWorldAllowFlagLetsItsOwnEventThrough() throws Exception {
        try {
            for (int flag = 0; flag < WORLD_FLAGS.length; flag++) {
                for (String key : WORLD_FLAGS) {
                    // Only the flag at index flag is set to true; all the others are set to false.
                    core().getConfig().set("world.allow-" + key, key.equals(WORLD_FLAGS[flag]));
                }
                // A fresh class copy, so the listener reads the config values just set.
                Listener listener = freshWorldProtection();
                List<Event> events = worldEvents();
                for (int i = 0; i < events.size(); i++) {
                    // Every event except the one at the allowed flag's index must be cancelled.
                    assertEquals(i != flag, cancelled(listener, events.get(i)), WORLD_FLAGS[flag] + " allowed, event " + WORLD_FLAGS[i]);
                }
            }
        } finally {
            // Resets every flag to false, so other tests still see world events cancelled.
            for (String key : WORLD_FLAGS) {
                core().getConfig().set("world.allow-" + key, false);
            }
        }
    }

    /** The events the start's world verbs fire, in the order of WORLD_FLAGS. */
    private static List<Event> worldEvents() {
        World world = server().getWorld("world");
        // The block at height 64 and the fire state above it serve the leaf-decay, burn and spread
        // events.
        Block block = world.getBlockAt(0, 64, 0);
        Block above = world.getBlockAt(0, 65, 0);
        BlockState fire = above.getState();
        // Only the BlockState snapshot is changed; the world's block stays as it was, since update
        // is never called.
        fire.setType(Material.FIRE);
        return List.of(new WeatherChangeEvent(world, true), new ThunderChangeEvent(world, true),
                new CreatureSpawnEvent(new CraftLivingEntity(world, EntityType.ZOMBIE), CreatureSpawnEvent.SpawnReason.NATURAL),
                new ChunkUnloadEvent(world.getChunkAt(0, 0)), new LeavesDecayEvent(block),
                new HangingBreakEvent(new Painting(world), HangingBreakEvent.RemoveCause.PHYSICS), new BlockBurnEvent(block),
                new BlockSpreadEvent(above, block, fire));
    }

    private static boolean cancelled(Listener listener, Event event) throws Exception {
        // Calls every public @EventHandler method whose first parameter accepts the event,
        // directly rather than through the plugin manager, so the copy is never registered with
        // the server.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
            }
        }
        // Every event from worldEvents is Cancellable, so the cast holds.
        return ((Cancellable) event).isCancelled();
    }

    /**
     * WorldProtectionListener reads its allow flags from the config once, when its class is initialised (on a server,
     * at each enable through a new class loader); the host keeps one class loader for every start, so each config is
     * read by a fresh copy of the class.
     */
    private static Listener freshWorldProtection() throws Exception {
        String name = WorldProtectionListener.class.getName();
        byte[] bytes;
        // Reads the class file's bytes from the same classpath resource, so the copy is identical
        // to the loaded class.
        try (InputStream in = WorldProtectionListener.class.getResourceAsStream("WorldProtectionListener.class")) {
            bytes = in.readAllBytes();
        }
        // The child loader defines only WorldProtectionListener from those bytes and passes every
        // other class to its parent, so the copy still shares Listener, Bukkit and Core types with
        // the server.
        ClassLoader loader = new ClassLoader(WorldProtectionListener.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.equals(name)) {
                    return super.loadClass(className, resolve);
                }
                // Under the loading lock, a second request to the same loader returns the class it
                // already defined instead of calling defineClass twice, which would throw
                // LinkageError.
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    return loaded != null ? loaded : defineClass(className, bytes, 0, bytes.length);
                }
            }
        };
        // The no-argument constructor creates an instance, which runs the copy's static
        // initialisation and so reads the current config.
        return (Listener) loader.loadClass(name).getDeclaredConstructor().newInstance();
    }

    /**
     * Gives HangingBreakEvent the Hanging entity its constructor requires, created with the
     * PAINTING entity type.
     */
    private static final class Painting extends CraftLivingEntity implements Hanging {

        private Painting(World world) {
            super(world, EntityType.PAINTING);
        }
    }
}
