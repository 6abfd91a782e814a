/*
 * Exercises ranks and personal permissions from several sides: console and player commands, direct
 * SQL on the ranks, players, rank_permissions and sync_records tables, the Vault Permission and
 * Chat services, and a player file on disk. Tests create their ranks through the ranks helper at
 * separate priority ranges and give them the rk prefix. The after-all hook uses that prefix to
 * delete them once the class is done. Many checks compare the rank manager and loaded player data
 * in memory with the stored rows, and some write rows as another server would and wait for them to
 * arrive.
 */
package com.belnovio.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.rank.Rank;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.Main;

class RankTest extends HostTest {

    private static Rank rank(String name) {
        // Looks the rank up in the running plugin's rank manager, so the result reflects memory
        // rather than the database.
        return core().getRankManager().getRank(name);
    }

    private static List<List<String>> rankRow(String name) throws Exception {
        // Priority, prefix and colour come back as strings; an unknown rank gives an empty list.
        return rows("SELECT priority, prefix, color FROM ranks WHERE name = ?", name);
    }

    private static String rankOf(String player) throws Exception {
        // Reads the stored rank from the player's row; get(0) throws if the player has no row.
        return rows("SELECT rank FROM players WHERE player_uuid = ?", Main.uuidOf(player).toString()).get(0).get(0);
    }

    /** Creates ranks at the given priorities (each class of the suite uses its own range). */
    private static void ranks(int priority, String... names) throws Exception {
        for (String name : names) {
            // The post-increment gives the first name the given priority and each later one the
            // next. For example, ranks(731, "rklow", "rkmid", "rktop") gives 731, 732 and 733.
            run("rank create " + name, "rank priority " + name + " " + priority++);
        }
    }

    @AfterAll
    static void deleteRanks() throws Exception {
        // A copy is walked, so the delete commands run inside the loop cannot disturb the
        // collection being iterated.
        for (Rank rank : List.copyOf(core().getRankManager().getRanks())) {
            // Only ranks with the rk prefix are deleted, which leaves default and any other ranks
            // in place.
            if (rank.getName().startsWith("rk")) {
                run("rank delete " + rank.getName());
            }
        }
    }

