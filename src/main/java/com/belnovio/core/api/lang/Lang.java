/*
 * Holds every plugin message as an enum constant that pairs a dotted file path with a default, and
 * reads each one back as coloured text, a list, an int, a slot or a built ItemStack. Each read
 * goes through get, which asks the FileConfiguration set on that constant through setFile and
 * falls back to the default while no file is set or the key is missing. Text passes through color,
 * which turns & codes into Bukkit colour codes, and toItemStack then swaps variable keys into an
 * item's name and lore. Item defaults are built once, while the enum initialises, by the static
 * item helper.
 */
package com.belnovio.core.api.lang;

import com.belnovio.core.ItemStackEntry;
import com.belnovio.core.api.util.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Every message of the plug-in: its path in the messages file and its default, which is a
 * message String with & colour codes, a List of Strings, an Integer, or an ItemStackEntry
 * (a menu item and its slot, -1 for none) whose parts Core writes under the path as
 * .name, .id, .amount, .data, .slot and .lore.
 */
public enum Lang {

    /**
     * toString only translates the & codes here; {server}, {name} and {message} come back exactly
     * as written, because no method of this enum replaces placeholders in plain text.
     */
    ADMIN_CHAT_FORMAT("admin.chat-format", "&c[Admin] &7[{server}] {name}&7: &f{message}"),
    ADMIN_CHAT_USAGE("admin.chat-usage", "&cUsage: #<message>"),
    /**
     * A List default: toList and toColoredList return its four lines, while toString would give
     * the list's bracketed String.valueOf form with the codes translated.
     */
    AUTO_BROADCATS("auto-broadcasts", Arrays.asList("&6[Tip] &eUse /settings to choose what you see.", "&6[Tip] &eUse /ignore <player> to hide a player's messages.", "&6[Tip] &eSee someone breaking the rules? Use /report <player>.", "&6[Tip] &eUse /toggletips to turn these tips off.")),
    /**
     * Plain permission nodes with no & codes, so toList and toColoredList return the same four
     * strings.
     */
    BLACKLISTED_PERMISSIONS("blacklisted-permissions", Arrays.asList("bukkit.command.op", "bukkit.command.deop", "bukkit.command.stop", "bukkit.command.reload")),
    CANT_PUNISH_HIGHER_PLAYER("cant-punish-higher-player", "&cYou can't {punishment} a player of a higher rank."),
    CHAT_COOLDOWN("chat.cooldown", "&cPlease wait before sending another message."),
    CHAT_FORMAT("chat.format", "{rank}{name}&7: &f{message}"),
    CHAT_MUTED("chat.muted", "&cChat is muted right now."),
    CHAT_SLOWED("chat.slowed", "&cChat is slowed. You can talk again in {time} seconds."),
    CHAT_TURNED_OFF("chat.turned-off", "&cYou have turned global chat off. Turn it on in /settings."),
    CHECK_MENU_ACTIVE("check-menu.active", "&a(Active)"),
    CHECK_MENU_ALT("check-menu.alt", " &8(alt)"),
    /**
     * item(BOOK, 0, -1, ...) builds one book with data 0 and slot -1, which the class comment
     * calls no slot; no lore lines are given, so toItemStack sets none unless the file adds .lore.
     */
    CHECK_MENU_BACK_ITEM("check-menu.back-item", item(Material.BOOK, 0, -1, "&cBack")),
    /**
     * Data 14 becomes the default item's durability and 11 its slot; getSlot returns 11 until the
     * file sets check-menu.bans-item.slot, and toItemStack reads .data in place of the 14.
     */
    CHECK_MENU_BANS_ITEM("check-menu.bans-item", item(Material.WOOL, 14, 11, "&cBans", "&7Total: &f{amount}", "&eClick to view.")),
    CHECK_MENU_DURATION_LINE("check-menu.duration-line", "&7Duration: &f{duration}"),
    CHECK_MENU_INACTIVE("check-menu.inactive", "&c(Inactive)"),
    CHECK_MENU_KICKS_ITEM("check-menu.kicks-item", item(Material.WOOL, 4, 15, "&eKicks", "&7Total: &f{amount}", "&eClick to view.")),
    CHECK_MENU_MUTES_ITEM("check-menu.mutes-item", item(Material.WOOL, 1, 13, "&6Mutes", "&7Total: &f{amount}", "&eClick to view.")),
    CHECK_MENU_NAME("check-menu.name", "&8History: {name}"),
    /**
     * Both page arrows share the default slot -1; a value under .slot in the file replaces it
     * through getSlot.
     */
    CHECK_MENU_NEXT_PAGE_ITEM("check-menu.next-page-item", item(Material.ARROW, 0, -1, "&aNext page")),
    CHECK_MENU_PREVIOUS_PAGE_ITEM("check-menu.previous-page-item", item(Material.ARROW, 0, -1, "&aPrevious page")),
    /**
     * The lore lines {duration_line} and {removal_line} remain lines after replacement: a Variable
     * with a null value puts "" in place of its key, leaving an empty lore line rather than
     * removing it.
     */
    CHECK_MENU_PUNISHMENT_ITEM("check-menu.punishment-item", item(Material.PAPER, 0, -1, "&e{type} {status}", "&7Issued: &f{issued}", "&7Reason: &f{reason}", "&7By: &f{punisher}", "&7Player: &f{punished}{alt}", "{duration_line}", "{removal_line}")),
    /**
     * The s after {punishment} is literal text, so whatever replaces the key gets it appended,
     * e.g. Ban becomes Bans.
     */
    CHECK_MENU_PUNISHMENT_NAME("check-menu.punishment-name", "&8{name}: {punishment}s"),
    CHECK_MENU_REMOVE_LINE("check-menu.remove-line", "&7Removed by: &f{remover}"),
    CHECK_MENU_REPLACE_LINE("check-menu.replace-line", "&7Replaced by: &f{replacer}"),
    CLEAN_LINKS("clean-links", Arrays.asList("youtube.com", "youtu.be", "namemc.com", "imgur.com")),
    /**
     * The \n survives toString: color only rewrites & followed by a code character, so the text
     * keeps its two lines.
     */
    CLICK_TO_MUTE_FILTERED("click-to-mute-filtered", "&7Filtered: &e{filter}\n&7Click to mute &e{name} &7for &e{time}&7."),
    COLOR_MENU_MESSAGE("color-menu.message", "&aYour chat colour is now {color}&a."),
    COLOR_MENU_NAME("color-menu.name", "&8Chat colour"),
    COMMAND_ADMIN_CHAT_ENTER("command.admin-chat.enter", "&aYou are now talking in admin chat."),
    COMMAND_ADMIN_CHAT_LEAVE("command.admin-chat.leave", "&cYou left admin chat."),
    COMMAND_ALERT_PREFIX("command.alert.prefix", "&4[Alert] &f"),
    COMMAND_ALERT_USAGE("command.alert.usage", "&cUsage: /alert <message>"),
    COMMAND_ALREADY_INHERITED("command.already-inherited", "&cA higher rank already passes this permission on."),
    /**
     * Only a colour code; toString turns &f into its section-sign form with nothing after it.
     */
    COMMAND_ALTS_COLOR("command.alts.color", "&f"),
    COMMAND_ALTS_END("command.alts.end", "&7."),
    COMMAND_ALTS_NO_ALTS("command.alts.no-alts", "&cThat player has no alts."),
    /**
     * Separators like this one end in a space after the comma, and toString keeps that space, so
     * "&7, " becomes the translated code, a comma and a space.
     */
    COMMAND_ALTS_SEPARATOR("command.alts.separator", "&7, "),
    COMMAND_ALTS_START("command.alts.start", "&eAlts of {name}&7: "),
    COMMAND_ALTS_USAGE("command.alts.usage", "&cUsage: /alts <player>"),
    COMMAND_BAN_USAGE("command.ban.usage", "&cUsage: /ban <player> [duration] [reason] [-s]"),
    /**
     * Like the kick and ban screens, this text carries \n between its lines, which toString keeps.
     */
    COMMAND_BLACKLIST_SCREEN("command.blacklist.screen", "&4You are blacklisted from this network.\n&7Reason: &f{reason}"),
    COMMAND_BLACKLIST_USAGE("command.blacklist.usage", "&cUsage: /blacklist <player> [reason] [-s]"),
    /**
     * An Integer default read with toInt(): 3 while no file is set; a file value of 4 or "4" gives
     * 4, while non-numeric text throws NumberFormatException.
     */
    COMMAND_CHECK_MENU_ROWS("command.check.menu-rows", 3),
    COMMAND_CHECK_USAGE("command.check.usage", "&cUsage: /check <player>"),
    COMMAND_CLEAR_CHAT_BROADCAST("command.clear-chat.broadcast", "&eChat was cleared by {name}&e."),
    COMMAND_CLEAR_CLEARING("command.clear.clearing", "&aCleared the inventory of {name}&a."),
    COMMAND_COOLDOWN("command.cooldown", "&cPlease wait before using another command."),
    COMMAND_CORE_RELOADED("command.core.reloaded", "&aReloading the online players."),
    COMMAND_CORE_USAGE("command.core.usage", "&cUsage: /core reload"),
    /**
     * The file key is the path string, command.feed.feeding, not the constant name; renaming the
     * constant leaves existing files working, while changing the path makes get miss the old entry
     * and return the default.
     */
    COMMAND_FEED_FEEFING("command.feed.feeding", "&aFed {name}&a."),
    COMMAND_GAMEMODE_ALREADY("command.gamemode.already", "&c{name} is already in {gamemode} mode."),
    COMMAND_GAMEMODE_MUST_BE_IN_1_2("command.gamemode.must-be-in-1-2", "&cThe game mode must be 0 or 1."),
    COMMAND_GAMEMODE_MUST_BE_NUMBER("command.gamemode.must-be-number", "&cThe game mode must be a number."),
    COMMAND_GAMEMODE_SET("command.gamemode.set", "&aSet the game mode of {name} &ato {gamemode}."),
    COMMAND_GAMEMODE_UPDATE("command.gamemode.update", "&aYour game mode was set to {gamemode}."),
    COMMAND_GAMEMODE_USAGE("command.gamemode.usage", "&cUsage: /gamemode <0|1> [player]"),
    COMMAND_HEAL_HEALING("command.heal.healing", "&aHealed {name}&a."),
    COMMAND_IGNORE_ADD("command.ignore.add", "&aYou are now ignoring {name}."),
    COMMAND_IGNORE_CANT_IGNORE_YOURSELF("command.ignore.cant-ignore-yourself", "&cYou can't ignore yourself."),
    COMMAND_IGNORE_COLOR("command.ignore.color", "&f"),
    COMMAND_IGNORE_EMPTY_LIST("command.ignore.empty-list", "&cYou are not ignoring anyone."),
    COMMAND_IGNORE_LIMIT("command.ignore.limit", "&cYou can't ignore more than {limit} players."),
    COMMAND_IGNORE_LIST_OF_IGNORES("command.ignore.list-of-ignores", "&eIgnored players&7: {list}"),
    COMMAND_IGNORE_REMOVE("command.ignore.remove", "&aYou are no longer ignoring {name}."),
    COMMAND_IGNORE_SEPARATOR("command.ignore.separator", "&7, "),
    COMMAND_INVSEE_CANT_VIEW_OWN("command.invsee.cant-view-own", "&cYou can't view your own inventory."),
    COMMAND_INVSEE_USAGE("command.invsee.usage", "&cUsage: /invsee <player>"),
    COMMAND_INVSEE_VIEWING("command.invsee.viewing", "&aViewing the inventory of {name}."),
    COMMAND_KICK_SCREEN("command.kick.screen", "&cYou were kicked from the server.\n&7Reason: &f{reason}"),
    COMMAND_KICK_USAGE("command.kick.usage", "&cUsage: /kick <player> [reason] [-s]"),
    COMMAND_LIST_MESSAGE("command.list.message", "&eOnline (&f{online}&e/&f{max}&e)&7: {players} &8| &eRanks&7: {ranks}"),
    COMMAND_LIST_NO_PLAYERS_ONLINE("command.list.no-players-online", "&cNo players are online."),
    COMMAND_LIST_PLAYERS_SEPARATOR("command.list.players-separator", "&7, "),
    COMMAND_LIST_RANK_SEPARATOR("command.list.rank-separator", "&7, "),
    COMMAND_MESSAGE_CANT_MESSAGE_YOURSELF("command.message.cant-message-yourself", "&cYou can't message yourself."),
    COMMAND_MESSAGE_FORMAT_FROM("command.message.format-from", "&7(From {sender}&7) &f{message}"),
    COMMAND_MESSAGE_FORMAT_OTHER("command.message.format-other", "&7({sender} &7to {target}&7) &f{message}"),
    COMMAND_MESSAGE_FORMAT_TO("command.message.format-to", "&7(To {target}&7) &f{message}"),
    COMMAND_MESSAGE_TARGET_HAS_IGNORED_YOU("command.message.target-has-ignored-you", "&cThat player is ignoring you."),
    COMMAND_MESSAGE_TARGET_TURNED_OFF("command.message.target-turned-off", "&cThat player has private messages turned off."),
    COMMAND_MESSAGE_USAGE("command.message.usage", "&cUsage: /msg <player> <message>"),
    COMMAND_MESSAGE_YOUR_TURNED_OFF("command.message.your-turned-off", "&cYou have private messages turned off."),
    COMMAND_MESSAGE_YOU_HAVE_IGNORED_TARGET("command.message.you-have-ignored-target", "&cYou are ignoring that player."),
    COMMAND_MUTE_CHAT_MUTE_BROADCAST("command.mute-chat.mute-broadcast", "&eChat was muted by {name}&e."),
    COMMAND_MUTE_CHAT_UNMUTE_BROADCAST("command.mute-chat.unmute-broadcast", "&eChat was unmuted by {name}&e."),
    COMMAND_MUTE_PERM_MUTE("command.mute.perm-mute", "&cYou are permanently muted. &7Reason: &f{reason}"),
    COMMAND_MUTE_PERM_MUTED("command.mute.perm-muted", "&cYou have been permanently muted. &7Reason: &f{reason}"),
    COMMAND_MUTE_TEMP_MUTE("command.mute.temp-mute", "&cYou are muted for {time}. &7Reason: &f{reason}"),
    COMMAND_MUTE_TEMP_MUTED("command.mute.temp-muted", "&cYou have been muted for {time}. &7Reason: &f{reason}"),
    COMMAND_MUTE_USAGE("command.mute.usage", "&cUsage: /mute <player> [duration] [reason] [-s]"),
    COMMAND_NO_PERM("command.no-perm", "&cYou don't have permission."),
    COMMAND_ONLY_PLAYER("command.only-player", "&cOnly players can use this command."),
    COMMAND_PERMISSION_ADD_ALREADY("command.permission.add-already", "&cThat player already has this permission."),
    COMMAND_PERMISSION_ADD_MESSAGE("command.permission.add-message", "&aGave {permission} to {name}."),
    COMMAND_PERMISSION_ADD_USAGE("command.permission.add-usage", "&cUsage: /permission add <permission> <player>"),
    COMMAND_PERMISSION_CHECK_FORMAT("command.permission.check-format", "&7- &f{permission}"),
    COMMAND_PERMISSION_CHECK_HEADER("command.permission.check-header", "&ePermissions of {name}&7:"),
    COMMAND_PERMISSION_CHECK_NO_PERMISSIONS("command.permission.check-no-permissions", "&cThat player has no permissions of their own."),
    COMMAND_PERMISSION_CHECK_USAGE("command.permission.check-usage", "&cUsage: /permission check <player>"),
    COMMAND_PERMISSION_HELP("command.permission.help", "&cUsage: /permission <add|remove|check> ..."),
    COMMAND_PERMISSION_REMOVE_MESSAGE("command.permission.remove-message", "&aTook {permission} from {name}."),
    COMMAND_PERMISSION_REMOVE_NO_PERMISSION("command.permission.remove-no-permission", "&cThat player doesn't have this permission."),
    COMMAND_PERMISSION_REMOVE_USAGE("command.permission.remove-usage", "&cUsage: /permission remove <permission> <player>"),
    /**
     * The constant name sorts apart from COMMAND_BAN_USAGE, but its path places it under
     * command.ban beside the temp screen.
     */
    COMMAND_PERM_BAN_SCREEN("command.ban.perm-screen", "&cYou are permanently banned from this network.\n&7Reason: &f{reason}"),
    COMMAND_PING_MESSAGE("command.ping.message", "&ePing of {name}&7: &f{ping}ms"),
    COMMAND_PLAYER_BUILDER_DISABLED("command.player.builder-disabled", "&c{name} &ccan no longer build."),
    COMMAND_PLAYER_BUILDER_ENABLED("command.player.builder-enabled", "&a{name} &acan now build."),
    COMMAND_PLAYER_INFO_FIRST_JOIN("command.player.info-first-join", "&7First join: &f{date}"),
    COMMAND_PLAYER_INFO_HEADER("command.player.info-header", "&7Player {name}&7:"),
    COMMAND_PLAYER_INFO_LAST_SERVER("command.player.info-last-server", "&7Last server: &f{server}"),
    COMMAND_PLAYER_INFO_LOGIN_TIME("command.player.info-login-time", "&7Logged in: &f{date} &7({time} ago)"),
    COMMAND_PLAYER_INFO_MUTED("command.player.info-muted", "&7Muted: &c{reason} &7({time})"),
    COMMAND_PLAYER_INFO_NONE("command.player.info-none", "none"),
    COMMAND_PLAYER_INFO_NOT_MUTED("command.player.info-not-muted", "&7Muted: &fno"),
    COMMAND_PLAYER_INFO_RANK("command.player.info-rank", "&7Rank: {rank}"),
    COMMAND_PLAYER_USAGE("command.player.usage", "&cUsage: /player <name> [builder]"),
    COMMAND_RANK_ADD_ALREADY_PERMISSION("command.rank.add-already-permission", "&cThat rank already has this permission."),
    COMMAND_RANK_ADD_MESSAGE("command.rank.add-message", "&aAdded {permission} to the rank {rank}."),
    COMMAND_RANK_ADD_USAGE("command.rank.add-usage", "&cUsage: /rank add <rank> <permission> [inherit]"),
    COMMAND_RANK_ALREADY_EXISTS("command.rank.already-exists", "&cThat rank already exists."),
    COMMAND_RANK_CHECK_MESSAGE("command.rank.check-message", "&e{name} &7has the rank {rank}&7."),
    COMMAND_RANK_CHECK_USAGE("command.rank.check-usage", "&cUsage: /rank check <player>"),
    COMMAND_RANK_COLOR_MESSAGE("command.rank.color-message", "&aSet the colour of {rank} &ato {color}."),
    COMMAND_RANK_COLOR_USAGE("command.rank.color-usage", "&cUsage: /rank color <rank> <color>"),
    COMMAND_RANK_CREATE_MESSAGE("command.rank.create-message", "&aCreated the rank {name}."),
    COMMAND_RANK_CREATE_USAGE("command.rank.create-usage", "&cUsage: /rank create <name>"),
    COMMAND_RANK_DELETE_MESSAGE("command.rank.delete-message", "&aDeleted the rank {name}."),
    COMMAND_RANK_DELETE_USAGE("command.rank.delete-usage", "&cUsage: /rank delete <rank>"),
    COMMAND_RANK_HELP("command.rank.help", "&cUsage: /rank <create|delete|set|check|list|add|remove|priority|color|prefix|permissions> ..."),
    COMMAND_RANK_LIST_FORMAT("command.rank.list-format", "&7- {rank} &7(prefix: {prefix}&7, priority: &f{priority}&7)"),
    COMMAND_RANK_LIST_HEADER("command.rank.list-header", "&eRanks&7:"),
    COMMAND_RANK_LIST_NO_RANKS_FOUND("command.rank.list-no-ranks-found", "&cNo ranks found."),
    COMMAND_RANK_NOT_EXISTS("command.rank.not-exists", "&cThat rank doesn't exist."),
    COMMAND_RANK_PERMISSIONS_FORMAT("command.rank.permissions-format", "&7- &f{permission} &7(inherit: &f{inherit}&7)"),
    COMMAND_RANK_PERMISSIONS_HEADER("command.rank.permissions-header", "&ePermissions of {rank}&7:"),
    COMMAND_RANK_PERMISSIONS_NO_PERMISSIONS("command.rank.permissions-no-permissions", "&cThat rank has no permissions."),
    COMMAND_RANK_PERMISSIONS_USAGE("command.rank.permissions-usage", "&cUsage: /rank permissions <rank>"),
    COMMAND_RANK_PREFIX_MESSAGE("command.rank.prefix-message", "&aSet the prefix of {rank} &ato {prefix}&a."),
    COMMAND_RANK_PREFIX_USAGE("command.rank.prefix-usage", "&cUsage: /rank prefix <rank> <prefix>"),
    COMMAND_RANK_PRIORITY_ALREADY("command.rank.priority-already", "&cThe rank already has the priority {priority}."),
    COMMAND_RANK_PRIORITY_CANT_SET_HIGHER("command.rank.priority-cant-set-higher", "&cYou can't change the priority of a rank higher than yours."),
    COMMAND_RANK_PRIORITY_MESSAGE("command.rank.priority-message", "&aSet the priority of {rank} &ato {priority}."),
    COMMAND_RANK_PRIORITY_MUST_BE_NUMBER("command.rank.priority-must-be-number", "&cThe priority must be a number."),
    COMMAND_RANK_PRIORITY_SWITCH("command.rank.priority-switch", "&e{rank} &etook the priority of {other}&e; the two ranks switch."),
    COMMAND_RANK_PRIORITY_USAGE("command.rank.priority-usage", "&cUsage: /rank priority <rank> <priority>"),
    COMMAND_RANK_REMOVE_HAS_NOT_PERMISSION("command.rank.remove-has-not-permission", "&cThat rank doesn't have this permission."),
    COMMAND_RANK_REMOVE_MESSAGE("command.rank.remove-message", "&aRemoved {permission} from the rank {rank}."),
    COMMAND_RANK_REMOVE_USAGE("command.rank.remove-usage", "&cUsage: /rank remove <rank> <permission>"),
    COMMAND_RANK_SET_ALREADY("command.rank.set-already", "&c{name} already has the rank {rank}&c."),
    COMMAND_RANK_SET_CANT_SET_FOR_HIGHER("command.rank.set-cant-set-for-higher", "&cYou can't change the rank of a player ranked higher than you."),
    COMMAND_RANK_SET_CANT_SET_HIGHER("command.rank.set-cant-set-higher", "&cYou can't give a rank higher than yours."),
    COMMAND_RANK_SET_MESSAGE("command.rank.set-message", "&aSet the rank of {name} &ato {rank}&a."),
    COMMAND_RANK_SET_USAGE("command.rank.set-usage", "&cUsage: /rank set <rank> <player>"),
    COMMAND_RANK_UPDATED_RANK("command.rank.updated-rank", "&aYour rank is now {rank}&a."),
    COMMAND_REPLY_CURRENT_CONVERSATION("command.reply.current-conversation", "&eYou are talking to {conversation}&e."),
    COMMAND_REPLY_NOT_IN_CONVERSATION("command.reply.not-in-conversation", "&cYou have nobody to reply to."),
    COMMAND_REPORT_BROADCAST("command.report.broadcast", "&c[Report] &7[{server}] {reporter} &7reported {reported}&7: &f{reason}"),
    COMMAND_REPORT_CANT_REPORT_STAFF("command.report.cant-report-staff", "&cYou can't report a staff member."),
    COMMAND_REPORT_CANT_REPORT_YOURSELF("command.report.cant-report-yourself", "&cYou can't report yourself."),
    COMMAND_REPORT_MESSAGE("command.report.message", "&aThank you. You reported {name} for {reason}."),
    COMMAND_REPORT_MUST_WAIT("command.report.must-wait", "&cYou have already reported this player recently."),
    COMMAND_REPORT_USAGE("command.report.usage", "&cUsage: /report <player>"),
    COMMAND_SET_SPAWN("command.set-spawn", "&aThe spawn was set to your location."),
    COMMAND_SKULL_USAGE("command.skull.usage", "&cUsage: /skull <player>"),
    COMMAND_SLOW_CHAT_CANT_BE_LESS_THAN_3("command.slow-chat.cant-be-less-than-3", "&cThe delay can't be less than 3 seconds."),
    COMMAND_SLOW_CHAT_CANT_BE_MORE_THAN_MINUTE("command.slow-chat.cant-be-more-than-minute", "&cThe delay must be less than a minute."),
    COMMAND_SLOW_CHAT_HELP("command.slow-chat.help", "&cUsage: /slowchat <seconds|off|check>"),
    COMMAND_SLOW_CHAT_IS_SLOWED("command.slow-chat.is-slowed", "&eChat is slowed to one message every {seconds} seconds."),
    COMMAND_SLOW_CHAT_NOT_SLOWED("command.slow-chat.not-slowed", "&cChat is not slowed."),
    COMMAND_SLOW_CHAT_SLOW_BROADCAST("command.slow-chat.slow-broadcast", "&eChat was slowed to one message every {seconds} seconds by {name}&e."),
    COMMAND_SLOW_CHAT_UN_SLOW_BROADCAST("command.slow-chat.un-slow-broadcast", "&eChat is no longer slowed; {name} &eturned it off."),
    COMMAND_SPAWN_NOT_SET("command.spawn.not-set", "&cThe spawn has not been set."),
    COMMAND_SPAWN_TELEPORTING("command.spawn.teleporting", "&aTeleporting to the spawn..."),
    COMMAND_SPEED_MUST_BE_IN_1_10("command.speed.must-be-in-1-10", "&cThe speed must be from 1 to 10."),
    COMMAND_SPEED_MUST_BE_NUMBER("command.speed.must-be-number", "&cThe speed must be a number."),
    COMMAND_SPEED_SET("command.speed.set", "&aYour speed was set to {speed}."),
    COMMAND_SPEED_USAGE("command.speed.usage", "&cUsage: /speed <1-10>"),
    COMMAND_STAFF_CHAT_ENTER("command.staff-chat.enter", "&aYou are now talking in staff chat."),
    COMMAND_STAFF_CHAT_LEAVE("command.staff-chat.leave", "&cYou left staff chat."),
    COMMAND_TELEPORT_CANT_TELEPORT_YOURSELF("command.teleport.cant-teleport-yourself", "&cYou can't teleport to yourself."),
    COMMAND_TELEPORT_HERE_CANT_TELEPORT_YOURSELF("command.teleport-here.cant-teleport-yourself", "&cYou can't teleport yourself to yourself."),
    COMMAND_TELEPORT_HERE_TELEPORTING("command.teleport-here.teleporting", "&aTeleporting {name} &ato you."),
    COMMAND_TELEPORT_HERE_USAGE("command.teleport-here.usage", "&cUsage: /tphere <player>"),
    COMMAND_TELEPORT_POSITION_MESSAGE("command.teleport-position.message", "&aTeleported to {x}, {y}, {z}."),
    COMMAND_TELEPORT_POSITION_MUST_BE_NUMBER("command.teleport-position.must-be-number", "&cThe coordinates must be whole numbers."),
    COMMAND_TELEPORT_POSITION_USAGE("command.teleport-position.usage", "&cUsage: /tppos <x> <y> <z>"),
    COMMAND_TELEPORT_TELEPORTING("command.teleport.teleporting", "&aTeleporting to {name}&a."),
    COMMAND_TELEPORT_USAGE("command.teleport.usage", "&cUsage: /tp <player>"),
    COMMAND_TEMP_BAN_SCREEN("command.ban.temp-screen", "&cYou are banned from this network.\n&7Reason: &f{reason}\n&7Expires in: &f{time}"),
    /**
     * ToggleChatCommand reads COMMAND_TOGGLE_GLOBAL_CHAT_NAME, ENABLE and DISABLE through toString
     * in its constructor, so the text it holds is fixed at that moment and a later setFile does
     * not change it.
     */
    COMMAND_TOGGLE_GLOBAL_CHAT_DISABLE("command.toggle-global-chat.disable", "&cGlobal chat is now turned off."),
    COMMAND_TOGGLE_GLOBAL_CHAT_ENABLE("command.toggle-global-chat.enable", "&aGlobal chat is now turned on."),
    COMMAND_TOGGLE_GLOBAL_CHAT_NAME("command.toggle-global-chat.name", "global chat"),
    COMMAND_TOGGLE_NO_PERMS("command.toggle.no-perms", "&cYou don't have permission to toggle {name}."),
    COMMAND_TOGGLE_PRIVATE_MESSAGES_DISABLE("command.toggle-private-messages.disable", "&cPrivate messages are now turned off."),
    COMMAND_TOGGLE_PRIVATE_MESSAGES_ENABLE("command.toggle-private-messages.enable", "&aPrivate messages are now turned on."),
    COMMAND_TOGGLE_PRIVATE_MESSAGES_NAME("command.toggle-private-messages.name", "private messages"),
    COMMAND_TOGGLE_TIPS_DISABLE("command.toggle-tips.disable", "&cTips are now turned off."),
    COMMAND_TOGGLE_TIPS_ENABLE("command.toggle-tips.enable", "&aTips are now turned on."),
    COMMAND_TOGGLE_TIPS_NAME("command.toggle-tips.name", "tips"),
    COMMAND_UNBAN_USAGE("command.unban.usage", "&cUsage: /unban <player> [-s]"),
    COMMAND_UNBLACKLIST_USAGE("command.unblacklist.usage", "&cUsage: /unblacklist <player> [-s]"),
    COMMAND_UNMUTE_UNMUTED("command.unmute.unmuted", "&aYou have been unmuted."),
    COMMAND_UNMUTE_USAGE("command.unmute.usage", "&cUsage: /unmute <player> [-s]"),
    CONSOLE("console", "Console"),
    CONSOLE_COLOR("console-color", "&4"),
    /**
     * Singular and plural forms are separate entries, such as DURATION_DAY and DURATION_DAYS; this
     * enum does no choosing between them by count.
     */
    DURATION_DAY("duration.day", "day"),
    DURATION_DAYS("duration.days", "days"),
    DURATION_EXPIRED("duration.expired", "expired"),
    DURATION_HOUR("duration.hour", "hour"),
    DURATION_HOURS("duration.hours", "hours"),
    DURATION_MINUTE("duration.minute", "minute"),
    DURATION_MINUTES("duration.minutes", "minutes"),
    DURATION_MONTH("duration.month", "month"),
    DURATION_MONTHS("duration.months", "months"),
    DURATION_SECOND("duration.second", "second"),
    DURATION_SECONDS("duration.seconds", "seconds"),
    DURATION_WEEK("duration.week", "week"),
    DURATION_WEEKS("duration.weeks", "weeks"),
    DURATION_YEAR("duration.year", "year"),
    DURATION_YEARS("duration.years", "years"),
    /**
     * Differs from PREFIX_FORMAT only by the trailing space that PREFIX_FORMAT puts after
     * {prefix}.
     */
    EMPTY_PREFIX_FORMAT("empty-prefix-format", "{prefix}"),
    ERROR_DELETE_IGNORE("error.delete-ignore", "&cCould not remove that player from your ignore list."),
    ERROR_DELETE_PERMISSION("error.delete-permission", "&cCould not remove the permission from the rank."),
    ERROR_DELETE_PERMISSIONS("error.delete-permissions", "&cCould not delete the permissions of the rank."),
    ERROR_DELETE_RANK("error.delete-rank", "&cCould not delete the rank."),
    ERROR_INSERT_IGNORE("error.insert-ignore", "&cCould not add that player to your ignore list."),
    ERROR_INSERT_PERMISSION("error.insert-permission", "&cCould not add the permission to the rank."),
    ERROR_INSERT_RANK("error.insert-rank", "&cCould not save the rank."),
    /**
     * Error entries are plain strings read like the rest; those with {name} or {punishment} still
     * carry the braces after toString.
     */
    ERROR_INVALID_RANK("error.invalid-rank", "&c{name} had a rank that doesn't exist; the default rank was given."),
    ERROR_NO_DEFAULT("error.no-default", "&cThe default rank {name} doesn't exist; creating it."),
    ERROR_QUERY_ALTS("error.query-alts", "&cCould not load the alts of {name}."),
    ERROR_QUERY_NAMES_FOR_ALTS("error.query-names-for-alts", "&cCould not load the names of the alts."),
    ERROR_QUERY_PLAYER_DATA("error.query-player-data", "&cCould not load the data of {name}."),
    ERROR_QUERY_PUNISHMENTS("error.query-punishments", "&cCould not load the punishments of {name}."),
    ERROR_QUERY_RANKS("error.query-ranks", "&cCould not load the ranks."),
    ERROR_UPDATE_PREVIOUS_PUNISHMENT("error.update-previous-punishment", "&cCould not remove the previous {punishment} of {name}."),
    ERROR_UPDATE_PUNISHMENT("error.update-punishment", "&cCould not save the {punishment} of {name}."),
    ERROR_UPDATE_RANK("error.update-rank", "&cCould not save the rank of {name}."),
    ERROR_UPDATE_RANK_DATA("error.update-rank-data", "&cCould not save the data of {name}."),
    /**
     * No & codes, so toString returns "[Filtered] " unchanged, trailing space included.
     */
    FILTERED_PREFIX("filtered-prefix", "[Filtered] "),
    FILTER_NOTE("filter.note", "&7Your message was flagged as &e{filter}&7 (shown to others: &e{sent}&7)."),
    FILTER_ONLY_STAFF_COLOR("filter.only-staff-color", "&c"),
    FILTER_SEND_TO_OTHERS_COLOR("filter.send-to-others-color", "&e"),
    JOIN_MESSAGE("join-message", "&eWelcome to the server!"),
    LOAD_ERROR("load-error", "&cYour data could not be loaded. Please join again."),
    NAME_MC_IP("name-mc.ip", "play.example.net"),
    NAME_MC_NOT_LIKED("name-mc.not-liked", "&eLike our server on NameMC to get a reward!"),
    NOT_PUNISHHED("not-punished", "&cThat player is not {punishment}."),
    NO_PAGE_FOUND("no-page-found", "&cThere is no such page."),
    NO_PUNISHMENT_HISTORY("no-punishment-history", "&cThat player has no {type} history."),
    PERMANENT_DURATION("permanent-duration", "Permanent"),
    PLAYER_LOGGED_OUT("player.logged-out", "&cThat player has logged out."),
    PLAYER_NEVER_JOINED("player.never-joined", "&cThat player has never joined."),
    PLAYER_NOT_ONLINE("player.not-online", "&cThat player is not online."),
    PREFIX_FORMAT("prefix-format", "{prefix} "),
    /**
     * The frame's {length}, {details} and {staff_time} slots match the pieces below: the permanent
     * and temporary words end in a space and the reason and staff-time pieces begin with one, so
     * they join without extra spacing.
     */
    PUNISHMENT_FORMAT("punishment.format", "{target} &7was {length}{action} by {punisher}&7{details}{staff_time}&7."),
    PUNISHMENT_FORMAT_PERM("punishment.format-perm", "permanently "),
    PUNISHMENT_FORMAT_REASON("punishment.format-reason", " for &f{reason}"),
    PUNISHMENT_FORMAT_STAFF_TIME("punishment.format-staff-time", " &7({time})"),
    PUNISHMENT_FORMAT_TEMP("punishment.format-temp", "temporarily "),
    REASON_CANT_BE_LONGER_THAN_30("reason-cant-be-longer-than-30", "&cThe reason can't be longer than 30 characters."),
    REMOVING_PREVIOUS("removing-previous", "&e{name} already has an active {punishment}; it will be replaced."),
    REMOVING_PREVIOUS_FROM_ALT("removing-previous-from-alt", "&eAn alt of {name} already has an active {punishment}; it will be replaced."),
    /**
     * Report reasons take slots 10, 12, 14 and 16, all inside the 27 slots that the
     * REPORT_MENU_ROWS default of 3 rows of 9 gives.
     */
    REPORT_MENU_CHAT_VIOLATION_ITEM("report-menu.chat-violation-item", item(Material.BOOK_AND_QUILL, 0, 14, "&eChat Violation", "&7Click to report for this reason.")),
    REPORT_MENU_COMBAT_HACKS_ITEM("report-menu.combat-hacks-item", item(Material.DIAMOND_SWORD, 0, 10, "&cCombat Hacks", "&7Click to report for this reason.")),
    REPORT_MENU_MOVEMENT_HACKS_ITEM("report-menu.movement-hacks-item", item(Material.FEATHER, 0, 12, "&bMovement Hacks", "&7Click to report for this reason.")),
    REPORT_MENU_NAME("report-menu.name", "&8Report a player"),
    REPORT_MENU_OTHER_ITEM("report-menu.other-item", item(Material.PAPER, 0, 16, "&7Other", "&7Click to report for this reason.")),
    /**
     * Integer default of 3 read through toInt(), in the same way as COMMAND_CHECK_MENU_ROWS.
     */
    REPORT_MENU_ROWS("report-menu.rows", 3),
    /**
     * Each off item has data 8 and slot -1, and each on item has data 10 and its own slot (2, 4 or
     * 6); getSlot on an off item returns -1 unless the file sets one.
     */
    SETTINGS_MENU_CHAT_DISABLED_ITEM("settings-menu.chat-disabled-item", item(Material.INK_SACK, 8, -1, "&cGlobal chat &7(off)", "&7Click to turn global chat on.")),
    SETTINGS_MENU_CHAT_ENABLED_ITEM("settings-menu.chat-enabled-item", item(Material.INK_SACK, 10, 2, "&aGlobal chat &7(on)", "&7Click to turn global chat off.")),
    SETTINGS_MENU_MESSAGES_DISABLED_ITEM("settings-menu.messages-disabled-item", item(Material.INK_SACK, 8, -1, "&cPrivate messages &7(off)", "&7Click to turn private messages on.")),
    SETTINGS_MENU_MESSAGES_ENABLED_ITEM("settings-menu.messages-enabled-item", item(Material.INK_SACK, 10, 4, "&aPrivate messages &7(on)", "&7Click to turn private messages off.")),
    SETTINGS_MENU_NAME("settings-menu.name", "&8Settings"),
    SETTINGS_MENU_TIPS_DISABLED_ITEM("settings-menu.tips-disabled-item", item(Material.INK_SACK, 8, -1, "&cTips &7(off)", "&7Click to turn tips on.")),
    SETTINGS_MENU_TIPS_ENABLED_ITEM("settings-menu.tips-enabled-item", item(Material.INK_SACK, 10, 6, "&aTips &7(on)", "&7Click to turn tips off.")),
    SILENT_PREFIX("silent-prefix", "&8[Silent] "),
    SPAM_KICK_REASON("spam-kick-reason", "&cYou were kicked for spamming."),
    STAFF_CHANGE_SERVER("staff.change-server", "&b[Staff] {name} &7moved from &b{from} &7to &b{to}&7."),
    STAFF_CHAT_FORMAT("staff.chat-format", "&b[Staff] &7[{server}] {name}&7: &f{message}"),
    STAFF_CHAT_USAGE("staff.chat-usage", "&cUsage: @<message>"),
    STAFF_JOIN_NETWORK("staff.join-network", "&b[Staff] {name} &7joined the network on &b{server}&7."),
    STAFF_LEAVE_NETWORK("staff.leave-network", "&b[Staff] {name} &7left the network from &b{server}&7."),
    STILL_SETTING_UP("still-setting-up", "&cThe server is still starting up. Please try again in a moment."),
    /**
     * A date pattern rather than a message: it holds no &, so toString returns it exactly as
     * written.
     */
    TIME_FORMAT("time-format", "dd/MM/yyyy HH:mm");

