/*
 * Drives the punishment commands end to end through the test host. Commands run as console or as
 * players, players join and quit from given IPs, menu slots are clicked, and SQL runs directly on
 * the punishments, player_ips and sync_records tables. Each test compares what players read (sent,
 * output, the open inventory) with Lang texts filled in the way the plugin fills them, then checks
 * the stored rows. Accounts joining from one IP count as alts, so several checks depend on which
 * names share an address.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.util.Variable;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Main;

class PunishmentTest extends HostTest {

    /**
     * The punished and punisher columns hold the UUID as text, so queries bind this string rather
     * than the UUID object.
     */
    private static String uuid(String name) {
        return Main.uuidOf(name).toString();
    }

    /** The punishment broadcast as a player reads it; staffTime null for players without the command's permission. */
    private static String broadcast(String target, Lang length, PunishmentType type, String punisher, String reason, String staffTime) {
        // A null length or reason leaves {length} or {details} empty. The staff-time part is
        // filled only when staffTime is given, e.g. "1 hour" for a one-hour ban.
        return text(Lang.PUNISHMENT_FORMAT).replace("{target}", target).replace("{length}", length == null ? "" : text(length))
                .replace("{action}", type.getBroadcast()).replace("{punisher}", punisher)
                .replace("{details}", reason == null ? "" : text(Lang.PUNISHMENT_FORMAT_REASON).replace("{reason}", reason))
                .replace("{staff_time}", staffTime == null ? "" : text(Lang.PUNISHMENT_FORMAT_STAFF_TIME).replace("{time}", staffTime));
    }

    private static String lore(ItemStack item) {
        // Joins the lore lines with newlines and strips every § code together with the character
        // after it, so lore built from Lang compares equal to the menu's lore whatever its
        // formatting.
        return String.join("\n", item.getItemMeta().getLore()).replaceAll("§.", "");
    }

    @Test
    void punishCommandsBroadcastKickAndRefuseTheLogin() throws Exception {
        run("join PunStaff 10.66.0.1", "join PunA 10.66.0.2", "join PunAlt 10.66.0.2", "join PunB 10.66.0.3");
        player("PunStaff").setOp(true);
        // The failing forms come first: no arguments, an unknown name, a 31-character reason, and
        // a kick of someone offline. None of them may write a punishment row.
        assertTrue(output("ban").contains(text(Lang.COMMAND_BAN_USAGE)));
        assertTrue(output("ban PunNobody").contains(text(Lang.PLAYER_NEVER_JOINED)));
        assertTrue(output("mute PunA 1h " + "x".repeat(31)).contains(text(Lang.REASON_CANT_BE_LONGER_THAN_30)));
        assertTrue(output("kick PunNobody").contains(text(Lang.PLAYER_NOT_ONLINE)));
        assertTrue(rows("SELECT type FROM punishments WHERE punished = ?", uuid("PunA")).isEmpty());

        // a staff player's temp ban: kick screen for the target and its alt, the broadcast, the record
        sent("PunB");
        sent("PunStaff");
        String printed = output("PunStaff: /ban PunA 1h Cheating");
        String screen = text(Lang.COMMAND_TEMP_BAN_SCREEN).replace("{reason}", "Cheating");
        // Banning PunA also removes its alt, since both are gone from the server afterwards.
        assertNull(player("PunA"));
        assertNull(player("PunAlt"));
        assertTrue(printed.contains("[PunA] kicked: " + screen.replace("{time}", "1 hour"))
                && printed.contains("[PunAlt] kicked: " + screen.replace("{time}", "1 hour")), printed);
        // PunB lacks the command's permission and reads the broadcast without staff time. The op
        // PunStaff reads the same line with the staff-time part.
        assertEquals(List.of(broadcast("PunA", Lang.PUNISHMENT_FORMAT_TEMP, PunishmentType.BAN, "PunStaff", "Cheating", null)), sent("PunB"));
        assertTrue(sent("PunStaff").contains(broadcast("PunA", Lang.PUNISHMENT_FORMAT_TEMP, PunishmentType.BAN, "PunStaff", "Cheating", "1 " + text(Lang.DURATION_HOUR))));
        // 1h is stored as 3600000 ms (60 × 60 × 1000), with active as 1.
        assertEquals(List.of(List.of("ban", uuid("PunStaff"), "Cheating", "3600000", "1")),
                rows("SELECT type, punisher, reason, duration, active FROM punishments WHERE punished = ?", uuid("PunA")));
        printed = output("join PunA 10.66.0.2", "join PunAlt 10.66.0.2");
        // Only the part of the screen before {time} is compared, because the time left has already
        // shrunk by the rejoin.
        String refused = screen.substring(0, screen.indexOf("{time}"));
        assertTrue(printed.contains("[PunA] refused: " + refused) && printed.contains("[PunAlt] refused: " + refused), printed);

        // the console's undo lets both accounts in again
        run("unban PunA", "join PunA 10.66.0.2", "join PunAlt 10.66.0.2");
        assertNotNull(player("PunA"));
        assertNotNull(player("PunAlt"));
        // The undo keeps the row but marks it inactive and names the console as the remover.
        assertEquals(List.of(List.of("Console", "0")), rows("SELECT removed_by, active FROM punishments WHERE punished = ?", uuid("PunA")));

        // a silent kick: only staff read it
        sent("PunA");
        sent("PunStaff");
        // The trailing -s makes the kick silent. The console is the punisher, so the name shown is
        // the CONSOLE text.
        printed = output("kick PunB Rude -s");
        assertNull(player("PunB"));
        assertTrue(printed.contains("[PunB] kicked: " + text(Lang.COMMAND_KICK_SCREEN).replace("{reason}", "Rude")), printed);
        assertEquals(List.of(text(Lang.SILENT_PREFIX) + broadcast("PunB", null, PunishmentType.KICK, text(Lang.CONSOLE), "Rude", null)), sent("PunStaff"));
        // PunA is not op, so the silent kick never reaches it.
        assertTrue(sent("PunA").isEmpty());

        // an offline player's blacklist with the default reason refuses the login until undone
        printed = output("blacklist PunB", "join PunB 10.66.0.3");
        // No reason was typed, so the expected screen uses the type's default reason. The refusal
        // comes at the join, since PunB was offline when blacklisted.
        assertTrue(printed.contains("[PunB] refused: " + text(Lang.COMMAND_BLACKLIST_SCREEN).replace("{reason}", PunishmentType.BLACKLIST.getReason())), printed);
        run("unblacklist PunB", "join PunB 10.66.0.3");
        assertNotNull(player("PunB"));
    }

    @Test
    void mutedChatIsRefusedWithTheTimeLeftUntilUnmuted() throws Exception {
        run("join PunM 10.66.1.1", "join PunN 10.66.1.2");
        // A 10m temp mute tells its target the reason and the full ten minutes straight away.
        run("mute PunM 10m Spam");
        assertTrue(sent("PunM").contains(text(Lang.COMMAND_MUTE_TEMP_MUTED).replace("{reason}", "Spam").replace("{time}", "10 " + text(Lang.DURATION_MINUTES))));
        // PunN is cleared here so the later check proves the refused line never reached other
        // players.
        sent("PunN");
        // the mute holds across a rejoin; the refusal tells the time left
        run("quit PunM", "join PunM 10.66.1.1");
        sent("PunM");
        // a second on, the time left reads under ten minutes
        Main.waitTicks(20);
        run("PunM: hello");
        List<String> refused = sent("PunM");
        String muted = text(Lang.COMMAND_MUTE_TEMP_MUTE).replace("{reason}", "Spam");
        assertEquals(1, refused.size());
        // Only the text up to the minute count is checked, since more of the time may follow.
        assertTrue(refused.get(0).startsWith(muted.substring(0, muted.indexOf("{time}")) + "9 " + text(Lang.DURATION_MINUTES)), refused.toString());
        assertTrue(sent("PunN").isEmpty());

        // After the unmute, the same player's chat reaches PunN.
        run("unmute PunM", "PunM: free");
        assertTrue(sent("PunM").contains(text(Lang.COMMAND_UNMUTE_UNMUTED)));
        assertTrue(sent("PunN").stream().anyMatch(line -> line.endsWith("free")));

        // a permanent mute given on another server of the network reaches this one through the sync table
        execute("INSERT INTO sync_records (instance_id, record_id, channel, message) VALUES (?, ?, ?, ?)",
                "00000000-0000-0000-0000-000000000066", "00000000-0000-0000-0000-000000000067", "punishment",
                String.join("\u00a7\u00a7", "mute", uuid("PunM"), "PunM", "PunRemote", "Flood", "" + System.currentTimeMillis(), "0", "false"));
        // The record's message joins the punishment's fields with §§: type, punished UUID, name,
        // punisher, reason, added time in ms, a duration of "0", and a last flag. The wait and the
        // empty run() give the server time to read the new row before the checks.
        Main.waitTicks(10);
        run();
        // The punisher's name comes from the record itself, not from a player on this server.
        assertTrue(sent("PunN").contains(broadcast("PunM", Lang.PUNISHMENT_FORMAT_PERM, PunishmentType.MUTE, "PunRemote", "Flood", null)));
        assertTrue(sent("PunM").contains(text(Lang.COMMAND_MUTE_PERM_MUTED).replace("{reason}", "Flood")));
        run("PunM: still here?");
        // A permanent mute's refusal has no time left in it, so the whole line is compared.
        assertEquals(List.of(text(Lang.COMMAND_MUTE_PERM_MUTE).replace("{reason}", "Flood")), sent("PunM"));
    }

    @Test
    void altsListsTheAccountsSharingAnIp() throws Exception {
        run("join PunAltsA 10.66.2.1", "join PunAltsB 10.66.2.1", "join PunLone 10.66.2.2", "join PunGhost 10.66.2.3", "quit PunGhost");
        assertTrue(output("alts").contains(text(Lang.COMMAND_ALTS_USAGE)));
        assertTrue(output("alts PunNobody").contains(text(Lang.PLAYER_NEVER_JOINED)));
        assertTrue(output("alts PunLone").contains(text(Lang.COMMAND_ALTS_NO_ALTS)));
        // The expected line is the start text naming the player, each alt in the alts colour, then
        // the end text; PunAltsA's only alt is PunAltsB.
        assertTrue(output("alts PunAltsA").contains(text(Lang.COMMAND_ALTS_START).replace("{name}", "PunAltsA")
                + text(Lang.COMMAND_ALTS_COLOR) + "PunAltsB" + text(Lang.COMMAND_ALTS_END)));

        // an account whose IP rows are gone is an account without alts, and can still be punished
        execute("DELETE FROM player_ips WHERE player_uuid = ?", uuid("PunGhost"));
        assertTrue(output("alts PunGhost").contains(text(Lang.COMMAND_ALTS_NO_ALTS)));
        // The ban still goes through for an account with no IP rows. With no reason typed, it
        // stores BAN's default reason.
        run("ban PunGhost");
        assertEquals(List.of(List.of("ban", PunishmentType.BAN.getReason(), "1")),
                rows("SELECT type, reason, active FROM punishments WHERE punished = ?", uuid("PunGhost")));
    }

    @Test
    void checkMenuShowsCountsAndPagesOfHistory() throws Exception {
        // PunChk and PunChkAlt share 10.66.3.1. PunChecker is op, so it may both open the menu and
        // punish.
        run("join PunChecker 10.66.3.3", "join PunClean 10.66.3.2", "join PunChk 10.66.3.1", "join PunChkAlt 10.66.3.1");
        player("PunChecker").setOp(true);
        // From the console the check is refused, because the menu has to be opened for a player.
        assertTrue(output("check PunChk").contains(text(Lang.COMMAND_ONLY_PLAYER)));

        // no punishments: the menu opens with zero counts
        run("PunChecker: /check PunClean");
        Inventory main = player("PunChecker").getOpenInventory().getTopInventory();
        assertTrue(main.getTitle().contains("PunClean"), main.getTitle());
        // Each count item's lore is the Lang item built with {amount}, so a player without
        // punishments shows 0.
        assertEquals(lore(Lang.CHECK_MENU_BANS_ITEM.toItemStack(new Variable("{amount}", "0"))), lore(main.getItem(Lang.CHECK_MENU_BANS_ITEM.getSlot())));
        sent("PunChecker");
        // Clicking a count of zero sends the empty-history message instead of opening a page.
        run("click PunChecker " + Lang.CHECK_MENU_BANS_ITEM.getSlot());
        assertEquals(List.of(text(Lang.NO_PUNISHMENT_HISTORY).replace("{type}", "ban")), sent("PunChecker"));

        // a mute replaced from an alt, the alt's permanent mute, the alt's kick
        run("mute PunChk 1h Spam", "PunChecker: /mute PunChkAlt Flood", "kick PunChkAlt Rude", "PunChecker: /check PunChk");
        main = player("PunChecker").getOpenInventory().getTopInventory();
        assertEquals(lore(Lang.CHECK_MENU_MUTES_ITEM.toItemStack(new Variable("{amount}", "2"))), lore(main.getItem(Lang.CHECK_MENU_MUTES_ITEM.getSlot())));
        assertEquals(lore(Lang.CHECK_MENU_KICKS_ITEM.toItemStack(new Variable("{amount}", "1"))), lore(main.getItem(Lang.CHECK_MENU_KICKS_ITEM.getSlot())));

        run("click PunChecker " + Lang.CHECK_MENU_MUTES_ITEM.getSlot());
        Inventory history = player("PunChecker").getOpenInventory().getTopInventory();
        // The title's § codes are stripped before it is compared with the plain Lang text.
        assertEquals(text(Lang.CHECK_MENU_PUNISHMENT_NAME).replace("{name}", "PunChk").replace("{punishment}", "mute"), history.getTitle().replaceAll("§.", ""));
        String replaced = history.getItem(0).getItemMeta().getDisplayName() + "\n" + lore(history.getItem(0));
        String active = history.getItem(1).getItemMeta().getDisplayName() + "\n" + lore(history.getItem(1));
        // The order of the two history items is not fixed by the test, so whichever one holds Spam
        // is swapped into replaced.
        if (active.contains("Spam")) {
            String swap = replaced;
            replaced = active;
            active = swap;
        }
        // The replaced mute is inactive and was given by the console for 1 hour. It names
        // PunChecker as replacer and belongs to PunChk itself, so it carries no alt mark.
        assertTrue(replaced.contains(text(Lang.CHECK_MENU_INACTIVE)) && replaced.contains(text(Lang.CONSOLE))
                && replaced.contains(text(Lang.CHECK_MENU_DURATION_LINE).replace("{duration}", "1 " + text(Lang.DURATION_HOUR)))
                && replaced.contains(text(Lang.CHECK_MENU_REPLACE_LINE).replace("{replacer}", "PunChecker"))
                && !replaced.contains(text(Lang.CHECK_MENU_ALT)), replaced);
        // The active entry is PunChkAlt's permanent mute by PunChecker. It is marked as an alt's
        // and has no replace line.
        assertTrue(active.contains(text(Lang.CHECK_MENU_ACTIVE)) && active.contains("Flood") && active.contains("PunChecker")
                && active.contains("PunChkAlt" + text(Lang.CHECK_MENU_ALT))
                && active.contains(text(Lang.CHECK_MENU_DURATION_LINE).replace("{duration}", text(Lang.PERMANENT_DURATION)))
                && !active.contains(text(Lang.CHECK_MENU_REPLACE_LINE).replace("{replacer}", "")), active);
        // No placeholder may be left unfilled in either item.
        assertFalse((replaced + active).contains("{"));

        sent("PunChecker");
        // With a single page of history, clicks on slots 26 and 18 each answer with NO_PAGE_FOUND.
        run("click PunChecker 26", "click PunChecker 18");
        assertEquals(List.of(text(Lang.NO_PAGE_FOUND), text(Lang.NO_PAGE_FOUND)), sent("PunChecker"));
        // Slot 22 goes back to the main menu, the very inventory object opened before.
        run("click PunChecker 22");
        assertEquals(main, player("PunChecker").getOpenInventory().getTopInventory());
        run("click PunChecker " + Lang.CHECK_MENU_KICKS_ITEM.getSlot());
        String kick = lore(player("PunChecker").getOpenInventory().getTopInventory().getItem(0));
        // A kick's lore carries its reason but no duration line at all.
        assertTrue(kick.contains("Rude") && !kick.contains(text(Lang.CHECK_MENU_DURATION_LINE).replace("{duration}", "")), kick);
    }

    @Test
    void rankCheckReplacingOnAltsUndoAndExpiry() throws Exception {
        // a lower rank cannot punish a higher one
        run("join PunLow 10.66.4.1", "join PunBoss 10.66.4.2", "rank create punboss", "rank priority punboss 606", "rank set punboss PunBoss");
        player("PunLow").setOp(true);
        sent("PunLow");
        run("PunLow: /ban PunBoss");
        // The refusal names the punishment, and no row is written for PunBoss.
        assertEquals(List.of(text(Lang.CANT_PUNISH_HIGHER_PLAYER).replace("{punishment}", "ban")), sent("PunLow"));
        assertTrue(rows("SELECT type FROM punishments WHERE punished = ?", uuid("PunBoss")).isEmpty());
        run("rank delete punboss");

        // a new ban replaces the active one of an alt; the undo on either account lifts it; a second undo finds none
        run("join PunRep1 10.66.4.3", "join PunRep2 10.66.4.3", "ban PunRep1 1d First");
        assertTrue(output("ban PunRep2 Second").contains(text(Lang.REMOVING_PREVIOUS_FROM_ALT).replace("{punishment}", "ban").replace("{name}", "PunRep2")));
        // Rows come sorted by added time and then reason. First is inactive and replaced by the
        // console; Second stays active with no replacer.
        assertEquals(List.of(List.of("First", "Console", "0"), Arrays.asList("Second", null, "1")),
                rows("SELECT reason, replaced_by, active FROM punishments WHERE punished IN (?, ?) ORDER BY added, reason", uuid("PunRep1"), uuid("PunRep2")));
        // Unbanning PunRep1 lifts Second, which belongs to PunRep2, so the undo reaches the alt's
        // ban.
        run("unban PunRep1");
        assertEquals(List.of(List.of("Second", "Console", "0")), rows("SELECT reason, removed_by, active FROM punishments WHERE punished = ?", uuid("PunRep2")));
        // Nothing is active any more, so both a second unban and an unmute of a never-muted player
        // report it, using the past-tense word.
        assertTrue(output("unban PunRep1").contains(text(Lang.NOT_PUNISHHED).replace("{punishment}", "banned")));
        assertTrue(output("unmute PunRep2").contains(text(Lang.NOT_PUNISHHED).replace("{punishment}", "muted")));

        // a lone -s is the silent flag alone: staff read the ban, with the type's default reason, and its undo; others nothing
        run("join PunSil 10.66.4.5", "join PunSilOther 10.66.4.6");
        sent("PunLow");
        sent("PunSilOther");
        // Each command ends in -s with nothing else after the name, so no reason text is taken
        // from the flag.
        run("PunLow: /ban PunSil -s", "PunLow: /unban PunSil -s");
        assertEquals(List.of(text(Lang.SILENT_PREFIX) + broadcast("PunSil", Lang.PUNISHMENT_FORMAT_PERM, PunishmentType.BAN, "PunLow", PunishmentType.BAN.getReason(), null),
                text(Lang.SILENT_PREFIX) + broadcast("PunSil", null, PunishmentType.UNBAN, "PunLow", null, null)), sent("PunLow"));
        assertTrue(sent("PunSilOther").isEmpty());

        // an expired ban neither refuses the login nor counts as active; an expired mute lets the chat through
        run("join PunExp 10.66.4.4", "quit PunExp");
        // The ban was added 7200000 ms (two hours) ago with a 3600000 ms (one hour) duration. It
        // ran out an hour ago, while its active column still reads 1.
        execute("INSERT INTO punishments (type, punished, punisher, reason, added, duration, active) VALUES (?, ?, ?, ?, ?, ?, ?)",
                "ban", uuid("PunExp"), "Console", "Old", new Timestamp(System.currentTimeMillis() - 7200000), 3600000, 1);
        run("join PunExp 10.66.4.4");
        assertNotNull(player("PunExp"));
        // A 1s mute refuses the chat line sent straight after it.
        run("mute PunExp 1s", "PunExp: too soon");
        assertTrue(sent("PunExp").stream().noneMatch(line -> line.endsWith("too soon")));
        // 25 ticks is 1.25 seconds, past the mute's one second.
        Main.waitTicks(25);
        run("PunExp: later");
        assertTrue(sent("PunExp").stream().anyMatch(line -> line.endsWith("later")));
        // The expired row is not treated as a previous ban to replace, so no removal message is
        // printed.
        assertFalse(output("ban PunExp").contains(text(Lang.REMOVING_PREVIOUS).replace("{punishment}", "ban").replace("{name}", "PunExp")));
    }
}