    @Test
    void rankCommandManagesRanksAndTheirPermissions() throws Exception {
        // RKHELPER is refused as an existing name, so names clash regardless of case. "abc" is not
        // a number, and rknone was never created.
        String printed = output("rank create rkhelper", "rank create RKHELPER", "rank create rkmod", "rank create rkadmin",
                "rank priority rkhelper 701", "rank priority rkmod 702", "rank priority rkadmin 703", "rank priority rkmod abc", "rank priority rknone 5");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_CREATE_MESSAGE).replace("{name}", "rkhelper")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_ALREADY_EXISTS)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_PRIORITY_MUST_BE_NUMBER)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_NOT_EXISTS)), printed);
        // A new rank stores an empty prefix and colour.
        assertEquals(List.of(List.of("703", "", "")), rankRow("rkadmin"));

        printed = output("rank list");
        // The list runs by priority, lowest first: 701, 702, 703.
        assertTrue(printed.indexOf("rkhelper") < printed.indexOf("rkmod") && printed.indexOf("rkmod") < printed.indexOf("rkadmin"), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_LIST_FORMAT).replace("{rank}", "rkmod").replace("{prefix}", "").replace("{priority}", "702")), printed);

        // an inherited permission goes to every higher rank; a lower rank can't take one a higher rank already has
        printed = output("rank add rkhelper core.rktest inherit", "rank add rkmod core.rktest", "rank add rkadmin core.rkown",
                "rank add rkmod core.rkown inherit", "rank add rknone core.rkown");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_ADD_MESSAGE).replace("{permission}", "core.rktest").replace("{rank}", "rkhelper")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_ADD_ALREADY_PERMISSION)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_ALREADY_INHERITED)), printed);
        // In memory, the inherited permission is present and true on both higher ranks.
        assertTrue(rank("rkmod").getPermissions().get("core.rktest") && rank("rkadmin").getPermissions().get("core.rktest"));
        // Only the granting rank has a stored row, with inherit 1; the ranks that inherit it have
        // none.
        assertEquals(List.of(List.of("rkhelper", "1")), rows("SELECT rank, inherit FROM rank_permissions WHERE permission = ?", "core.rktest"));

        printed = output("rank remove rkmod core.never", "rank remove rkadmin core.rkown", "rank permissions rkhelper");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_REMOVE_HAS_NOT_PERMISSION)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_REMOVE_MESSAGE).replace("{permission}", "core.rkown").replace("{rank}", "rkadmin")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_PERMISSIONS_FORMAT).replace("{permission}", "core.rktest").replace("{inherit}", "true")), printed);
        // No row is left after the removal from rkadmin, because the inheriting add on rkmod had
        // been refused.
        assertEquals(List.of(), rows("SELECT rank FROM rank_permissions WHERE permission = ?", "core.rkown"));

        // writes the database refuses (a name or a prefix too long), more than the pool's ten connections: none is kept
        String[] refusedWrites = new String[22];
        // Even indices try a 32-character name and odd ones a 51-character prefix, 22 refused
        // writes in all.
        for (int i = 0; i < refusedWrites.length; i++) {
            refusedWrites[i] = i % 2 == 0 ? "rank create rk" + "x".repeat(30) : "rank prefix rkadmin " + "x".repeat(51);
        }
        printed = output(refusedWrites);
        assertTrue(printed.contains(text(Lang.ERROR_INSERT_RANK)) && printed.contains(text(Lang.ERROR_UPDATE_RANK_DATA)), printed);
        // These writes still succeed after all the refused ones.
        printed = output("rank color rkadmin &c", "rank prefix rkadmin &c[A]");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_PREFIX_MESSAGE).replace("{rank}", "rkadmin").replace("{prefix}", "[A]")), printed);
        // The stored colour and prefix keep the & codes as typed.
        assertEquals(List.of(List.of("703", "&c[A]", "&c")), rankRow("rkadmin"));

        run("join RkA 10.0.7.1");
        sent("RkA");
        // A repeated set reports the rank as already held, and a name that never joined is
        // refused.
        printed = output("rank set rkadmin RkA", "rank set rkadmin RkA", "rank set rkadmin RkNobody", "rank check RkA");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_SET_MESSAGE).replace("{name}", "RkA").replace("{rank}", "rkadmin")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_SET_ALREADY).replace("{name}", "RkA").replace("{rank}", "rkadmin")), printed);
        assertTrue(printed.contains(text(Lang.PLAYER_NEVER_JOINED)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_CHECK_MESSAGE).replace("{name}", "RkA").replace("{rank}", "rkadmin")), printed);
        assertEquals("rkadmin", rankOf("RkA"));
        // The online player is told of its new rank, and its list name takes the rank colour &c as
        // §c.
        assertTrue(sent("RkA").contains(text(Lang.COMMAND_RANK_UPDATED_RANK).replace("{rank}", "rkadmin")));
        assertEquals("§cRkA", player("RkA").getPlayerListName());
        // what other servers read
        assertFalse(rows("SELECT channel FROM sync_records WHERE channel = ? AND message = ?", "rank", "RkA§§rkadmin").isEmpty());
        assertFalse(rows("SELECT channel FROM sync_records WHERE channel = ?", "ranks").isEmpty());

        // rkgone's permission row goes with the rank, and the second delete finds nothing to
        // delete.
        printed = output("rank create rkgone", "rank add rkgone core.gone", "rank delete rkgone", "rank delete rkgone");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_DELETE_MESSAGE).replace("{name}", "rkgone")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_NOT_EXISTS)), printed);
        assertNull(rank("rkgone"));
        assertEquals(List.of(), rankRow("rkgone"));
        assertEquals(List.of(), rows("SELECT permission FROM rank_permissions WHERE rank = ?", "rkgone"));
    }

    @Test
    void ranksGivePermissionsAndInheritanceSurvivesAReload() throws Exception {
        // rkbase gets 711 and rkstaff 712, so rkbase's inherited permission reaches rkstaff and
        // through it RkB.
        ranks(711, "rkbase", "rkstaff");
        run("rank add rkbase core.rkinh inherit", "rank add rkstaff core.rkstaff", "rank add rkstaff bukkit.command.op", "join RkB 10.0.7.2", "rank set rkstaff RkB");
        assertTrue(player("RkB").hasPermission("core.rkinh"));
        assertTrue(player("RkB").hasPermission("core.rkstaff"));
        // bukkit.command.op is on the rank but the player does not have it, until
        // core.permissions.bypass is added as well.
        assertFalse(player("RkB").hasPermission("bukkit.command.op"));

        run("rank add rkstaff core.permissions.bypass");
        assertTrue(player("RkB").hasPermission("bukkit.command.op"));
        run("rank remove rkstaff core.rkstaff");
        // Removing a permission from the rank takes effect on the online player at once.
        assertFalse(player("RkB").hasPermission("core.rkstaff"));

        // loaded again from the database: the inherited permission still reaches the higher rank
        core().getRankManager().update(true, false);
        run();
        Main.waitTicks(5);
        run();
        assertTrue(rank("rkstaff").getPermissions().get("core.rkinh"));
        // rkbase at 711 is not higher than rkstaff at 712.
        assertFalse(rank("rkbase").isHigher(rank("rkstaff")));
        assertTrue(player("RkB").hasPermission("core.rkinh"));

        // taken from the rank that passes it on, it leaves the higher ranks too, as a reload would
        run("rank remove rkbase core.rkinh");
        // The key is removed outright, not just set to false.
        assertFalse(rank("rkstaff").getPermissions().containsKey("core.rkinh"));
        assertFalse(player("RkB").hasPermission("core.rkinh"));
    }

    @Test
    void permissionCommandGivesPersonalPermissionsOnlineAndOffline() throws Exception {
        run("join RkC 10.0.7.3");
        // The second add reports the permission as already held, and removing one never given is
        // refused.
        String printed = output("permission add core.rkfly RkC", "permission add core.rkfly RkC", "permission remove core.never RkC", "permission check RkC");
        assertTrue(printed.contains(text(Lang.COMMAND_PERMISSION_ADD_MESSAGE).replace("{permission}", "core.rkfly").replace("{name}", "RkC")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_PERMISSION_ADD_ALREADY)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_PERMISSION_REMOVE_NO_PERMISSION)), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_PERMISSION_CHECK_FORMAT).replace("{permission}", "core.rkfly")), printed);
        assertTrue(player("RkC").hasPermission("core.rkfly"));

        run("quit RkC");
        // With RkC offline, the changes go to its player file; a never-joined name is refused.
        printed = output("permission add core.rkoff RkC", "permission remove core.rkfly RkC", "permission add core.rkoff RkNobody");
        assertTrue(printed.contains(text(Lang.COMMAND_PERMISSION_REMOVE_MESSAGE).replace("{permission}", "core.rkfly").replace("{name}", "RkC")), printed);
        assertTrue(printed.contains(text(Lang.PLAYER_NEVER_JOINED)), printed);
        // The file must now hold core.rkoff and no longer core.rkfly.
        String file = Files.readString(new File(ROOT, "plugins/Core/players/" + Main.uuidOf("RkC") + ".yml").toPath());
        assertTrue(file.contains("core.rkoff") && !file.contains("core.rkfly"), file);

        run("join RkC 10.0.7.3");
        // On rejoin, the file's permissions become the online player's permissions.
        assertTrue(player("RkC").hasPermission("core.rkoff"));
        assertFalse(player("RkC").hasPermission("core.rkfly"));
    }

    @Test
    void listShowsOnlinePlayersAndTheRanks() throws Exception {
        ranks(721, "rklist");
        // rklist gives RkD the list command.
        run("rank add rklist core.command.list", "rank add rklist core.cooldown.bypass", "join RkD 10.0.7.4", "rank set rklist RkD");
        sent("RkD");
        run("RkD: /list");
        String line = sent("RkD").get(0);
        int online = server().getOnlinePlayers().size();
        // The message text up to {online} is followed by the online count, a slash and the
        // server's maximum.
        assertTrue(line.startsWith(text(Lang.COMMAND_LIST_MESSAGE).substring(0, text(Lang.COMMAND_LIST_MESSAGE).indexOf("{online}"))
                + online + "/" + server().getMaxPlayers()), line);
        // Both ranks appear in the line, default before rklist.
        assertTrue(line.contains("RkD") && line.indexOf("default") < line.indexOf("rklist"), line);
    }

    @Test
    void vaultServicesAnswerFromPlayersAndRanks() throws Exception {
        Permission permission = server().getServicesManager().load(Permission.class);
        Chat chat = server().getServicesManager().load(Chat.class);
        assertNotNull(permission);
        assertNotNull(chat);

        ranks(741, "rkvault");
        run("rank prefix rkvault &9[V]", "rank add rkvault core.rkvrank", "join RkE 10.0.7.5", "rank set rkvault RkE");
        // playerAdd answers true only when the permission was not there yet, and playerRemove only
        // when it was.
        assertTrue(permission.playerAdd(null, "RkE", "core.rkvault"));
        assertFalse(permission.playerAdd(null, "RkE", "core.rkvault"));
        assertTrue(player("RkE").hasPermission("core.rkvault"));
        assertTrue(permission.playerHas(null, "RkE", "core.rkvault"));
        assertTrue(permission.playerRemove(null, "RkE", "core.rkvault"));
        assertFalse(permission.playerRemove(null, "RkE", "core.rkvault"));
        assertFalse(player("RkE").hasPermission("core.rkvault"));
        // A never-joined name holds no permission.
        assertFalse(permission.playerHas(null, "RkNobody", "core.rkvault"));

        assertArrayEquals(new String[] {"rkvault"}, permission.getPlayerGroups(null, "RkE"));
        assertTrue(permission.playerInGroup(null, "RkE", "rkvault"));
        assertTrue(permission.groupHas(null, "rkvault", "core.rkvrank"));
        // Adding the default group to RkE returns false.
        assertFalse(permission.playerAddGroup(null, "RkE", "default"));
        // The &9 prefix comes back translated to §9, and an unknown group gives null.
        assertEquals("§9[V]", chat.getGroupPrefix(null, "rkvault"));
        assertEquals("§9[V]", chat.getPlayerPrefix(null, "RkE"));
        assertNull(chat.getGroupPrefix(null, "rknone"));

        // online, but with no data loaded: no group rather than an exception
        core().getPlayerManager().unloadMinecrafter(Main.uuidOf("RkE"));
        assertNull(permission.getPrimaryGroup(null, "RkE"));
        assertNull(permission.getPlayerGroups(null, "RkE"));
        run("quit RkE");
    }

    @Test
    void nameMcLikeGivesTheRankAndNotLikingTakesItBack() throws Exception {
        ranks(751, "rknamemc");
        // RkG holds rknamemc before the check and RkF does not. Both leave so the check runs on
        // their next join.
        run("rank add rknamemc core.admin", "join RkF 10.0.7.6", "join RkG 10.0.7.7", "rank set rknamemc RkG", "quit RkF", "quit RkG");
        // Core's private nameMcCheck flag is switched on by reflection, and the configured service
        // is saved so finally can put it back.
        Field nameMcCheck = Core.class.getDeclaredField("nameMcCheck");
        nameMcCheck.setAccessible(true);
        nameMcCheck.set(core(), true);
        String service = core().getConfig().getString("namemc-service");
        try {
            // After "like RkF", RkF's join gives it rknamemc, both in the players table and in its
            // loaded data.
            run("like RkF", "join RkF 10.0.7.6", "join RkG 10.0.7.7");
            assertEquals("rknamemc", rankOf("RkF"));
            assertEquals("rknamemc", core().getPlayerManager().getMinecrafter(Main.uuidOf("RkF")).getRank().getName());
            // RkG holds the NameMC rank without liking: back to the default rank
            assertEquals("default", rankOf("RkG"));
            assertTrue(sent("RkG").contains(text(Lang.NAME_MC_NOT_LIKED)));
            // the like service can't be reached: the rank stays as it is
            core().getConfig().set("namemc-service", "http://127.0.0.1:1/likes?profile=");
            run("quit RkF", "join RkF 10.0.7.6");
            assertEquals("rknamemc", rankOf("RkF"));
        } finally {
            // The service setting, the flag and rknamemc's core.admin are restored whatever the
            // outcome, so later tests run without the check.
            core().getConfig().set("namemc-service", service);
            nameMcCheck.set(core(), false);
            run("rank remove rknamemc core.admin");
        }
    }

    @Test
    void rankChecksPrioritySwapAndTheDefaultRankForAnInvalidOne() throws Exception {
        // rklow is 731, rkmid 732 and rktop 733. rkmid may use /rank, and RkH holds it.
        ranks(731, "rklow", "rkmid", "rktop");
        run("rank add rkmid core.command.rank", "rank add rkmid core.cooldown.bypass",
                "join RkH 10.0.7.8", "join RkI 10.0.7.9", "join RkJ 10.0.7.10",
                "rank set rkmid RkH", "rank set rktop RkI");
        sent("RkH");
        // RkH, at 732, cannot give rktop (733), change RkI who holds rktop, move rktop's priority,
        // or raise rklow to 740 above itself. Only giving rklow to RkJ goes through.
        run("RkH: /rank set rktop RkJ", "RkH: /rank set rklow RkI", "RkH: /rank priority rktop 1", "RkH: /rank priority rklow 740", "RkH: /rank set rklow RkJ");
        assertEquals(List.of(text(Lang.COMMAND_RANK_SET_CANT_SET_HIGHER), text(Lang.COMMAND_RANK_SET_CANT_SET_FOR_HIGHER),
                text(Lang.COMMAND_RANK_PRIORITY_CANT_SET_HIGHER), text(Lang.COMMAND_RANK_PRIORITY_CANT_SET_HIGHER), text(Lang.COMMAND_RANK_SET_MESSAGE).replace("{name}", "RkJ").replace("{rank}", "rklow")),
                sent("RkH"));
        assertEquals("rkmid", rankOf("RkH"));
        assertEquals("rktop", rankOf("RkI"));

        // rklow takes rkmid's priority and the two switch: RkJ now ranks above RkH
        String printed = output("rank priority rklow 732", "rank priority rklow 732");
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_PRIORITY_SWITCH).replace("{rank}", "rklow").replace("{other}", "rkmid")), printed);
        assertTrue(printed.contains(text(Lang.COMMAND_RANK_PRIORITY_ALREADY).replace("{priority}", "732")), printed);
        assertEquals(731, rank("rkmid").getPriority());
        assertEquals("731", rankRow("rkmid").get(0).get(0));
        assertEquals("732", rankRow("rklow").get(0).get(0));
        // RkJ's rklow at 732 now outranks RkH's rkmid at 731, so even setting the default rank on
        // RkJ is refused.
        run("RkH: /rank set default RkJ");
        assertEquals(List.of(text(Lang.COMMAND_RANK_SET_CANT_SET_FOR_HIGHER)), sent("RkH"));

        // a rank that no longer exists: the default rank is given, offline and online
        run("quit RkJ");
        // rkghost names no existing rank, so the check reports it as invalid and stores default in
        // its place.
        execute("UPDATE players SET rank = ? WHERE player_uuid = ?", "rkghost", Main.uuidOf("RkJ").toString());
        printed = output("rank check RkJ");
        assertTrue(printed.contains(text(Lang.ERROR_INVALID_RANK).replace("{name}", "RkJ")), printed);
        assertEquals("default", rankOf("RkJ"));
        // Deleting rktop moves RkI, still online, to default both in memory and in its row.
        run("rank delete rktop");
        assertEquals("default", core().getPlayerManager().getMinecrafter(Main.uuidOf("RkI")).getRank().getName());
        assertEquals("default", rankOf("RkI"));
    }

    @Test
    void changesFromAnotherServerArrive() throws Exception {
        // rkremote at 761 is coloured &a, and RkK joins holding its own rank.
        ranks(761, "rkremote");
        run("rank color rkremote &a", "join RkK 10.0.7.11");
        sent("RkK");
        // another server added a rank and set RkK's rank, then announced both
        execute("INSERT INTO ranks (priority, name, prefix, color) VALUES (?, ?, ?, ?)", 762, "rkother", "", "&e");
        // The ranks row announces a changed rank list. The rank row carries the player and rank
        // joined by §§, in the same form this server writes.
        execute("INSERT INTO sync_records (instance_id, record_id, channel, added, message) VALUES (?, ?, ?, ?, ?)",
                "other-server", UUID.randomUUID().toString(), "ranks", new Timestamp(System.currentTimeMillis()), "other-server");
        execute("INSERT INTO sync_records (instance_id, record_id, channel, added, message) VALUES (?, ?, ?, ?, ?)",
                "other-server", UUID.randomUUID().toString(), "rank", new Timestamp(System.currentTimeMillis()), "RkK§§rkremote");
        // The wait and the empty run() let both rows be read: rkother is loaded from the table,
        // and RkK's rank, message and list colour follow.
        Main.waitTicks(10);
        run();
        assertNotNull(rank("rkother"));
        assertEquals("rkremote", core().getPlayerManager().getMinecrafter(Main.uuidOf("RkK")).getRank().getName());
        assertTrue(sent("RkK").contains(text(Lang.COMMAND_RANK_UPDATED_RANK).replace("{rank}", "rkremote")));
        assertEquals("§aRkK", player("RkK").getPlayerListName());
    }
}
