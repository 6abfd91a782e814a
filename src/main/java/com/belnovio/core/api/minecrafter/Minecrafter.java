package com.belnovio.core.api.minecrafter;

import com.belnovio.core.api.handler.ConnectionHandler;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.check.CheckData;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.color.CustomColor;
import com.belnovio.core.api.util.config.Config;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

/**
 * Per-player state: identity, rank, chat toggles, open menus, mute, permissions and connection
 * waiting data. Waiting data is stored per ConnectionHandler through addWaitingData, and accept
 * hands it to each handler's handleAccept. Chat and command times are plain longs, while the first
 * join is a Timestamp.
 */
public interface Minecrafter
{

    /**
     * Returns the UUID of the minecrafter
     *
     * @return
     */
    UUID getUUID();

    /**
     * Gets the minecrafters name
     * @return
     */
    String getName();

    /**
     * Gets who this player is currently viewing the GUI for
     * @return
     */
    UUID getSelectingReport();

    /**
     * Gets timestamp of last time they chatted
     * @return
     */
    long getLastChatTime();

    /**
     * Gets timestamp of last time they ran a command
     * @return
     */
    long getLastCommandTime();

    /**
     * Gets timestamp of their last chat message
     * @return
     */
    long getLastChatMessage();

    /**
     * Gets the players rank
     *
     * @return
     */
    Rank getRank();

    /**
     * Gets the player associated with the class
     * @return
     */
    Player getPlayer();

    /**
     * Gets the players ignore list
     * @return
     */
    Map<String, String> getIgnoreList();

    /**
     * Returns true if they are currently ignoring an UUID
     * @param uuid
     * @return
     */
    boolean isIgnoring(UUID uuid);

    /**
     * Gets the minecrafters last private message
     * conversation.
     *
     * @return
     */
    String getLastConversation();

    /**
     * Gets the minecrafters mute
     * @return
     */
    Punishment getMute();

    /**
     * Gets all of the players current menus being viewed
     * @return
     */
    List<APIMenu> getMenus();

    /**
     * Gets a APIMenu instance by its class or null
     * @param menuClass
     * @return
     */
    APIMenu getMenu(Class<? extends APIMenu> menuClass);

    /**
     * Returns true if StaffChat is enabled
     * @return
     */
    boolean isStaffChat();

    /**
     * Returns true if AdminChat is enabled
     * @return
     */
    boolean isAdminChat();

    /**
     * Returns true if GlobalChat is enabled
     * @return
     */
    boolean isGlobalChat();

    /**
     * Returns true if they can receive private messages
     * @return
     */
    boolean isPrivateMessages();

    /**
     * Returns true if auto broadcasts are enabled
     * @return
     */
    boolean isAutoBroadcasts();

    /**
     * Gets the players config
     * @return
     */
    Config getConfig();

    /**
     * Gets a list of permissions added by a plugin
     * @return
     */
    List<String> getPermissions();

    /**
     * Gets the PermissionAttachment
     *
     * @return
     */
    PermissionAttachment getPermissionAttachment();

    /**
     * Gets the CustomColor
     *
     * @return
     */
    CustomColor getCustomColor();

    /**
     * Returns true if player is online
     * @return
     */
    boolean isOnline();

    /**
     * Returns true if they can build
     * @return
     */
    boolean isBuilder();

    /**
     * Returns true if the player has joined
     * @return
     */
    boolean isJoined();

    /**
     * Returns true if the player has been accepted
     * @return
     */
    boolean isAccepted();

    /**
     * Returns true if the player has liked the server
     * @return
     */
    boolean isNameMCLiked();

    /**
     * Gets the time they joined
     * @return
     */
    long getLoginTime();

    /**
     * Gets connection handler waiting data
     * @return
     */
    Map<ConnectionHandler, Object> getWaitingDatas();

    /**
     * Gets checkdata
     * @return
     */
    CheckData getCheckData();

    /**
     * Gets when they first joined the server
     * @return
     */
    Timestamp getFirstJoin();

    /**
     * Gets last server they were on
     * @return
     */
    String getLastServer();

    /**
     * Adds a name and reason to the players ignore list
     * @param name
     * @param reason
     */
    void addIgnore(String name, String reason);

    /**
     * Sets the minecrafters mute
     * @param punishment
     */
    void setMute(Punishment punishment);

    /**
     * Sets who this player is currently viewing the GUI for
     * @param selectingReport
     * @return
     */
    UUID setSelectingReport(UUID selectingReport);

    /**
     * Sets timestamp of last time they chatted
     * @param lastChatTime
     * @return
     */
    long setLastChatTime(long lastChatTime);

    /**
     * Sets timestamp of last time they ran a command
     * @param lastCommandTime
     * @return
     */
    long setLastCommandTime(long lastCommandTime);

    /**
     * Sets timestamp of their last chat message
     * @param lastChatMessage
     * @return
     */
    long setLastChatMessage(long lastChatMessage);

    /**
     * Sets the rank locally
     *
     * @param rank
     */
    void setRank(Rank rank);

    /**
     * Sets the minecrafters last private message
     * @param lastConvesation
     * @return
     */
    String setLastConvesation(String lastConvesation);

    /**
     * Adds a menu to there viewing list
     * @param menu
     */
    void addMenu(APIMenu menu);

    /**
     * Sets staffchat enabled
     * @param staffChat
     */
    boolean setStaffChat(boolean staffChat);

    /**
     * Sets adminchat enabled
     * @param adminChat
     */
    boolean setAdminChat(boolean adminChat);

    /**
     * Sets globalchat enabled
     * @param globalChat
     */
    boolean setGlobalChat(boolean globalChat);

    /**
     * Sets private messages enabled
     * @param privateMessges
     */
    boolean setPrivateMessages(boolean privateMessges);

    /**
     * Sets if auto broadcasts enabled
     * @param autoBroadcasts
     */
    boolean setAutoBroadcasts(boolean autoBroadcasts);

    /**
     * Sets the PermissionAttachment
     * @param permissionAttachment
     */
    void setPermissionAttachment(PermissionAttachment permissionAttachment);

    /**
     * Sets the CustomColor
     * @param customColor
     */
    CustomColor setCustomColor(CustomColor customColor);

    /**
     * Sets if the player can build
     *
     * @param builder
     */
    void setBuilder(boolean builder);

    /**
     * Sets the player has joined
     * @param joined
     */
    void setJoined(boolean joined);

    /**
     * Sets if the player has liked the server
     * @param nameMCLiked
     */
    void setNameMCLiked(boolean nameMCLiked);

    /**
     * Accepts the player for all handlers
     */
    void accept();

    /**
     * Adds waiting data for a connection handler
     * @param connectionHandler
     * @param waitingData
     */
    void addWaitingData(ConnectionHandler connectionHandler, Object waitingData);

    /**
     * Sets the CheckData
     * @param data
     */
    void setCheckData(CheckData data);

    /**
     * Sets the first join
     * @param firstJoin
     */
    void setFirstJoin(Timestamp firstJoin);

    /**
     * Sets the last server
     * @param server
     */
    void setLastServer(String server);

    /**
     * Handles a chat mute check
     *
     * @return
     */
    String handleMute();

    /**
     * Handles a chat spam event. Returns true if they are spam
     * @return
     */
    boolean handleChatSpam();

    /**
     * Handles a command spam event. Returns true if they are spam
     * @return
     */
    boolean handleCommandSpam();

    /**
     * Rechecks the users permissions.
     */
    void recalculatePermissions();

}