    /**
     * values() builds a new array on every call; this field keeps one array, made during class
     * initialisation after all constants exist.
     */
    public static final Lang[] MESSAGES = values();

    /**
     * Key under which get looks this message up; the item parts add .name, .id, .amount, .data,
     * .slot and .lore to it.
     */
    private String path;
    /**
     * Returned when no file is set or the key is missing; whether it is a String, List, Integer or
     * ItemStackEntry decides which reader fits.
     */
    private Object def;
    /**
     * Held per constant, not shared: setFile on one constant leaves the others on their defaults,
     * so each constant, for example each one in MESSAGES, needs its own call.
     */
    private FileConfiguration file;

    Lang(String path, Object def) {
        this.path = path;
        this.def = def;
    }

    public String getPath() {
        return path;
    }

    /**
     * The raw default, neither coloured nor read from the file.
     */
    public Object getDefault() {
        return def;
    }

    /**
     * Passing null sends every later read of this constant back to its default, since get checks
     * the file for null first.
     */
    public void setFile(FileConfiguration file) {
        this.file = file;
    }

    /**
     * The coloured text of this message from the messages file, or of its default
     * while no file is set.
     */
    @Override
    public String toString() {
        // get yields the file value or the default, String.valueOf turns a number into text (3
        // becomes "3"), and color then translates the & codes.
        return color(String.valueOf(get(path, def)));
    }

