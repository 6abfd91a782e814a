/*
 * Checks the report, settings and colour menus on the shared server. Each test joins its own
 * players, drains their join messages, sends commands and clicks as input lines, then compares the
 * open inventory, the messages sent, the player's state and database rows. The report and colour
 * menus are single inventories taken from core().getMenu and shared by all players, while the
 * settings menu belongs to each Minecrafter. Reports are also checked across servers through the
 * sync_records table, and the report cooldown is aged by rewriting Report.createdAt through
 * reflection.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.handler.SettingsHandler;
import com.belnovio.core.api.lang.Lang;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Main;

class MenuTest extends HostTest {

    /**
     * The top inventory of the player's open view; tests compare it by identity with a menu's
     * inventory to tell which menu is showing.
     */
    private static Inventory open(String name) {
        return player(name).getOpenInventory().getTopInventory();
    }

    /**
     * Builds the broadcast line staff should read by filling the four placeholders of the
     * colourless message.
     */
    private static String broadcast(String server, String reporter, String reported, String reason) {
        return text(Lang.COMMAND_REPORT_BROADCAST).replace("{server}", server).replace("{reporter}", reporter)
                .replace("{reported}", reported).replace("{reason}", reason);
    }

    @Test
    void reportOpensTheMenuAndAReasonReachesStaff() throws Exception {
        run("join MenRepA 10.0.10.1", "join MenRepB 10.0.10.2", "join MenRepS 10.0.10.3");
        player("MenRepA").setOp(true);
        player("MenRepS").setOp(true);
        // Drains the join messages, so later sent calls return only what the commands cause.
        sent("MenRepA");
        sent("MenRepB");
        sent("MenRepS");

        run("MenRepA: /report");
        // With no name, /report answers with its usage and opens nothing.
        assertEquals(List.of(text(Lang.COMMAND_REPORT_USAGE)), sent("MenRepA"));

        run("MenRepA: /report MenRepB");
        Inventory menu = core().getMenu(ReportMenu.class).getInventory();
        // The same instance: every reporter is shown the one shared report menu.
        assertSame(menu, open("MenRepA"));
        // an empty slot does nothing
        run("click MenRepA 0");
        assertSame(menu, open("MenRepA"));
        assertTrue(sent("MenRepA").isEmpty());

        int slot = Lang.REPORT_MENU_COMBAT_HACKS_ITEM.getSlot();
        // The reason is the clicked item's display name without colour codes, which is how it
        // appears in both messages.
        String reason = menu.getItem(slot).getItemMeta().getDisplayName().replaceAll("§.", "");
        run("click MenRepA " + slot);
        // the reporter is op, so staff too
        assertEquals(List.of(broadcast(core().getServerName(), "MenRepA", "MenRepB", reason),
                text(Lang.COMMAND_REPORT_MESSAGE).replace("{name}", "MenRepB").replace("{reason}", reason)), sent("MenRepA"));
        // Once a reason is chosen, the reporter no longer has the report menu open.
        assertNotSame(menu, open("MenRepA"));
        // the item stays in the shared menu
        assertEquals(Material.DIAMOND_SWORD, menu.getItem(slot).getType());
        // staff get it once (the server's own sync record is not handled twice), the reported player not at all
        Main.waitTicks(20);
        // After 20 ticks staff still hold exactly one copy, and the reported player gets nothing
        // at all.
        assertEquals(List.of(broadcast(core().getServerName(), "MenRepA", "MenRepB", reason)), sent("MenRepS"));
        assertTrue(sent("MenRepB").isEmpty());

        // a report made on another server of the network
        execute("INSERT INTO sync_records (instance_id, record_id, channel, message) VALUES (?, ?, ?, ?)",
                UUID.randomUUID().toString(), UUID.randomUUID().toString(), "report", "hub\u00a7\u00a7Someone\u00a7\u00a7MenRepB\u00a7\u00a7Other");
        // The message carries the server, reporter, reported player and reason, joined by two
        // section signs in the order the broadcast fills them; the random instance_id makes it
        // another server's record, so it is broadcast here.
        Main.waitTicks(20);
        assertEquals(List.of(broadcast("hub", "Someone", "MenRepB", "Other")), sent("MenRepS"));
    }

    @Test
    void settingsShowsTheTogglesAndRunsThem() throws Exception {
        run("join MenSetA 10.0.10.4", "join MenSetB 10.0.10.5");
        player("MenSetA").setOp(true);
        player("MenSetB").setOp(true);
        List<String> events = new ArrayList<>();
        // The handler records each callback in events. On open it puts an item in slot 0, so a
        // later click there has something for handleClick to receive.
        SettingsHandler handler = new SettingsHandler() {
            @Override
            public void handleClick(Player player, InventoryClickEvent e) {
                events.add("click " + player.getName() + " " + e.getSlot());
            }

            @Override
            public void handleOpen(Player player, Inventory inventory) {
                events.add("open " + player.getName());
                inventory.setItem(0, Lang.REPORT_MENU_OTHER_ITEM.toItemStack());
            }
        };
        // The handler is added to the live Core that all test classes share, so the finally block
        // must remove it, or it would go on recording in later tests.
        core().addSettingsHandler(handler);
        try {
            run("MenSetA: /settings", "MenSetB: /settings");
            sent("MenSetA");
            sent("MenSetB");
            Inventory menuA = open("MenSetA");
            // Each player has a separate settings menu: A's open inventory is the one stored on
            // A's Minecrafter, and B's is a different object.
            assertSame(minecrafter("MenSetA").getMenu(SettingsMenu.class).getInventory(), menuA);
            assertNotSame(menuA, open("MenSetB"));
            // handleOpen runs once for each opened menu, in the order of the commands.
            assertEquals(List.of("open MenSetA", "open MenSetB"), events);
            int chat = Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.getSlot();
            assertEquals(Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.toItemStack().getItemMeta().getDisplayName(),
                    menuA.getItem(chat).getItemMeta().getDisplayName());

            // a click on the chat item runs the toggle and redraws the player's own menu only
            run("click MenSetA " + chat);
            // Global chat starts enabled, so the first click disables it and sends the disable
            // message.
            assertEquals(List.of(text(Lang.COMMAND_TOGGLE_GLOBAL_CHAT_DISABLE)), sent("MenSetA"));
            assertFalse(minecrafter("MenSetA").isGlobalChat());
            assertTrue(minecrafter("MenSetB").isGlobalChat());
            // The same Inventory object now shows the disabled item, so the menu is redrawn in
            // place rather than replaced.
            assertEquals(Lang.SETTINGS_MENU_CHAT_DISABLED_ITEM.toItemStack().getItemMeta().getDisplayName(),
                    menuA.getItem(chat).getItemMeta().getDisplayName());
            // The click is cancelled, so nothing is left on the cursor.
            assertTrue(player("MenSetA").getOpenInventory().getCursor() == null
                    || player("MenSetA").getOpenInventory().getCursor().getType() == Material.AIR);

            // The messages and tips items each switch off one setting; the tips item maps to
            // isAutoBroadcasts.
            run("click MenSetA " + Lang.SETTINGS_MENU_MESSAGES_ENABLED_ITEM.getSlot(),
                    "click MenSetA " + Lang.SETTINGS_MENU_TIPS_ENABLED_ITEM.getSlot());
            assertEquals(List.of(text(Lang.COMMAND_TOGGLE_PRIVATE_MESSAGES_DISABLE), text(Lang.COMMAND_TOGGLE_TIPS_DISABLE)), sent("MenSetA"));
            assertFalse(minecrafter("MenSetA").isPrivateMessages());
            assertFalse(minecrafter("MenSetA").isAutoBroadcasts());

            // other items go to the handlers; an empty slot to nobody
            events.clear();
            run("click MenSetA 0", "click MenSetA 8");
            // The click on slot 0 reaches the handler and is followed by one more handleOpen call;
            // slot 8 adds nothing.
            assertEquals(List.of("click MenSetA 0", "open MenSetA"), events);
            assertTrue(sent("MenSetA").isEmpty());
        } finally {
            core().getSettingsHandlers().remove(handler);
        }
    }

    @Test
    void colorSetsTheChatColourSavedOnQuit() throws Exception {
        run("join MenColA 10.0.10.6", "join MenColB 10.0.10.7");
        player("MenColA").setOp(true);
        player("MenColB").setOp(true);
        sent("MenColA");
        sent("MenColB");

        run("MenColA: /color", "MenColB: /color");
        // One shared colour menu: both players have the same inventory open.
        Inventory menu = core().getMenu(ColorMenu.class).getInventory();
        assertSame(menu, open("MenColA"));
        assertSame(menu, open("MenColB"));
        // an empty slot, and the player's own inventory below the menu, do nothing
        run("click MenColA 17", "click MenColA 20");
        assertTrue(sent("MenColA").isEmpty());
        assertNull(minecrafter("MenColA").getCustomColor());

        // Slot 6 gives Red and slot 3 gives Aqua; each player keeps their own colour even though
        // the menu is shared.
        run("click MenColA 6", "click MenColB 3");
        assertEquals(List.of(text(Lang.COLOR_MENU_MESSAGE).replace("{color}", "Red")), sent("MenColA"));
        assertEquals(List.of(text(Lang.COLOR_MENU_MESSAGE).replace("{color}", "Aqua")), sent("MenColB"));
        assertEquals("Red", minecrafter("MenColA").getCustomColor().getName());
        assertEquals("Aqua", minecrafter("MenColB").getCustomColor().getName());
        // the wool stays in the shared menu and nothing is picked up
        assertEquals(Material.WOOL, menu.getItem(6).getType());
        ItemStack cursor = player("MenColA").getOpenInventory().getCursor();
        assertTrue(cursor == null || cursor.getType() == Material.AIR);

        run("quit MenColA");
        // The colour is written to players.chat_color on quit, stored by its name.
        assertEquals(List.of(List.of("Red")), rows("SELECT chat_color FROM players WHERE player_uuid = ?", Main.uuidOf("MenColA").toString()));
    }

    @Test
    void reportRulesStaffCooldownExpiryAndLogout() throws Exception {
        // MenRulB is not made op, so only MenRulB can be reported; MenRulS counts as staff.
        run("join MenRulA 10.0.10.8", "join MenRulB 10.0.10.9", "join MenRulS 10.0.10.10");
        player("MenRulA").setOp(true);
        player("MenRulS").setOp(true);
        sent("MenRulA");

        run("MenRulA: /report MenRulA", "MenRulA: /report MenRulS", "MenRulA: /report MenRulX");
        // The refusals come in command order: reporting yourself, reporting an op, and an unknown
        // name. None of them opens the menu.
        assertEquals(List.of(text(Lang.COMMAND_REPORT_CANT_REPORT_YOURSELF), text(Lang.COMMAND_REPORT_CANT_REPORT_STAFF),
                text(Lang.PLAYER_NOT_ONLINE)), sent("MenRulA"));
        Inventory menu = core().getMenu(ReportMenu.class).getInventory();
        assertNotSame(menu, open("MenRulA"));

        int slot = Lang.REPORT_MENU_OTHER_ITEM.getSlot();
        // A first report of MenRulB with the Other reason, which starts MenRulA's cooldown.
        run("MenRulA: /report MenRulB", "click MenRulA " + slot);
        sent("MenRulA");
        // a second report of the same player within 5 minutes is refused, another player's is not
        run("MenRulA: /report MenRulB");
        assertEquals(List.of(text(Lang.COMMAND_REPORT_MUST_WAIT)), sent("MenRulA"));
        assertNotSame(menu, open("MenRulA"));
        run("MenRulS: /report MenRulB");
        // The cooldown belongs to each reporter, so MenRulS can still report MenRulB right after
        // MenRulA did.
        assertSame(menu, open("MenRulS"));

        // 5 minutes later the report has expired
        Field reportsField = ReportManager.class.getDeclaredField("reports");
        // Reflection reaches ReportManager.reports and Report.createdAt, so a report's age can be
        // moved back without waiting for real time to pass.
        reportsField.setAccessible(true);
        Field createdAt = Report.class.getDeclaredField("createdAt");
        createdAt.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Report> reports = (List<Report>) reportsField.get(core().getReportManager());
        for (Report report : new ArrayList<>(reports)) {
            if (Report.getReporterId(report).equals(Main.uuidOf("MenRulA"))) {
                // Moves MenRulA's reports back 290 000 ms (4 min 50 s). That is still under 5
                // minutes, so after the wait the new report is still refused.
                createdAt.setLong(report, Report.getCreatedAt(report) - 290_000L);
            }
        }
        Main.waitTicks(105);
        run("MenRulA: /report MenRulB");
        assertEquals(List.of(text(Lang.COMMAND_REPORT_MUST_WAIT)), sent("MenRulA"));
        for (Report report : new ArrayList<>(reports)) {
            if (Report.getReporterId(report).equals(Main.uuidOf("MenRulA"))) {
                // Another 10 000 ms makes 300 000 ms, exactly 5 minutes, so the next report is
                // accepted and the menu opens again.
                createdAt.setLong(report, Report.getCreatedAt(report) - 10_000L);
            }
        }
        Main.waitTicks(105);
        run("MenRulA: /report MenRulB");
        assertTrue(sent("MenRulA").isEmpty());
        assertSame(menu, open("MenRulA"));

        // the reported player leaves while the menu is open
        run("quit MenRulB", "click MenRulA " + slot);
        assertEquals(List.of(text(Lang.PLAYER_LOGGED_OUT)), sent("MenRulA"));
    }
}
