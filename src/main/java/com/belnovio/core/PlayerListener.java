package com.belnovio.core;

import com.belnovio.core.api.database.update.UpdateResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.color.CustomColor;
import com.belnovio.core.api.util.config.Config;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private Core core = Core.getInstance();
    private static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String source = "\u001bq-f[CC>s p_U\u0006/'l\u00060s-r[L\u0014(r>z\u0010R\u000c$q(pI_M)d<~MB\n(r>z\u0010S\u0016\"q(\u0015(r>z\u0010R\u000c&p-qZ\u001f\u0010.i?o_F\r";
        int sourceLength = "\u001bq-f[CC>s p_U\u0006/'l\u00060s-r[L\u0014(r>z\u0010R\u000c$q(pI_M)d<~MB\n(r>z\u0010S\u0016\"q(\u0015(r>z\u0010R\u000c&p-qZ\u001f\u0010.i?o_F\r"
                .length();
        char chunkLength = '\u0011';
        int offset = -1;
        outer: while (true) {
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                char[] buffer = chars;
                for (int index = 0; charCount > index; index++) {
                    char[] target = buffer;
                    int position = index;
                    char ch = target[position];
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 75;
                            break;
                        case 1:
                            key = 29;
                            break;
                        case 2:
                            key = 76;
                            break;
                        case 3:
                            key = 31;
                            break;
                        case 4:
                            key = 62;
                            break;
                        case 5:
                            key = 49;
                            break;
                        default:
                            key = 99;
                            break;
                    }
                    target[position] = (char) (ch ^ key);
                }
                String value = new String(buffer).intern();
                int lastLength = charCount;
                switch (currentStage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(offset);
                            continue outer;
                        }
                        source = ";x>rWB\u0010\"r\"l\u0002k5";
                        sourceLength = ";x>rWB\u0010\"r\"l\u0002k5".length();
                        chunkLength = '\u000b';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = source.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        event.setCancelled(true);
        core.getChatManager().handleChat(event.getPlayer(), event.getMessage(), event);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.setJoinMessage(null);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(uuid);

        if (!core.isReady() || minecrafter == null) {
            player.kickPlayer(Lang.LOAD_ERROR.toString());
            return;
        }

        minecrafter.setJoined(true);
        Rank rank = minecrafter.getRank();
        player.setPlayerListName(rank.getColor() + player.getName());

        player.sendMessage(Lang.JOIN_MESSAGE.toString());

        minecrafter.recalculatePermissions();

        Location spawn = core.getSpawn();
        if (spawn != null) {
            player.teleport(spawn);
        } else {
            if (player.hasPermission(strings[4])) {
                player.sendMessage(Lang.COMMAND_SPAWN_NOT_SET.toString());
            }
        }

        if (player.getGameMode() != GameMode.SURVIVAL) {
            player.setGameMode(GameMode.SURVIVAL);
        }

        if (core.isNameMcCheck()) {
            core.getUUIDLookup().handleNameMC(minecrafter);
        }
    }

    private void handleQuit(Player player) {
        UUID uuid = player.getUniqueId();
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(uuid);
        if (minecrafter == null) {
            return;
        }

        String name = player.getName();
        core.getPlayerManager().unloadMinecrafter(uuid);

        if (core.isDebug()) {
            core.sendConsole(ChatColor.RED + strings[0] + name + strings[6] + core.getPlayerManager().getOnlineMinecrafters().size() + "/" + core.getServer().getMaxPlayers() + ")");
        }

        if (!minecrafter.isJoined()) {
            return;
        }

        Config config = minecrafter.getConfig();

        config.getConfig().set(strings[5], minecrafter.getPermissions());
        config.save();

        boolean globalChat = minecrafter.isGlobalChat();
        boolean privateMessages = minecrafter.isPrivateMessages();
        boolean autoBroadcasts = minecrafter.isAutoBroadcasts();
        CustomColor customColor = minecrafter.getCustomColor();

        core.getDatabase().updateAsync(new ColorUpdate(globalChat, privateMessages, autoBroadcasts, customColor, uuid), result -> {
            if (result == UpdateResult.FAILED) {
                core.sendConsole(Lang.ERROR_UPDATE_RANK_DATA.toString().replace(strings[1], name));
            }
        });
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerQuit(PlayerQuitEvent event) {
        event.setQuitMessage(null);
        handleQuit(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerKick(PlayerKickEvent event) {
        event.setLeaveMessage(null);
        handleQuit(event.getPlayer());
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player.getUniqueId());
        if (minecrafter == null) {
            event.setCancelled(true);
            return;
        }

        if (!player.hasPermission(strings[3]) && !minecrafter.isBuilder()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player.getUniqueId());
        if (minecrafter == null) {
            event.setCancelled(true);
            return;
        }

        if (!player.hasPermission(strings[3]) && !minecrafter.isBuilder()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();

        Block block = event.getClickedBlock();
        if (block.getType() != Material.TRAP_DOOR && block.getType() != Material.WORKBENCH) {
            return;
        }

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player.getUniqueId());
        if (minecrafter == null) {
            event.setCancelled(true);
            return;
        }

        if (!player.hasPermission(strings[3]) && !minecrafter.isBuilder()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Player)) {
            event.setCancelled(true);
            return;
        }

        Player player = (Player) entity;
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player.getUniqueId());
        if (minecrafter == null) {
            event.setCancelled(true);
            return;
        }

        if (!player.hasPermission(strings[3]) && !minecrafter.isBuilder()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission(strings[2])) {
            event.setCancelled(true);
        } else {
            return;
        }

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter.handleCommandSpam()) {
            return;
        }

        long current = System.currentTimeMillis();
        long difference = current - minecrafter.getLastCommandTime();

        if (difference < 2000L) {
            player.sendMessage(Lang.COMMAND_COOLDOWN.toString());
            return;
        }

        event.setCancelled(false);
        minecrafter.setLastCommandTime(current);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        if (!core.isReady()) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, Lang.STILL_SETTING_UP.toString());
            return;
        }

        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            return;
        }

        UUID uuid = event.getUniqueId();
        String name = event.getName();
        String ip = event.getAddress().getHostAddress();
        String reason = core.getPlayerManager().loadPlayer(uuid, name, ip);

        if (reason != null) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, reason);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLogin(PlayerLoginEvent event) {
        boolean whitelist = event.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST;

        if (!whitelist && event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return;
        }

        UUID uuid = event.getPlayer().getUniqueId();
        String reason = core.getPlayerManager().checkLogin(uuid, whitelist);

        if (reason != null) {
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, reason);
            return;
        } else if (!whitelist) {
            return;
        }

        event.allow();
    }
}
