/*
 * Tests the core's extension points against a running host from HostTest: sync records read from a
 * shared table, chat, connection and reload handlers added by other plugins, the core reload and
 * player commands, and the scoreboard sidebar. Each test drives the server through run(...) lines,
 * waits with Main.waitTicks, then reads what players were sent and which rows the database holds.
 * LINES is static state shared by the two sidebar tests and by the one scoreboard handler that
 * board(...) registers on first use, so each of those tests resets it first.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.handler.ConnectionHandler;
import com.belnovio.core.api.handler.ScoreboardHandler;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboard;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

import standin.Main;

class ApiTest extends HostTest {

    /**
     * A fixed instance id that differs from this server's Core.instanceId, so rows written with it
     * count as coming from another server.
     */
    private static final String OTHER_SERVER = "11111111-1111-1111-1111-111111111111";

    /**
     * The row is dated secondsAgo seconds before the database clock and gets a random record id;
     * for example, 30 makes a row older than the 10-second limit this test expects the cleanup to
     * remove.
     */
    private static void syncRow(String instance, String channel, String message, int secondsAgo) throws Exception {
        execute("INSERT INTO sync_records (instance_id, record_id, channel, added, message) VALUES (?, ?, ?, NOW() - INTERVAL ? SECOND, ?)",
                instance, UUID.randomUUID().toString(), channel, secondsAgo, message);
    }

    /**
     * Removes each section sign together with the character after it, so "§aOnline: 3" compares as
     * "Online: 3".
     */
    private static List<String> plain(List<String> lines) {
        List<String> plain = new ArrayList<>();
        lines.forEach(line -> plain.add(line.replaceAll("§.", "")));
        return plain;
    }

    @Test
    void ownRowsAreSkippedAndOldRowsDeleted() throws Exception {
        // A thread-safe list, so the handler can add entries while the test reads them.
        List<String> received = new CopyOnWriteArrayList<>();
        core().addSyncHandler((channel, args) -> received.add(channel + ":" + String.join(",", args)));
        // Three rows: one from this server, which must be skipped; one 30 seconds old from another
        // server, which must be deleted; and one fresh row whose "a§§b" reaches the handler as the
        // two arguments a and b.
        syncRow(Core.instanceId.toString(), "apiown", "mine", 0);
        syncRow(OTHER_SERVER, "apiold", "stale", 30);
        syncRow(OTHER_SERVER, "apinew", "a§§b", 0);
        // Gives the polling task time to read the table before the asserts.
        Main.waitTicks(20);
        run();
        assertEquals(List.of("apinew:a,b"), received);
        assertEquals(List.of(), rows("SELECT message FROM sync_records WHERE channel = ?", "apiold"));
        // The reader skips this server's own row without deleting it, and it keeps the fresh row
        // as well.
        assertEquals(2, rows("SELECT message FROM sync_records WHERE channel IN (?, ?)", "apiown", "apinew").size());
        // a message this server sends goes to the handlers at once and into the table for the others
        received.clear();
        // A local alert reaches the handlers at once and writes exactly one row, stamped with this
        // server's instance id.
        run("alert Api network test");
        assertTrue(received.contains("alert:Api network test"), received.toString());
        assertEquals(List.of(List.of(Core.instanceId.toString())), rows("SELECT instance_id FROM sync_records WHERE message = ?", "Api network test"));
        Main.waitTicks(20);
        run();
        // After another poll the alert has still been delivered only once, so the row this server
        // wrote is not read back as foreign.
        assertEquals(1, received.stream().filter(r -> r.startsWith("alert:")).count());
        // rows older than 10 seconds go
        Main.waitTicks(220);
        run();
        // The pattern api% covers both apiown and apinew.
        assertEquals(List.of(), rows("SELECT message FROM sync_records WHERE channel LIKE ? OR message = ?", "api%", "Api network test"));
    }

    @Test
    void otherPluginsHandlersAreReached() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        // Returning false stops the message, so anything containing "secret" must never reach
        // other players.
        core().addChatHandler((player, message, prefix) -> {
            calls.add("chat " + player.getName() + " " + message + " | " + prefix);
            return !message.contains("secret");
        });
        // Records each callback together with the object that requestPlayerData built for the
        // player.
        core().addConnectionHandler(new ConnectionHandler() {
            @Override
            public void handleAccept(UUID id, Object waitingData) {
                calls.add("accept " + waitingData);
            }

            @Override
            public void handleLoad(UUID id, QueryResult result, Object waitingData) {
                calls.add("load " + waitingData + " " + result.getString("player_name"));
            }

            @Override
            public Object requestPlayerData(Minecrafter minecrafter) {
                return "data-" + minecrafter.getName();
            }

            @Override
            public Query getQuery(UUID id) {
                return new PlayerQuery(id);
            }

            @Override
            public Insert getInsert(UUID id) {
                return null;
            }
        });
        core().addReloadHandler(player -> calls.add("reload " + player.getName()));

        run("join ApiHand 10.0.11.2", "join ApiHear 10.0.11.3");
        // On join, load runs before accept, and both receive the object that requestPlayerData
        // returned.
        assertEquals(List.of("load data-ApiHand ApiHand", "accept data-ApiHand"), calls.subList(0, 2));
        player("ApiHand").setOp(true);
        calls.clear();
        // Discards ApiHear's join messages, so that heard below holds only the chat.
        sent("ApiHear");
        run("ApiHand: hello there", "ApiHand: a secret plan");
        // Handlers receive the rank colour followed by the player name as the prefix.
        String prefix = core().getPlayerManager().getMinecrafter(player("ApiHand")).getRank().getColor() + "ApiHand";
        assertEquals(List.of("chat ApiHand hello there | " + prefix, "chat ApiHand a secret plan | " + prefix), calls);
        // One sent entry may hold several lines, so they are joined and split on newlines.
        List<String> heard = String.join("\n", sent("ApiHear")).lines().toList();
        assertTrue(heard.stream().anyMatch(l -> l.contains("hello there")), heard.toString());
        assertFalse(heard.stream().anyMatch(l -> l.contains("secret plan")), heard.toString());

        calls.clear();
        // A core reload calls each reload handler for every online player and loads the players
        // again through the connection handler.
        run("core reload");
        assertTrue(calls.containsAll(List.of("reload ApiHand", "reload ApiHear", "load data-ApiHand ApiHand", "accept data-ApiHand")), calls.toString());
    }

    @Test
    void coreReloadAndPlayerBuilder() throws Exception {
        run("join ApiStaff 10.0.11.5", "join ApiBuilt 10.0.11.6", "rank create apibuild", "rank add apibuild api.test.build");
        player("ApiStaff").setOp(true);
        sent("ApiStaff");
        // the rank was changed in the database by another server: a reload picks it up with its permissions
        execute("UPDATE players SET rank = ? WHERE player_uuid = ?", "apibuild", Main.uuidOf("ApiBuilt").toString());
        assertFalse(player("ApiBuilt").hasPermission("api.test.build"));
        // /core with no argument answers with the usage line; /core reload answers with the
        // reloaded line.
        run("ApiStaff: /core", "ApiStaff: /core reload");
        assertEquals(List.of(text(Lang.COMMAND_CORE_USAGE), text(Lang.COMMAND_CORE_RELOADED)), sent("ApiStaff"));
        assertEquals("apibuild", core().getPlayerManager().getMinecrafter(player("ApiBuilt")).getRank().getName());
        assertTrue(player("ApiBuilt").hasPermission("api.test.build"));

        run("ApiStaff: /player ApiBuilt");
        List<String> info = sent("ApiStaff");
        assertEquals(text(Lang.COMMAND_PLAYER_INFO_HEADER).replace("{name}", "ApiBuilt"), info.get(0));
        assertEquals(text(Lang.COMMAND_PLAYER_INFO_RANK).replace("{rank}", "apibuild"), info.get(1));
        // just reloaded: the login time reads as seconds, not as expired
        assertFalse(info.get(4).contains(text(Lang.DURATION_EXPIRED)), info.get(4));
        // The first builder call enables builder mode and the second disables it; an unknown
        // argument gives the usage line, and an offline name gives the not-online line.
        run("ApiStaff: /player ApiBuilt builder", "ApiStaff: /player ApiBuilt builder", "ApiStaff: /player ApiBuilt nonsense", "ApiStaff: /player ApiNobody");
        List<String> replies = sent("ApiStaff");
        assertEquals(text(Lang.COMMAND_PLAYER_BUILDER_ENABLED).replace("{name}", "ApiBuilt"), replies.get(0));
        assertEquals(List.of(text(Lang.COMMAND_PLAYER_BUILDER_DISABLED).replace("{name}", "ApiBuilt"),
                text(Lang.COMMAND_PLAYER_USAGE), text(Lang.PLAYER_NOT_ONLINE)), replies.subList(1, 4));
    }

    /**
     * The lines the single scoreboard handler returns; the handler reads them anew on every
     * update.
     */
    private static final List<String> LINES = new CopyOnWriteArrayList<>();

    /**
     * The handler is registered only once, and the player joins only if absent; the 5-tick wait is
     * longer than the handler's 2-tick period, so the sidebar already shows the current LINES.
     */
    private static CraftScoreboard board(String name) throws Exception {
        if (core().getScoreboardHandler() == null) {
            core().setScoreboardHandler(new ScoreboardHandler() {
                @Override
                public String getTitle() {
                    return "§6Belnovio";
                }

                @Override
                public List<String> getLines() {
                    return LINES;
                }

                @Override
                public int getTicks() {
                    return 2;
                }
            });
        }
        if (player(name) == null) {
            run("join " + name + " 10.0.11.9");
        }
        Main.waitTicks(5);
        return (CraftScoreboard) player(name).getScoreboard();
    }

    @Test
    void theSidebarShowsTheHandlersLines() throws Exception {
        LINES.clear();
        // "§bAn uncut line§c that goes on" is 30 characters with its codes, so it stays whole. The
        // last line is 33 characters, so cutting at 32 drops the "!".
        LINES.addAll(List.of("§aOnline: 3", "Rank: default", "§bAn uncut line§c that goes on", "A plain line, long, cut at 32 ch!"));
        CraftScoreboard board = board("ApiBoard");
        assertEquals("§6Belnovio", board.getObjective(DisplaySlot.SIDEBAR).getDisplayName());
        List<String> shown = board.getSidebarLines();
        assertEquals(List.of("Online: 3", "Rank: default", "An uncut line that goes on", "A plain line, long, cut at 32 ch"), plain(shown));
        // The colour code in the middle of the line is kept as it is.
        assertTrue(shown.get(2).endsWith("§c that goes on"), shown.toString());
        // updated every few ticks
        LINES.set(0, "§aOnline: 4");
        // The changed first line shows after the next update.
        assertEquals("Online: 4", plain(board("ApiBoard").getSidebarLines()).get(0));
    }

    @Test
    void fewerLinesClearTheRest() throws Exception {
        LINES.clear();
        LINES.addAll(List.of("one", "two", "three", "four", "five"));
        assertEquals(LINES, plain(board("ApiFewer").getSidebarLines()));
        LINES.subList(2, 5).clear();
        // Going from five lines to two removes the rows that are no longer listed.
        assertEquals(List.of("one", "two"), plain(board("ApiFewer").getSidebarLines()));
        LINES.clear();
        // An empty list leaves the sidebar with no lines at all.
        assertEquals(List.of(), board("ApiFewer").getSidebarLines());
    }
}
