/*
 * Drives the plug-in through scripted joins on an empty database and checks its tables. A first
 * start creates the default rank, and a join stores the player's name, rank, server and IP and
 * sends the join message. After a restart, an edited messages.yml text is what players get, while
 * the rank and the single IP row stay. A second test checks that a join replaces a stored name
 * that differs.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.lang.Lang;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Main;

class StartTest extends HostTest {

    @Test
    void enablesJoinsAndKeepsDataAcrossARestart() throws Exception {
        // first start on an empty database: the tables exist and the default rank was created
        assertTrue(rows("SELECT name FROM ranks").contains(List.of("default")));

        run("join Starter 10.0.0.1", "join Other 10.0.0.2");
        assertTrue(sent("Starter").contains(text(Lang.JOIN_MESSAGE)));
        assertEquals(List.of(List.of("Starter", "default", "lobby")),
                rows("SELECT player_name, rank, server FROM players WHERE player_uuid = ?", Main.uuidOf("Starter").toString()));
        assertEquals(List.of(List.of("10.0.0.1")), rows("SELECT ip FROM player_ips WHERE player_uuid = ?", Main.uuidOf("Starter").toString()));

        // an edited message in the messages file is what players get after a restart
        java.nio.file.Path messages = new java.io.File(ROOT, "plugins/Core/messages.yml").toPath();
        // The edited text only reaches players if the plug-in reads messages.yml again when it
        // starts, which the assertion after the restart checks.
        java.nio.file.Files.writeString(messages, java.nio.file.Files.readString(messages).replace("Welcome to the server!", "Welcome back, traveller!"));
        restart();
        run("join Starter 10.0.0.1");
        assertTrue(sent("Starter").contains("Welcome back, traveller!"));
        assertEquals("default", minecrafter("Starter").getRank().getName());
        // Joining again from the same IP must not add a second row, so there is still exactly one.
        assertEquals(1, rows("SELECT ip FROM player_ips WHERE player_uuid = ?", Main.uuidOf("Starter").toString()).size());
    }

    @Test
    void aChangedNameIsStored() throws Exception {
        run("join Renamed 10.0.0.3", "quit Renamed");
        // the account played under another name before
        execute("UPDATE players SET player_name = ? WHERE player_uuid = ?", "OldName", Main.uuidOf("Renamed").toString());
        run("join Renamed 10.0.0.3");
        // The stored name now follows the name used at the latest join.
        assertEquals(List.of(List.of("Renamed")), rows("SELECT player_name FROM players WHERE player_uuid = ?", Main.uuidOf("Renamed").toString()));
    }
}
