/*
 * Tests chat end to end through the host: rank-prefixed formatting, staff and admin chat, private
 * messages and replies, ignores, toggles, clear, mute and slow chat, alerts, tips, the filter, and
 * the cooldown and spam kick. Players join on distinct addresses and get permissions through an
 * attachment. sent(name) returns what a player has received so far and starts a fresh list, which
 * is why bare calls are used to discard earlier messages. fromOtherServer writes a sync record the
 * way another instance would. Expected lines are built from the Lang texts with their placeholders
 * filled in.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.handler.ChatHandler;
import com.belnovio.core.api.lang.Lang;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.permissions.PermissionAttachment;
import org.junit.jupiter.api.Test;

import standin.Main;

class ChatTest extends HostTest {

    // what a plain player is given here: the chat commands and toggles, no cooldowns
    private static final String[] PLAIN = {"core.command.msg", "core.command.reply", "core.command.ignore",
            "core.command.togglechat", "core.command.toggleprivatemessages", "core.command.toggletips",
            "core.toggle.togglechat", "core.toggle.toggleprivatemessages", "core.toggle.toggletips",
            "core.cooldown.bypass", "core.chat.bypass"};
    /**
     * Staff chat and the staff broadcast, with the same cooldown and chat bypasses as PLAIN.
     */
    private static final String[] STAFF = {"core.staff", "core.staffchat", "core.command.staffchat", "core.staff.broadcast",
            "core.cooldown.bypass", "core.chat.bypass"};

    /**
     * Static, so it keeps rising across every test in the class; the pre-increment makes the first
     * join 10.8.0.1.
     */
    private static int address;

    // each player on an address of its own, so that no one is taken for another's alt
    private static void join(String name, String... permissions) throws Exception {
        run("join " + name + " 10.8.0." + ++address);
        // The attachment is owned by the core plugin and grants each permission that was passed
        // in.
        PermissionAttachment attachment = player(name).addAttachment(core());
        for (String permission : permissions) {
            attachment.setPermission(permission, true);
        }
        // Discards whatever the player was sent on joining.
        sent(name);
    }

    private static void op(String name) throws Exception {
        join(name);
        player(name).setOp(true);
    }

    private static String chatLine(String prefix, String name, String message) {
        // An empty prefix uses EMPTY_PREFIX_FORMAT. For example, chatLine("", "ChFmtB", "hi")
        // fills {rank} from that format with an empty {prefix}.
        String rank = (prefix.isEmpty() ? text(Lang.EMPTY_PREFIX_FORMAT) : text(Lang.PREFIX_FORMAT)).replace("{prefix}", prefix);
        return text(Lang.CHAT_FORMAT).replace("{rank}", rank).replace("{name}", name).replace("{message}", message);
    }

    // as another server of the network writes a sync record
    private static void fromOtherServer(String channel, String message) throws Exception {
        // The random instance id can never equal this server's, and a timestamp of now keeps the
        // row within the age the reader accepts.
        execute("INSERT INTO sync_records (instance_id, record_id, channel, added, message) VALUES (?, ?, ?, ?, ?)",
                UUID.randomUUID().toString(), UUID.randomUUID().toString(), channel, new Timestamp(System.currentTimeMillis()), message);
        // Waits for a poll and then settles, so the delivered messages are already in the players'
        // lists.
        Main.waitTicks(20);
        Main.settle();
    }

    @Test
    void chatIsFormattedWithTheRankPrefixAndGoesToPlayersWithGlobalChatOn() throws Exception {
        join("ChFmtA", PLAIN);
        join("ChFmtB", PLAIN);
        join("ChFmtC", PLAIN);
        CoreRank vip = new CoreRank("chatvip");
        vip.setPrefix("&6[VIP]");
        vip.setColor("&6");
        minecrafter("ChFmtA").setRank(vip);

        // With global chat off, ChFmtC receives no chat and its own messages are refused with
        // CHAT_TURNED_OFF.
        run("ChFmtC: /togglechat");
        assertEquals(List.of(text(Lang.COMMAND_TOGGLE_GLOBAL_CHAT_DISABLE)), sent("ChFmtC"));
        run("ChFmtA: hello all", "ChFmtB: hi");
        assertEquals(List.of(chatLine("[VIP]", "ChFmtA", "hello all"), chatLine("", "ChFmtB", "hi")), sent("ChFmtA"));
        assertEquals(List.of(chatLine("[VIP]", "ChFmtA", "hello all"), chatLine("", "ChFmtB", "hi")), sent("ChFmtB"));
        assertEquals(List.of(), sent("ChFmtC"));
        run("ChFmtC: anyone?");
        assertEquals(List.of(text(Lang.CHAT_TURNED_OFF)), sent("ChFmtC"));
        assertEquals(List.of(), sent("ChFmtA"));

        // a registered handler gets the message first and may stop it (false)
        List<String> seen = new ArrayList<>();
        // seen.add always returns true, so the result is just whether the message does not start
        // with "!".
        ChatHandler handler = (player, message, prefix) -> seen.add(message) && !message.startsWith("!");
        core().addChatHandler(handler);
        try {
            run("ChFmtB: !party", "ChFmtB: normal");
        } finally {
            // Removed in finally, so that later tests never meet this handler.
            core().getChatHandlers().remove(handler);
        }
        assertEquals(List.of("!party", "normal"), seen);
        assertEquals(List.of(chatLine("", "ChFmtB", "normal")), sent("ChFmtA"));
    }

    @Test
    void staffAndAdminChatReachOnlyHoldersOfThePermission() throws Exception {
        op("ChStA");
        join("ChStB", STAFF);
        join("ChStC", PLAIN);
        String admin = text(Lang.ADMIN_CHAT_FORMAT).replace("{server}", "lobby").replace("{name}", "ChStA");
        // The {name} is left in, because each expected line fills it in separately.
        String staff = text(Lang.STAFF_CHAT_FORMAT).replace("{server}", "lobby");

        // "#" starts admin chat and "@" starts staff chat; the space after "@" is dropped, giving
        // "team talk".
        run("ChStA: #secret plan", "ChStA: @ team talk");
        assertEquals(List.of(admin.replace("{message}", "secret plan"), staff.replace("{name}", "ChStA").replace("{message}", "team talk")), sent("ChStA"));
        assertEquals(List.of(staff.replace("{name}", "ChStA").replace("{message}", "team talk")), sent("ChStB"));
        assertEquals(List.of(), sent("ChStC"));
        // Staff chat is also written to sync_records, on the staffchat channel.
        assertFalse(rows("SELECT message FROM sync_records WHERE channel = ? AND message LIKE ?", "staffchat", "%team talk%").isEmpty());

        // A prefix with no text answers with the matching usage line.
        run("ChStA: #", "ChStA: @");
        assertEquals(List.of(text(Lang.ADMIN_CHAT_USAGE), text(Lang.STAFF_CHAT_USAGE)), sent("ChStA"));
        // the prefixes mean nothing without the permission
        run("ChStC: @everyone look");
        assertEquals(List.of(chatLine("", "ChStC", "@everyone look")), sent("ChStB"));
        sent("ChStC");
        run("ChStC: /staffchat");
        assertEquals(List.of(text(Lang.COMMAND_NO_PERM)), sent("ChStC"));

        // /sc toggles staff chat mode, so plain lines go to staff chat until /staffchat toggles it
        // off.
        run("ChStB: /sc", "ChStB: all staff here", "ChStB: /staffchat");
        assertEquals(List.of(text(Lang.COMMAND_STAFF_CHAT_ENTER), staff.replace("{name}", "ChStB").replace("{message}", "all staff here"),
                text(Lang.COMMAND_STAFF_CHAT_LEAVE)), sent("ChStB"));
        sent("ChStA");
        // Entering staff chat while in admin chat switches the mode, so "to staff" goes to staff.
        run("ChStA: /adminchat", "ChStA: only admins", "ChStA: /sc", "ChStA: to staff", "ChStA: /sc");
        assertEquals(List.of(text(Lang.COMMAND_ADMIN_CHAT_ENTER), admin.replace("{message}", "only admins"),
                text(Lang.COMMAND_STAFF_CHAT_ENTER), staff.replace("{name}", "ChStA").replace("{message}", "to staff"),
                text(Lang.COMMAND_STAFF_CHAT_LEAVE)), sent("ChStA"));
        assertEquals(List.of(staff.replace("{name}", "ChStA").replace("{message}", "to staff")), sent("ChStB"));
        assertEquals(List.of(), sent("ChStC"));

        // staff and admin chat written on another server
        fromOtherServer("staffchat", "ChOther§§hub§§from the hub");
        fromOtherServer("adminchat", "ChOther§§hub§§admins of the hub");
        assertEquals(List.of(text(Lang.STAFF_CHAT_FORMAT).replace("{server}", "hub").replace("{name}", "ChOther").replace("{message}", "from the hub")), sent("ChStB"));
        // ChStA is an op, so it gets both the staff and the admin line.
        assertEquals(2, sent("ChStA").size());
        assertEquals(List.of(), sent("ChStC"));
    }

    @Test
    void privateMessagesAndReplies() throws Exception {
        join("ChPmA", PLAIN);
        join("ChPmB", PLAIN);
        join("ChPmC", "core.staff", "core.command.msg", "core.command.reply", "core.cooldown.bypass");
        String to = text(Lang.COMMAND_MESSAGE_FORMAT_TO), from = text(Lang.COMMAND_MESSAGE_FORMAT_FROM);

        // The cases are a missing message, an offline target, messaging yourself, and /r with no
        // conversation.
        run("ChPmA: /msg ChPmB", "ChPmA: /msg ChPmNobody hi", "ChPmA: /msg ChPmA hi", "ChPmC: /r");
        assertEquals(List.of(text(Lang.COMMAND_MESSAGE_USAGE), text(Lang.PLAYER_NOT_ONLINE), text(Lang.COMMAND_MESSAGE_CANT_MESSAGE_YOURSELF)), sent("ChPmA"));
        assertEquals(List.of(text(Lang.COMMAND_REPLY_NOT_IN_CONVERSATION)), sent("ChPmC"));

        // output captures what the console printed; the console gets the OTHER format showing
        // sender and target.
        String printed = output("ChPmA: /msg ChPmB hello there");
        assertEquals(List.of(to.replace("{target}", "ChPmB").replace("{message}", "hello there")), sent("ChPmA"));
        assertEquals(List.of(from.replace("{sender}", "ChPmA").replace("{message}", "hello there")), sent("ChPmB"));
        assertTrue(printed.contains(text(Lang.COMMAND_MESSAGE_FORMAT_OTHER).replace("{sender}", "ChPmA").replace("{target}", "ChPmB")
                .replace("{message}", "hello there")), printed);
        // /r with no text names the current conversation, and tell, m, w and whisper all act as
        // /msg.
        run("ChPmB: /r", "ChPmB: /r hi back", "ChPmB: /tell ChPmA a", "ChPmB: /m ChPmA b", "ChPmB: /w ChPmA c", "ChPmB: /whisper ChPmA d");
        assertEquals(text(Lang.COMMAND_REPLY_CURRENT_CONVERSATION).replace("{conversation}", "ChPmA"), sent("ChPmB").get(0));
        assertEquals(List.of("hi back", "a", "b", "c", "d").stream().map(m -> from.replace("{sender}", "ChPmB").replace("{message}", m)).toList(),
                sent("ChPmA"));

        // a filtered message goes to staff only, with the mark; staff sending one are told and the target still gets it
        run("ChPmA: /msg ChPmB you idiot");
        assertEquals(List.of(), sent("ChPmB"));
        assertEquals(List.of(text(Lang.FILTERED_PREFIX) + text(Lang.COMMAND_MESSAGE_FORMAT_OTHER).replace("{sender}", "ChPmA")
                .replace("{target}", "ChPmB").replace("{message}", "you idiot")), sent("ChPmC"));
        run("ChPmC: /msg ChPmA you idiot");
        // The target still gets a filtered message when a staff member sends it.
        assertEquals(List.of(from.replace("{sender}", "ChPmC").replace("{message}", "you idiot")), sent("ChPmA").subList(1, 2));
        // The staff sender is told which filter matched and that it was not sent to others.
        assertEquals(text(Lang.FILTER_NOTE).replace("{filter}", "idiot").replace("{sent}", "false"), sent("ChPmC").get(1));

        run("quit ChPmA", "ChPmB: /r still there?");
        // A reply to a partner who has quit is refused with PLAYER_LOGGED_OUT.
        assertEquals(List.of(text(Lang.PLAYER_LOGGED_OUT)), sent("ChPmB"));
    }

    @Test
    void ignoreListAddRemoveAndLimitKeptAcrossRejoin() throws Exception {
        join("ChIgA", PLAIN);
        join("ChIgB", PLAIN);
        // "chiga" matches the player's own name regardless of case, so it counts as self-ignore;
        // ChIgNever has never joined.
        run("ChIgA: /ignore", "ChIgA: /ignore chiga", "ChIgA: /ignore ChIgNever", "ChIgA: /ignore ChIgB", "ChIgA: /ignore");
        assertEquals(List.of(text(Lang.COMMAND_IGNORE_EMPTY_LIST), text(Lang.COMMAND_IGNORE_CANT_IGNORE_YOURSELF), text(Lang.PLAYER_NEVER_JOINED),
                text(Lang.COMMAND_IGNORE_ADD).replace("{name}", "ChIgB"), text(Lang.COMMAND_IGNORE_LIST_OF_IGNORES).replace("{list}", "ChIgB")),
                sent("ChIgA"));
        // An ignore is stored as a row keyed by the ignorer's uuid.
        assertEquals(List.of(List.of(Main.uuidOf("ChIgB").toString())), rows("SELECT ignored FROM ignores WHERE uuid = ?", Main.uuidOf("ChIgA").toString()));

        run("quit ChIgA");
        join("ChIgA", PLAIN);
        // After rejoining, the ignore is loaded back from the table.
        assertTrue(minecrafter("ChIgA").isIgnoring(Main.uuidOf("ChIgB")));
        // at the limit no one more is added
        for (int i = minecrafter("ChIgA").getIgnoreList().size(); i < core().getIgnoreLimit(); i++) {
            minecrafter("ChIgA").getIgnoreList().put(UUID.randomUUID().toString(), "ChIgFill" + i);
        }
        join("ChIgC");
        run("ChIgA: /ignore ChIgC");
        assertEquals(List.of(text(Lang.COMMAND_IGNORE_LIMIT).replace("{limit}", "" + core().getIgnoreLimit())), sent("ChIgA"));
        // Keeps only ChIgB, so the next /ignore ChIgB removes that entry.
        minecrafter("ChIgA").getIgnoreList().keySet().removeIf(uuid -> !uuid.equals(Main.uuidOf("ChIgB").toString()));

        run("ChIgA: /ignore ChIgB", "ChIgA: /ignore");
        assertEquals(List.of(text(Lang.COMMAND_IGNORE_REMOVE).replace("{name}", "ChIgB"), text(Lang.COMMAND_IGNORE_EMPTY_LIST)), sent("ChIgA"));
        assertEquals(List.of(), rows("SELECT ignored FROM ignores WHERE uuid = ?", Main.uuidOf("ChIgA").toString()));
    }

    @Test
    void togglesAnswerAndAreSavedOnQuit() throws Exception {
        join("ChTgA", PLAIN);
        // ChTgB has the command but not core.toggle.togglechat, so it is refused with
        // COMMAND_TOGGLE_NO_PERMS.
        join("ChTgB", "core.command.togglechat");
        // /togglepm and /tips reach the private message and tips toggles.
        run("ChTgA: /togglechat", "ChTgA: /togglepm", "ChTgA: /tips", "ChTgB: /togglechat");
        assertEquals(List.of(text(Lang.COMMAND_TOGGLE_GLOBAL_CHAT_DISABLE), text(Lang.COMMAND_TOGGLE_PRIVATE_MESSAGES_DISABLE),
                text(Lang.COMMAND_TOGGLE_TIPS_DISABLE)), sent("ChTgA"));
        assertEquals(List.of(text(Lang.COMMAND_TOGGLE_NO_PERMS).replace("{name}", text(Lang.COMMAND_TOGGLE_GLOBAL_CHAT_NAME))), sent("ChTgB"));

        run("quit ChTgA");
        // Quitting saves all three toggles as 0 in the players row.
        assertEquals(List.of(List.of("0", "0", "0")), rows("SELECT global_chat, private_messages, auto_broadcasts FROM players WHERE player_uuid = ?",
                Main.uuidOf("ChTgA").toString()));
        join("ChTgA", PLAIN);
        // The off states are loaded on rejoin, so each toggle now turns its setting back on.
        run("ChTgA: /toggleprivatemessages", "ChTgA: /toggletips", "ChTgA: /togglechat");
        assertEquals(List.of(text(Lang.COMMAND_TOGGLE_PRIVATE_MESSAGES_ENABLE), text(Lang.COMMAND_TOGGLE_TIPS_ENABLE),
                text(Lang.COMMAND_TOGGLE_GLOBAL_CHAT_ENABLE)), sent("ChTgA"));
    }

    @Test
    void clearMuteAndSlowChatBroadcast() throws Exception {
        op("ChCmA");
        join("ChCmB", PLAIN);
        run("ChCmB: /clearchat", "ChCmA: /clearchat");
        List<String> cleared = sent("ChCmB");
        assertEquals(text(Lang.COMMAND_NO_PERM), cleared.get(0));
        // A clear sends 100 empty lines and then the broadcast; the player who cleared gets only
        // the broadcast.
        assertEquals(100, cleared.stream().filter(String::isEmpty).count());
        assertEquals(text(Lang.COMMAND_CLEAR_CHAT_BROADCAST).replace("{name}", "ChCmA"), cleared.get(cleared.size() - 1));
        assertEquals(List.of(text(Lang.COMMAND_CLEAR_CHAT_BROADCAST).replace("{name}", "ChCmA")), sent("ChCmA"));

        // /mc toggles the same lock, so the second call unmutes.
        run("ChCmA: /mutechat", "ChCmA: /mc");
        assertEquals(List.of(text(Lang.COMMAND_MUTE_CHAT_MUTE_BROADCAST).replace("{name}", "ChCmA"),
                text(Lang.COMMAND_MUTE_CHAT_UNMUTE_BROADCAST).replace("{name}", "ChCmA")), sent("ChCmB"));
        sent("ChCmA");

        // In order: no argument gives help, 2 is under 3, 90 is over a minute, abc gives help,
        // check and off report not slowed, 5 is broadcast, check reports 5, off is broadcast.
        run("ChCmA: /slowchat", "ChCmA: /slowchat 2", "ChCmA: /slowchat 90", "ChCmA: /slowchat abc", "ChCmA: /slowchat check",
                "ChCmA: /slowchat off", "ChCmA: /slowchat 5", "ChCmA: /slowchat check", "ChCmA: /slowchat off");
        assertEquals(List.of(text(Lang.COMMAND_SLOW_CHAT_HELP), text(Lang.COMMAND_SLOW_CHAT_CANT_BE_LESS_THAN_3),
                text(Lang.COMMAND_SLOW_CHAT_CANT_BE_MORE_THAN_MINUTE), text(Lang.COMMAND_SLOW_CHAT_HELP), text(Lang.COMMAND_SLOW_CHAT_NOT_SLOWED),
                text(Lang.COMMAND_SLOW_CHAT_NOT_SLOWED), text(Lang.COMMAND_SLOW_CHAT_SLOW_BROADCAST).replace("{name}", "ChCmA").replace("{seconds}", "5"),
                text(Lang.COMMAND_SLOW_CHAT_IS_SLOWED).replace("{seconds}", "5"), text(Lang.COMMAND_SLOW_CHAT_UN_SLOW_BROADCAST).replace("{name}", "ChCmA")),
                sent("ChCmA"));
        // ChCmB received only the slow and unslow broadcasts.
        assertEquals(2, sent("ChCmB").size());
    }

    @Test
    void alertIsBroadcastOnEveryServer() throws Exception {
        op("ChAlA");
        join("ChAlB", PLAIN);
        run("ChAlA: /alert", "ChAlA: /alert &cRestart soon");
        String alert = text(Lang.COMMAND_ALERT_PREFIX) + "Restart soon";
        assertEquals(List.of(text(Lang.COMMAND_ALERT_USAGE), alert), sent("ChAlA"));
        assertEquals(List.of(alert), sent("ChAlB"));
        // The raw text, with its & code, is stored on the alert channel for the other servers.
        assertFalse(rows("SELECT message FROM sync_records WHERE channel = ? AND message = ?", "alert", "&cRestart soon").isEmpty());

        fromOtherServer("alert", "From the hub");
        assertEquals(List.of(text(Lang.COMMAND_ALERT_PREFIX) + "From the hub"), sent("ChAlB"));
    }

    @Test
    void tipsGoInTurnToPlayersWithTipsOn() throws Exception {
        join("ChTipA", PLAIN);
        join("ChTipB", PLAIN);
        run("ChTipB: /tips");
        sent("ChTipB");
        // Each run sends the next tip only to players with tips on, so two runs give the first two
        // tips in order.
        AutoBroadcastTask task = new AutoBroadcastTask(core());
        server().getScheduler().runTask(core(), task::run);
        Main.settle();
        server().getScheduler().runTask(core(), task::run);
        Main.settle();
        // The colour codes are stripped from the tips to match the received lines.
        List<String> tips = Lang.AUTO_BROADCATS.toColoredList().stream().map(tip -> tip.replaceAll("§.", "")).toList();
        assertEquals(tips.subList(0, 2), sent("ChTipA"));
        assertEquals(List.of(), sent("ChTipB"));
    }

    @Test
    void staffNetworkMovesAreToldToStaff() throws Exception {
        join("ChPxA", STAFF);
        join("ChPxB", PLAIN);
        // The join, switch and leave of a staff member are told to staff; ChPxA's exact list shows
        // that ChPxB's join is not announced.
        run("proxy join ChPxA lobby", "proxy switch ChPxA lobby hub", "proxy leave ChPxA hub", "proxy join ChPxB lobby");
        assertEquals(List.of(text(Lang.STAFF_JOIN_NETWORK).replace("{name}", "ChPxA").replace("{server}", "lobby"),
                text(Lang.STAFF_CHANGE_SERVER).replace("{name}", "ChPxA").replace("{from}", "lobby").replace("{to}", "hub"),
                text(Lang.STAFF_LEAVE_NETWORK).replace("{name}", "ChPxA").replace("{server}", "hub")), sent("ChPxA"));
        assertEquals(List.of(), sent("ChPxB"));
    }

    @Test
    void filterClassesAndWhoSeesAFilteredMessage() throws Exception {
        ChatManager chat = core().getChatManager();
        assertNull(chat.classifyMessage("hello there, how are you"));
        // The youtube link is not classified, while the plain domain below is.
        assertNull(chat.classifyMessage("watch youtube.com/watch?v=abc"));
        // The columns are: message, key, category, mute time, and whether the message is sent to
        // others. "1d10t" still matches the idiot filter; a null category and mute time mean no
        // mute.
        String[][] cases = {
                {"join mysite.com now", "link", "Advertising", "7d", "false"},
                {"my site,net", "link", "Advertising", "7d", "false"},
                {"connect to 12.34.56.78", "ip", "Advertising", "7d", "false"},
                {"you 1d10t", "idiot", "Insults", "30m", "false"},
                {"h\u00e9llo", "unicode", null, null, "false"},
                {"ez", "toxicity", null, null, "true"},
                {"gg ez", "toxicity", null, null, "true"},
                {"damn", "damn", null, null, "true"},
        };
        for (String[] c : cases) {
            ChatFilter entry = chat.classifyMessage(c[0]);
            // String.valueOf turns a null into "null", so the null cells compare equal.
            assertEquals(List.of(c[1], String.valueOf(c[2]), String.valueOf(c[3]), c[4]),
                    List.of(entry.getKey(), String.valueOf(entry.getCategory()), String.valueOf(entry.getMuteTime()), "" + entry.isSentToOthers()), c[0]);
        }

        join("ChFlA", PLAIN);
        join("ChFlB", PLAIN);
        join("ChFlC", "core.staff", "core.chat.bypass");
        // ChFlA's insult reaches only ChFlA and, marked, staff. "damn" reaches everyone, with the
        // mark for staff. ChFlC's insult goes to all, and ChFlC also gets the filter note.
        run("ChFlA: you idiot", "ChFlA: damn", "ChFlC: you idiot");
        String filtered = text(Lang.FILTERED_PREFIX);
        assertEquals(List.of(chatLine("", "ChFlA", "you idiot"), chatLine("", "ChFlA", "damn"), chatLine("", "ChFlC", "you idiot")), sent("ChFlA"));
        assertEquals(List.of(chatLine("", "ChFlA", "damn"), chatLine("", "ChFlC", "you idiot")), sent("ChFlB"));
        assertEquals(List.of(filtered + chatLine("", "ChFlA", "you idiot"), filtered + chatLine("", "ChFlA", "damn"),
                chatLine("", "ChFlC", "you idiot"), text(Lang.FILTER_NOTE).replace("{filter}", "idiot").replace("{sent}", "false")), sent("ChFlC"));
    }

    @Test
    void cooldownThenSpamKick() throws Exception {
        // ChSpA has no permissions, so it has no cooldown bypass.
        join("ChSpA");
        join("ChSpB", PLAIN);
        // The list is read before the kick, because player("ChSpA") returns null afterwards.
        List<String> received = player("ChSpA").getReceived();
        for (String line : new String[] {"ChSpA: one", "ChSpA: two", "ChSpA: three", "ChSpA: four", "ChSpA: five"}) {
            // Handled without settling, so all five lines arrive together: the first is sent, the
            // next three get the cooldown, and the fifth kicks.
            Main.handle(line);
        }
        Main.settle();
        assertNull(player("ChSpA"));
        String cooldown = text(Lang.CHAT_COOLDOWN);
        assertEquals(List.of(chatLine("", "ChSpA", "one"), cooldown, cooldown, cooldown), received);
        assertEquals(List.of(chatLine("", "ChSpA", "one")), sent("ChSpB"));
    }

    @Test
    void lockAndSlowModeHoldBackPlayersWithoutBypass() throws Exception {
        op("ChLkA");
        join("ChLkB", PLAIN);
        // ChLkC holds the bypasses for both the lock and slow mode.
        join("ChLkC", "core.chat.bypass", "core.mutechat.bypass", "core.slowchat.bypass");
        try {
            // While chat is locked, ChLkB is refused with CHAT_MUTED, and ChLkC and the op still
            // talk.
            run("ChLkA: /mutechat", "ChLkB: let me talk", "ChLkC: I may", "ChLkA: so may I");
            assertEquals(List.of(text(Lang.COMMAND_MUTE_CHAT_MUTE_BROADCAST).replace("{name}", "ChLkA"), text(Lang.CHAT_MUTED),
                    chatLine("", "ChLkC", "I may"), chatLine("", "ChLkA", "so may I")), sent("ChLkB"));
            sent("ChLkA");
            // With slow mode at 3 seconds, ChLkB's second line is held back with CHAT_SLOWED,
            // while ChLkC's lines both go.
            run("ChLkA: /mutechat", "ChLkA: /slowchat 3", "ChLkB: first", "ChLkB: second", "ChLkC: c1", "ChLkC: c2");
            assertEquals(List.of(chatLine("", "ChLkB", "first"), chatLine("", "ChLkC", "c1"), chatLine("", "ChLkC", "c2")), sent("ChLkA").subList(2, 5));
            assertEquals(text(Lang.CHAT_SLOWED).replace("{time}", "3"), sent("ChLkB").get(3));
        } finally {
            // The lock and slow mode are global to the chat manager, so they are reset in finally
            // for the tests that follow.
            core().getChatManager().setChatLocked(false);
            core().getChatManager().setSlowModeSeconds(0);
        }
    }

    @Test
    void refusalsOfMutedPlayersAndOfIgnoresBothWays() throws Exception {
        join("ChRfB", PLAIN);
        join("ChRfC", PLAIN);
        // The second /ignore removes the ignore; each side gets its own refusal meanwhile.
        run("ChRfB: /ignore ChRfC", "ChRfB: /msg ChRfC hi", "ChRfC: /msg ChRfB hi", "ChRfB: /ignore ChRfC");
        assertEquals(text(Lang.COMMAND_MESSAGE_YOU_HAVE_IGNORED_TARGET), sent("ChRfB").get(1));
        assertEquals(List.of(text(Lang.COMMAND_MESSAGE_TARGET_HAS_IGNORED_YOU)), sent("ChRfC"));
        // The second /togglepm turns private messages back on.
        run("ChRfB: /togglepm", "ChRfB: /msg ChRfC hi", "ChRfC: /msg ChRfB hi", "ChRfB: /togglepm");
        assertEquals(text(Lang.COMMAND_MESSAGE_YOUR_TURNED_OFF), sent("ChRfB").get(1));
        assertEquals(List.of(text(Lang.COMMAND_MESSAGE_TARGET_TURNED_OFF)), sent("ChRfC"));

        // a mute refuses private messages too
        try {
            run("mute ChRfC 10m Spamming");
            sent("ChRfB");
            sent("ChRfC");
            run("ChRfC: /msg ChRfB hi");
            List<String> refused = sent("ChRfC");
            // The refusal carries the mute reason.
            assertTrue(refused.size() == 1 && refused.get(0).contains("Spamming"), refused.toString());
            assertEquals(List.of(), sent("ChRfB"));
        } finally {
            // Unmuted in finally, so the mute is lifted even if an assert fails.
            run("unmute ChRfC");
        }
    }
}
