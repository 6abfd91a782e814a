/*
 * Keeps the in-memory map of loaded players, keyed by UUID, and runs a two-phase login.
 * loadPlayer, run async, reads or creates the player row, records name, server and IP, and refuses
 * blacklisted or banned accounts, their alts included. It then builds a CoreMinecrafter with rank,
 * settings, mute and ignore list, and lets each ConnectionHandler load its data before storing the
 * player in the map. checkLogin later runs on the main thread, applies the whitelist rule, and
 * either accepts the player or drops them from the map. A ConcurrentHashMap is used because
 * entries are written off the main thread and read on it.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.handler.ConnectionHandler;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.rank.Rank;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.entity.Player;

public class PlayerManager {

    // Column names, taken from the tables themselves (see DatabaseTables)
    private static final String PLAYER_UUID = colum(DatabaseTables.PLAYERS, 0);
    /**
     * Columns are picked by index from the table's column list when the class loads, so reordering
     * columns in DatabaseTables changes what each constant reads.
     */
    private static final String PLAYER_NAME = colum(DatabaseTables.PLAYERS, 1);
    private static final String RANK = colum(DatabaseTables.PLAYERS, 2);
    private static final String GLOBAL_CHAT = colum(DatabaseTables.PLAYERS, 3);
    private static final String PRIVATE_MESSAGES = colum(DatabaseTables.PLAYERS, 4);
    private static final String AUTO_BROADCASTS = colum(DatabaseTables.PLAYERS, 5);
    private static final String CHAT_COLOR = colum(DatabaseTables.PLAYERS, 6);
    private static final String FIRST_JOIN = colum(DatabaseTables.PLAYERS, 7);
    private static final String SERVER = colum(DatabaseTables.PLAYERS, 8);
    private static final String IGNORED = colum(DatabaseTables.IGNORES, 1);

    private Core core = Core.getInstance();
    private Map<UUID, Minecrafter> minecrafters = new ConcurrentHashMap<>();

    private static String colum(Table table, int index) {
        return table.getColums().get(index).getName();
    }

    public Minecrafter getMinecrafter(UUID uuid) {
        return minecrafters.get(uuid);
    }

    public Minecrafter getMinecrafter(Player player) {
        return getMinecrafter(player.getUniqueId());
    }

    public Collection<Minecrafter> getMinecrafters() {
        return minecrafters.values();
    }

    public Stream<Minecrafter> streamOnlineMinecrafters() {
        return minecrafters.values().stream().filter(Minecrafter::isOnline);
    }

    public List<Minecrafter> getOnlineMinecrafters() {
        return streamOnlineMinecrafters().collect(Collectors.toList());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return core.getServer().getOnlinePlayers();
    }

    public List<Player> getPlayersWithPermission(String permission) {
        // Checks every online Bukkit player, not the loaded map, so players with no Minecrafter
        // still count.
        return getOnlinePlayers().stream().filter(p -> p.hasPermission(permission)).collect(Collectors.toList());
    }

    public void sendStaffMessage(String message, String permission) {
        getPlayersWithPermission(permission).forEach(p -> p.sendMessage(message));
    }

    public void unloadMinecrafter(UUID uuid) {
        minecrafters.remove(uuid);
    }

    /**
     * Runs on the main thread on login: checks and accepts the loaded player, or gives the message
     * to refuse them with (and forgets them).
     */
    public String checkLogin(UUID uuid, boolean whitelist) {
        String reason = checkPlayer(uuid, whitelist);
        if (reason != null) {
            unloadMinecrafter(uuid);
        }
        return reason;
    }

    /**
     * Loads (or creates) the player's data from the database; runs async, on pre-login and on reload.
     * Returns the message to refuse the player with, or null when loaded.
     */
    public String loadPlayer(UUID uuid, String name, String ip) {
        Database database = core.getDatabase();
        RankManager rankManager = core.getRankManager();

        QueryResult result = database.query(new PlayerQuery(uuid));
        if (result.isFailed()) {
            return Lang.LOAD_ERROR.toString();
        }
        if (result.isEmpty()) {
            // First join: the row takes the default rank, the other columns their defaults
            if (database.insert(new NewPlayerInsert(uuid, name, rankManager.getDefaultRank())) == InsertResult.FAILED) {
                return Lang.LOAD_ERROR.toString();
            }
            // Re-reads the new row so the column defaults filled in by the database are available
            // below; a failure or a still-empty result refuses the login.
            result = database.query(new PlayerQuery(uuid));
            if (result.isFailed() || result.isEmpty()) {
                return Lang.LOAD_ERROR.toString();
            }
        } else if (!name.equals(result.getString(PLAYER_NAME))) {
            database.update(new NameUpdate(uuid, name));
        }
        // Runs for new and returning players before any ban check, so a refused player still has
        // this server, and the IP below, stored.
        database.update(new PlayerServerUpdate(core.getServerName(), uuid));

        // Record the IP the player joins from
        QueryResult ipResult = database.query(new PlayerIpQuery(uuid, ip));
        if (ipResult.isFailed()) {
            return Lang.LOAD_ERROR.toString();
        }
        // When the lookup with this UUID and IP finds nothing, the pair is inserted; a failed
        // insert refuses the login.
        if (ipResult.isEmpty() && database.insert(new PlayerIpInsert(uuid, ip)) == InsertResult.FAILED) {
            return Lang.LOAD_ERROR.toString();
        }

        // Punishments of the account and its alts
        List<UUID> alts = core.getPunisher().getAlts(uuid);
        if (alts == null) {
            return Lang.LOAD_ERROR.toString();
        }
        QueryResult punishmentResult = database.query(new PunishmentsQuery(alts));
        if (punishmentResult.isFailed()) {
            return Lang.LOAD_ERROR.toString();
        }
        PunishmentHelper punishments = new PunishmentCache(punishmentResult);
        // Blacklist is checked before ban, so when both are active the blacklist message is the
        // one shown; a mute never refuses the login.
        for (PunishmentType type : new PunishmentType[]{PunishmentType.BLACKLIST, PunishmentType.BAN}) {
            Optional<Punishment> punishment = punishments.getActivePunishment(type);
            if (punishment.isPresent()) {
                return punishment.get().getMessage();
            }
        }

        Minecrafter minecrafter = new CoreMinecrafter(uuid, name);
        // A stored rank name that matches no loaded rank falls back to the default rank, and the
        // row is updated to match.
        Rank rank = rankManager.getRank(result.getString(RANK));
        if (rank == null) {
            rank = rankManager.getDefaultRank();
            database.update(new PlayerRankUpdate(rank, uuid));
        }
        minecrafter.setRank(rank);
        minecrafter.setGlobalChat(result.getBoolean(GLOBAL_CHAT));
        minecrafter.setPrivateMessages(result.getBoolean(PRIVATE_MESSAGES));
        minecrafter.setAutoBroadcasts(result.getBoolean(AUTO_BROADCASTS));
        String colorName = result.getString(CHAT_COLOR);
        if (colorName != null) {
            // A stored name with no match in Colors makes findByName return null, which is then
            // set as the custom colour.
            minecrafter.setCustomColor(Colors.findByName(colorName));
        }
        minecrafter.setFirstJoin(result.getTimestamp(FIRST_JOIN));
        minecrafter.setLastServer(result.getString(SERVER));
        punishments.getActivePunishment(PunishmentType.MUTE).ifPresent(minecrafter::setMute);

        // Ignore list: the ignored uuids, with their names
        QueryResult ignoreResult = database.query(new IgnoreQuery(uuid));
        if (ignoreResult.isFailed()) {
            return Lang.LOAD_ERROR.toString();
        }
        List<Object> ignored = ignoreResult.isEmpty() ? new ArrayList<>() : ignoreResult.getResults(IGNORED);
        if (!ignored.isEmpty()) {
            QueryResult nameResult = database.query(new PlayerNamesQuery(ignored));
            if (nameResult.isFailed()) {
                return Lang.LOAD_ERROR.toString();
            }
            // An ignored UUID with no row in the players table yields no row here, so it is left
            // out of the ignore list.
            for (Map<String, Object> row : nameResult.toRows()) {
                minecrafter.addIgnore((String) row.get(PLAYER_UUID), (String) row.get(PLAYER_NAME));
            }
        }

        // Data of the other plug-ins
        for (ConnectionHandler handler : core.getConnectionHandlers()) {
            // Waiting data is stored before the handler's query runs, so checkPlayer can later
            // pass it to handleAccept.
            Object waitingData = handler.requestPlayerData(minecrafter);
            minecrafter.addWaitingData(handler, waitingData);
            Query query = handler.getQuery(uuid);
            // A handler with no query gets an empty result and no insert; with a query, an empty
            // result triggers the handler's insert and a second query, and a failure of either
            // query refuses the login.
            QueryResult handlerResult = query == null ? new QueryResultImpl() : database.query(query);
            Insert insert = query != null && !handlerResult.isFailed() && handlerResult.isEmpty() ? handler.getInsert(uuid) : null;
            if (insert != null) {
                if (database.insert(insert) == InsertResult.FAILED) {
                    return Lang.LOAD_ERROR.toString();
                }
                handlerResult = database.query(query);
            }
            if (handlerResult.isFailed()) {
                return Lang.LOAD_ERROR.toString();
            }
            handler.handleLoad(uuid, handlerResult, waitingData);
        }

        // The entry is made only after every step has succeeded, which is how checkPlayer tells a
        // loaded player from a refused one.
        minecrafters.put(uuid, minecrafter);
        return null;
    }

    /**
     * Runs on the main thread: accepts the loaded player, or gives the message to refuse them with.
     * Past the server's whitelist only ranks at or above the admin rank get in.
     */
    public String checkPlayer(UUID uuid, boolean whitelist) {
        Minecrafter minecrafter = getMinecrafter(uuid);
        if (minecrafter == null) {
            return Lang.LOAD_ERROR.toString();
        }
        if (whitelist) {
            Rank adminRank = core.getRankManager().findAdminRank();
            // Refuses when there is no admin rank or the admin rank isHigher than the player's;
            // for CoreRank that means a greater priority, so an equal priority passes.
            if (adminRank == null || adminRank.isHigher(minecrafter.getRank())) {
                return Lang.COMMAND_NO_PERM.toString();
            }
        }
        minecrafter.accept();
        minecrafter.getWaitingDatas().forEach((handler, waitingData) -> handler.handleAccept(uuid, waitingData));
        return null;
    }
}
