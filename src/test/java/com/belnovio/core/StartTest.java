package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Main;

class StartTest extends HostTest {

    @Test
    void enablesJoinsQuitsAndKeepsDataAcrossRejoinAndRestart() throws Exception {
        // first start on an empty database: the tables exist and the default rank was created
        assertTrue(rows("SELECT name FROM ranks").contains(List.of("default")));

        run("join Starter 10.0.0.1", "join Other 10.0.0.2");
        assertTrue(sent("Starter").contains(Lang.JOIN_MESSAGE.toString().replaceAll("§.", "")));
        assertEquals(List.of(List.of("Starter", "default", "lobby")),
                rows("SELECT player_name, rank, server FROM players WHERE player_uuid = ?", Main.uuidOf("Starter").toString()));
        assertEquals(List.of(List.of("10.0.0.1")), rows("SELECT ip FROM player_ips WHERE player_uuid = ?", Main.uuidOf("Starter").toString()));

        player("Starter").setOp(true);
        run("Starter: /toggletips", "quit Starter");
        assertNull(core().getPlayerManager().getMinecrafter(Main.uuidOf("Starter")));
        run("join Starter 10.0.0.1");
        assertFalse(core().getPlayerManager().getMinecrafter(Main.uuidOf("Starter")).isAutoBroadcasts());

        // an edited message in the messages file is what players get after a restart
        java.nio.file.Path messages = new java.io.File(ROOT, "plugins/Core/messages.yml").toPath();
        java.nio.file.Files.writeString(messages, java.nio.file.Files.readString(messages).replace("Welcome to the server!", "Welcome back, traveller!"));
        restart();
        run("join Starter 10.0.0.1");
        assertTrue(sent("Starter").contains("Welcome back, traveller!"));
        Minecrafter minecrafter = core().getPlayerManager().getMinecrafter(Main.uuidOf("Starter"));
        assertNotNull(minecrafter);
        assertFalse(minecrafter.isAutoBroadcasts());
        assertEquals("default", minecrafter.getRank().getName());
        assertEquals(1, rows("SELECT ip FROM player_ips WHERE player_uuid = ?", Main.uuidOf("Starter").toString()).size());
    }

    @Test
    void aChangedNameIsStored() throws Exception {
        run("join Renamed 10.0.0.3", "quit Renamed");
        // the account played under another name before
        execute("UPDATE players SET player_name = 'OldName' WHERE player_uuid = ?", Main.uuidOf("Renamed").toString());
        run("join Renamed 10.0.0.3");
        assertEquals(List.of(List.of("Renamed")), rows("SELECT player_name FROM players WHERE player_uuid = ?", Main.uuidOf("Renamed").toString()));
    }

    @Test
    void anActiveBanRefusesTheLogin() throws Exception {
        run("join Banned 10.0.0.4", "quit Banned");
        execute("INSERT INTO punishments (type, punished, punisher, reason, duration, active) VALUES ('ban', ?, 'CONSOLE', 'Cheating', 0, 1)",
                Main.uuidOf("Banned").toString());
        String printed = output("join Banned 10.0.0.4");
        assertNull(player("Banned"));
        assertTrue(printed.contains("[Banned] refused:") && printed.contains("Cheating"), printed);
    }
}
