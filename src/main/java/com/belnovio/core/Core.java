package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.handler.ChatHandler;
import com.belnovio.core.api.handler.ConnectionHandler;
import com.belnovio.core.api.handler.ReloadHandler;
import com.belnovio.core.api.handler.ScoreboardHandler;
import com.belnovio.core.api.handler.SettingsHandler;
import com.belnovio.core.api.handler.SyncHandler;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.util.ReflectionUtil;
import com.belnovio.core.api.util.StringUtil;
import com.belnovio.core.api.util.config.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    public static final UUID instanceId = UUID.randomUUID();
    private static Core instance;

    private Database database;
    private ChatManager chatManager;
    private ReportManager reportManager;
    private PlayerManager playerManager;
    private Punisher punisher;
    private SyncManager syncManager;
    private UUIDLookup uuidLookup;
    private RankManager rankManager;

    private boolean ready;
    private Map<Class<? extends APIMenu>, APIMenu> menus = new HashMap<>();
    private Set<ChatHandler> chatHandlers = new HashSet<>();
    private Set<SettingsHandler> settingsHandlers = new HashSet<>();
    private Set<SyncHandler> syncHandlers = new HashSet<>();
    private Set<ConnectionHandler> connectionHandlers = new HashSet<>();
    private Set<ReloadHandler> reloadHandlers = new HashSet<>();
    private ScoreboardHandler scoreboardHandler;
    private Location spawn;
    private String serverName;
    private String timezone;
    private int ignoreLimit;
    private boolean nameMcCheck;
    private boolean punishmentCommands;
    private boolean formatChat;
    private boolean blockUnicode;
    private boolean debug;

    public static boolean flag;
    private static final String[] strings;

    @Override
    public void onEnable() {
        instance = this;

        FileConfiguration config = getConfig();
        config.options().copyDefaults(true);
        saveDefaultConfig();

        Plugin vaultPlugin = getServer().getPluginManager().getPlugin(strings[18]);
        if (vaultPlugin != null && config.getBoolean(strings[17])) {
            new VaultServiceRegistrar(this);
        }

        String locationString = config.getString(strings[7]);
        spawn = locationString == null ? null : StringUtil.locationFromString(locationString);
        serverName = config.getString(strings[2]);
        timezone = config.getString(strings[8]);
        ignoreLimit = config.getInt(strings[24]);
        nameMcCheck = config.getBoolean(strings[23]);
        punishmentCommands = config.getBoolean(strings[6]);
        formatChat = config.getBoolean(strings[13]);
        blockUnicode = config.getBoolean(strings[10]);
        debug = config.getBoolean(strings[3]);

        getServer().getMessenger().registerIncomingPluginChannel(this, strings[9], (channel, player, message) -> {
            if (channel.equals(strings[9])) {

            }
        });
        getServer().getMessenger().registerOutgoingPluginChannel(this, strings[9]);

        Config configFile = new ConfigFile(strings[0], this);
        FileConfiguration messages = configFile.getConfig();
        messages.options().header(strings[15]);
        for (Lang message : Lang.MESSAGES) {
            Object defaultMessage = message.getDefault();
            String path = message.getPath();
            if (defaultMessage instanceof ItemStackEntry) {
                ItemStack itemStack = ((ItemStackEntry) defaultMessage).getItem();
                messages.addDefault(path + strings[12], itemStack.getItemMeta().getDisplayName());
                messages.addDefault(path + strings[19], itemStack.getType().getId());
                messages.addDefault(path + strings[22], itemStack.getAmount());
                messages.addDefault(path + strings[11], itemStack.getDurability());
                int slot = ((ItemStackEntry) defaultMessage).getSlot();
                if (slot != -1 || itemStack.getItemMeta().hasLore()) {
                    if (slot != -1) {
                        messages.addDefault(path + strings[4], slot);
                    }
                    if (itemStack.getItemMeta().hasLore()) {
                        messages.addDefault(path + strings[21], itemStack.getItemMeta().getLore());
                    }
                }
            } else {
                messages.addDefault(path, defaultMessage);
            }
        }
        messages.options().copyDefaults(true);
        configFile.save();
        for (Lang message : Lang.MESSAGES) {
            message.setFile(messages);
        }

        getServer().getMessenger().registerIncomingPluginChannel(this, strings[14], new PluginMessageRelay());
        getServer().getMessenger().registerOutgoingPluginChannel(this, strings[14]);

        database = new Database();
        registerTables();
        chatManager = new ChatManager();
        reportManager = new ReportManager();
        playerManager = new PlayerManager();
        punisher = new Punisher();
        syncManager = new SyncManager();
        uuidLookup = new UUIDLookup();
        rankManager = new RankManager();

        registerListeners();
        registerSyncHandlers();
        registerCommands();
        setTimeZone();
        startRepeatingTask();
        registerMenus();

        getServer().getScheduler().runTaskLater(this, () -> ready = true, 100L);
    }

    @Override
    public void onDisable() {
        getConfig().set(strings[7], StringUtil.locationToString(spawn));
        saveConfig();
    }

    public void sendError(String header) {
        sendConsole(ChatColor.RED + strings[1] + header);
    }

    public Location getSpawn() {
        return spawn;
    }

    public void setSpawn(Location spawn) {
        this.spawn = spawn;
    }

    public String getServerName() {
        return serverName;
    }

    public int getIgnoreLimit() {
        return ignoreLimit;
    }

    public boolean isNameMcCheck() {
        return nameMcCheck;
    }

    public boolean isPunishmentCommands() {
        return punishmentCommands;
    }

    public boolean isFormatChat() {
        return formatChat;
    }

    public boolean isBlockUnicode() {
        return blockUnicode;
    }

    public boolean isDebug() {
        return debug;
    }

    private void registerListeners() {
        Arrays.asList(
                new PlayerListener(),
                new CheckMenuListener(),
                new WorldProtectionListener())
                .forEach(l -> getServer().getPluginManager().registerEvents(l, this));
    }

    private void registerSyncHandlers() {
        syncHandlers.add(new NetworkSyncHandler(this));
    }

    private void registerCommands() {
        Arrays.asList(
                new GameModeCommand(),
                new TeleportCommand(),
                new TeleportHereCommand(),
                new TeleportPositionCommand(),
                new ReportCommand(),
                new ListCommand(),
                new CoreCommand(),
                new SkullCommand(),
                new AlertCommand(),
                new InvseeCommand(),
                new ClearInventoryCommand(),
                new FeedCommand(),
                new HealCommand(),
                new ClearChatCommand(),
                new MuteChatCommand(),
                new SlowChatCommand(),
                new PlayerCommand(),
                new PermissionCommand(),
                new RankCommand(),
                new MessageCommand(),
                new ReplyCommand(),
                new IgnoreCommand(),
                new PingCommand(),
                new OpenMenuCommand(),
                new SetSpawnCommand(),
                new SpawnCommand(),
                new StaffChatCommand(),
                new AdminChatCommand(),
                new ToggleChatCommand(),
                new ToggleMessagesCommand(),
                new ToggleTipsCommand(),
                new ColorCommand(),
                new SpeedCommand()).forEach(command -> registerCommand(command, this));
        if (punishmentCommands) {
            Arrays.asList(
                    new BanCommand(),
                    new UnbanCommand(),
                    new KickCommand(),
                    new MuteCommand(),
                    new UnmuteCommand(),
                    new BlacklistCommand(),
                    new UnblacklistCommand(),
                    new AltsCommand(),
                    new CheckCommand()
            ).forEach(command -> registerCommand(command, this));
        }
    }

    private void registerTables() {
        Arrays.asList(
                DatabaseTables.PLAYERS,
                DatabaseTables.PLAYER_IPS,
                DatabaseTables.RANKS,
                DatabaseTables.RANK_PERMISSIONS,
                DatabaseTables.SYNC_RECORDS,
                DatabaseTables.PUNISHMENTS,
                DatabaseTables.IGNORES
        ).forEach(s -> database.registerTable(s));
    }

    private void setTimeZone() {
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(timezone));
            sendConsole(ChatColor.YELLOW + strings[5] + timezone + ".");
        } catch (Exception e) {
            sendError(strings[16]);
        }
    }

    private void startRepeatingTask() {
        AutoBroadcastTask autoBroadcastTask = new AutoBroadcastTask(this);
        autoBroadcastTask.runTaskTimer(this, 2400L, 2400L);
    }

    private void registerMenus() {
        Arrays.asList(
                new ReportMenu(),
                new ColorMenu()
        ).forEach(this::addMenu);
    }

    public void registerCommand(APICommand finalCommand, Plugin finalPlugin) {
        finalCommand.setPermission(finalPlugin.getName().toLowerCase() + strings[20] + finalCommand.getName());
        ReflectionUtil.getCommandMap().register(finalCommand.getName(), finalCommand);
    }

    public Collection<APIMenu> getMenus() {
        return menus.values();
    }

    public APIMenu getMenu(Class<? extends APIMenu> menuClass) {
        return menus.get(menuClass);
    }

    public void addMenu(APIMenu menu) {
        menus.put(menu.getClass(), menu);
    }

    public void addChatHandler(ChatHandler handler) {
        chatHandlers.add(handler);
    }

    public void addSettingsHandler(SettingsHandler handler) {
        settingsHandlers.add(handler);
    }

    public void addSyncHandler(SyncHandler handler) {
        syncHandlers.add(handler);
    }

    public void addConnectionHandler(ConnectionHandler handler) {
        connectionHandlers.add(handler);
    }

    public void addReloadHandler(ReloadHandler handler) {
        reloadHandlers.add(handler);
    }

    public void setScoreboardHandler(ScoreboardHandler scoreboardHandler) {
        boolean first = this.scoreboardHandler == null;
        this.scoreboardHandler = scoreboardHandler;
        if (first && scoreboardHandler != null) {
            new ScoreboardTicker();
        }
    }

    public Set<ChatHandler> getChatHandlers() {
        return chatHandlers;
    }

    public Set<SettingsHandler> getSettingsHandlers() {
        return settingsHandlers;
    }

    public Set<SyncHandler> getSyncHandlers() {
        return syncHandlers;
    }

    public Set<ConnectionHandler> getConnectionHandlers() {
        return connectionHandlers;
    }

    public ScoreboardHandler getScoreboardHandler() {
        return scoreboardHandler;
    }

    public static Core getInstance() {
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public ReportManager getReportManager() {
        return reportManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public Punisher getPunisher() {
        return punisher;
    }

    public SyncManager getSyncManager() {
        return syncManager;
    }

    public UUIDLookup getUUIDLookup() {
        return uuidLookup;
    }

    public RankManager getRankManager() {
        return rankManager;
    }

    public boolean isReady() {
        return ready;
    }

    public void sendConsole(String string) {
        getServer().getConsoleSender().sendMessage(string);
    }

    public void dispatchConsoleCommand(String string) {
        getServer().dispatchCommand(getServer().getConsoleSender(), string);
    }

    public void handleReload() {
        for (Player player : getServer().getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            getServer().getScheduler().runTaskAsynchronously(this, () -> {
                String message = playerManager.loadPlayer(uuid, player.getName(), player.getAddress().getHostName());
                getServer().getScheduler().runTask(this, () -> {
                    if (message != null)
                        player.kickPlayer(message);
                    else {
                        String reason = playerManager.checkPlayer(uuid, false);
                        if (reason != null)
                            player.kickPlayer(reason);
                        else {
                            if (spawn != null)
                                player.teleport(spawn);
                            Minecrafter minecrafter = playerManager.getMinecrafter(uuid);
                            minecrafter.setJoined(true);
                            minecrafter.recalculatePermissions();
                            reloadHandlers.forEach(h -> h.handleReload(player));
                        }
                    }
                });
            });
        }
    }

    public void disablePlugin() {
        getServer().getScheduler().cancelTasks(this);
        getServer().getScheduler().runTaskLater(this, () -> getServer().getPluginManager().disablePlugin(this), 40L);
    }

    // Decodes the packed string table: the first chunk of each part has a fixed length,
    // every following chunk is preceded by a char holding its length.
    static {
        String[] decoded = new String[25];
        int count = 0;
        String[] packedParts = {"\u0017/\u0010;xZQ\u0009\u0007?8\u0011'k\u0007\u0014\u000b\u0009/\u0011>|O\u0019\u0014+\u000e-\u0005\u001e/\u0001=~\u0005T9\u000f'm\u0010.#\u000e-cRZ\u001fj\u0010-m\u001d@\u0015j\u000b\n?\r!jUY\u001f$\u0017;\u0005\u0009:\u0002?w\u0008\u000e#\u000e-cRZ\u001f\n8?\r/|Xw\u00158\u0007\r\u0018&\u000c+r\u0010A\u0014#\u0000'}X\u0005T.\u0002<x\u0005T$\u0002%|\u000b\u001c%\u0011%xI\u0019\u0019\"\u0002<\n\u0019%\u0011-#N@\u001b,\u0005\"9%\u0011-9PQ\u00099\u0002/|N\u001aZ\u0009\u000c$vHFZ)\u000c,|N\u0014\u000f9\u0006h?\u0013", "3$\u0015)uTPZ>\n%|G[\u0014/\n\u000c+\u0016$m\u0010\\\u0015%\u0008\u0005,+\u0016$m\u0003T#\u0007\u0009T)\u000c%t\\Z\u001ed\u0005T&\u000c:|\u0007T+\u000e'lS@\u0006\u0014+\u000e-t^\u000c\u0013-\r'kX\u0019\u0016#\u000e!m"};
        int[] firstLengths = {8, 16};
        for (int part = 0; part < packedParts.length; part++) {
            String packed = packedParts[part];
            int chunkLength = firstLengths[part];
            int index = 0;
            while (true) {
                char[] chars = packed.substring(index, index + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0: {
                            key = 122;
                            break;
                        }
                        case 1: {
                            key = 74;
                            break;
                        }
                        case 2: {
                            key = 99;
                            break;
                        }
                        case 3: {
                            key = 72;
                            break;
                        }
                        case 4: {
                            key = 25;
                            break;
                        }
                        case 5: {
                            key = 61;
                            break;
                        }
                        default: {
                            key = 52;
                            break;
                        }
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                decoded[count++] = new String(chars).intern();
                index += chunkLength;
                if (index >= packed.length()) {
                    break;
                }
                chunkLength = packed.charAt(index);
                index++;
            }
        }
        strings = decoded;
    }
}
