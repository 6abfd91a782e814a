// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer): a connected player. What it is sent is
// printed as "[<name>] <message>" without colour codes and kept in getReceived(); permissions come from its attachments.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboard;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final InetSocketAddress address;
    private final EntityPlayer handle = new EntityPlayer();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();
    private final CraftInventoryPlayer inventory;
    private final InventoryView craftingView;
    private volatile InventoryView openView;
    private volatile ItemStack cursor;
    private volatile boolean op;
    private volatile String displayName;
    private volatile String playerListName;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile int foodLevel = 20;
    private volatile float walkSpeed = 0.2F;
    /**
     * Each player starts with a scoreboard of their own, where CraftBukkit gives every player the
     * server's shared main scoreboard until another is set.
     */
    private volatile Scoreboard scoreboard = new CraftScoreboard();

    public CraftPlayer(CraftServer server, String name, UUID uuid, InetSocketAddress address) {
        super(defaultWorld(server), EntityType.PLAYER, uuid);
        this.server = server;
        this.name = name;
        this.address = address;
        this.displayName = name;
        this.playerListName = name;
        this.inventory = new CraftInventoryPlayer(this);
        this.craftingView = new CraftInventoryView(this, new CraftInventory(this, InventoryType.CRAFTING), inventory);
        this.openView = craftingView;
    }

    private static World defaultWorld(CraftServer server) {
        World world = server.getWorld("world");
        return world != null ? world : new CraftWorld("world");
    }

    // Every line this player was sent, colour codes stripped, oldest first (tests may clear it).
    public List<String> getReceived() {
        return received;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        if (message == null) {
            return;
        }
        for (String line : ChatColor.stripColor(message).split("\n", -1)) {
            received.add(line);
            System.out.println("[" + name + "] " + line);
        }
    }

    @Override
    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                sendMessage(new BaseComponent[] {component});
            }

            @Override
            public void sendMessage(BaseComponent... components) {
                // Components are flattened to plain text, so their colours and click and hover
                // actions are lost.
                CraftPlayer.this.sendMessage(BaseComponent.toPlainText(components));
            }
        };
    }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) == this;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name == null ? this.name : name;
    }

    @Override
    public String getPlayerListName() {
        return playerListName;
    }

    @Override
    public void setPlayerListName(String name) {
        this.playerListName = name == null ? this.name : name;
    }

    // Permissions: the last attachment that sets a permission decides it; an unset permission is granted to ops only.
    @Override
    public boolean hasPermission(String name) {
        String key = name.toLowerCase();
        Boolean value = null;
        for (PermissionAttachment attachment : attachments) {
            Boolean set = attachment.getPermissions().get(key);
            if (set != null) {
                value = set;
            }
        }
        return value != null ? value : op;
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        PermissionAttachment attachment = new PermissionAttachment(this);
        attachments.add(attachment);
        recalculatePermissions();
        return attachment;
    }

    // Permissions are read from the attachments each time, so there is nothing to rebuild.
    @Override
    public void recalculatePermissions() {
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * No InventoryOpenEvent or InventoryCloseEvent is fired here, unlike CraftBukkit, so plugins
     * can neither see nor cancel the open.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (openView != craftingView) {
            closeInventory();
        }
        openView = new CraftInventoryView(this, inventory, this.inventory);
        return openView;
    }

    // Back to the player's own inventory; an item on the cursor goes back into it.
    @Override
    public void closeInventory() {
        openView = craftingView;
        ItemStack item = cursor;
        cursor = null;
        if (item != null) {
            // The cursor item goes back into the inventory, and any part that doesn't fit is lost,
            // where a 1.8 server drops the cursor item into the world on close.
            inventory.addItem(item);
        }
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        this.cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Mode cannot be null");
        }
        this.gameMode = mode;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        this.foodLevel = value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        checkSpeed(value);
        this.walkSpeed = value;
    }

    private static void checkSpeed(float value) {
        if (value < -1F || value > 1F) {
            throw new IllegalArgumentException(value + " is not between -1 and 1");
        }
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