    /**
     * Returns a new list on each call; any value that is not a List, such as a String message,
     * gives an empty list rather than an error.
     */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        Object value = get(path, def);
        if (value instanceof List) {
            // Every element goes through String.valueOf, so a numeric entry like 5 becomes "5".
            for (Object o : (List<?>) value) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    /**
     * Colours a fresh copy of toList, so an empty or non-List value again yields an empty list.
     */
    public List<String> toColoredList() {
        List<String> list = new ArrayList<>();
        for (String s : toList()) {
            list.add(color(s));
        }
        return list;
    }

    /**
     * Fits the Integer defaults; a String message throws NumberFormatException in toInt unless its
     * text is numeric.
     */
    public int toInt() {
        return toInt(get(path, def));
    }

    /**
     * Only for constants whose default is an ItemStackEntry, as the cast throws ClassCastException
     * otherwise; it reads path plus .slot, e.g. check-menu.bans-item.slot, and falls back to the
     * entry's slot, such as 11 or -1.
     */
    public int getSlot() {
        return toInt(get(path + ".slot", ((ItemStackEntry) def).getSlot()));
    }

    /**
     * Builds the item from its parts in the messages file; each variable's key is
     * replaced by its value in the name and the lore.
     */
    public ItemStack toItemStack(Variable... variables) {
        // The same cast as getSlot, so only item constants can call this; the default item
        // supplies each part the file leaves out.
        ItemStack defItem = ((ItemStackEntry) def).getItem();
        ItemMeta defMeta = defItem.getItemMeta();

        // The file stores the material as a numeric id under .id, and the default id comes from
        // the default item's type.
        Material material = Material.getMaterial(toInt(get(path + ".id", defItem.getType().getId())));
        // Defaults to 1, the amount item() gives every default item.
        int amount = toInt(get(path + ".amount", defItem.getAmount()));
        // Narrowed to short for the ItemStack constructor, so a file value above 32767 wraps, e.g.
        // 40000 becomes -25536.
        short data = (short) toInt(get(path + ".data", defItem.getDurability()));
        // The default display name is still the raw & text that item() stored, so color runs here
        // whether the name came from the file or the default.
        String name = color(String.valueOf(get(path + ".name", defMeta.getDisplayName())));
        List<String> lore = new ArrayList<>();
        // The fallback is null when the default has no lore, so a missing .lore leaves the list
        // empty; a file value that is not a List is ignored as well.
        Object loreValue = get(path + ".lore", defMeta.hasLore() ? defMeta.getLore() : null);
        if (loreValue instanceof List) {
            for (Object o : (List<?>) loreValue) {
                lore.add(color(String.valueOf(o)));
            }
        }

        // Replacement runs after colouring, so & codes inside a variable's value stay literal.
        // Example: lore "&7Total: &f{amount}" is first coloured, then a variable with key {amount}
        // and value 3 turns its end into 3.
        for (Variable variable : variables) {
            // A null value blanks the key out instead of reaching String.replace as null.
            String value = variable.getValue() == null ? "" : variable.getValue();
            // Each key replaces every occurrence, and variables apply in argument order, so a
            // value that contains a later variable's key is replaced as well.
            name = name.replace(variable.getKey(), value);
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, lore.get(i).replace(variable.getKey(), value));
            }
        }

        // Material.getMaterial returns null for an unknown id, so the default item's type is used
        // instead, while the amount and data from the file still apply.
        ItemStack itemStack = new ItemStack(material == null ? defItem.getType() : material, amount, data);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(name);
        // An empty list means no lore, so setLore is skipped and the item shows none.
        if (!lore.isEmpty()) {
            meta.setLore(lore);
        }
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    /**
     * Checking the file first makes reads before setFile, or after setFile(null), return fallback;
     * with a file set, FileConfiguration.get returns fallback when the key holds no value.
     */
    private Object get(String key, Object fallback) {
        return file == null ? fallback : file.get(key, fallback);
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2; anything else is parsed as trimmed text,
     * so " 4 " gives 4, while "abc" or null throw NumberFormatException.
     */
    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
    }

    /**
     * Replaces & with the section sign only where the next character is a colour or format code,
     * so "&cBack" is translated but a lone & or "&z" stays as typed.
     */
    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Runs while the constants are built, so each default item exists once per constant; its name
     * and lore are stored raw for toItemStack to colour on every call, and the amount is always 1
     * with data cast to short.
     */
    private static ItemStackEntry item(Material material, int data, int slot, String name, String... lore) {
        ItemStack itemStack = new ItemStack(material, 1, (short) data);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(name);
        // With no lore arguments the meta keeps no lore, which toItemStack sees through hasLore
        // and turns into a null fallback.
        if (lore.length > 0) {
            meta.setLore(Arrays.asList(lore));
        }
        itemStack.setItemMeta(meta);
        return new ItemStackEntry(itemStack, slot);
    }
}
