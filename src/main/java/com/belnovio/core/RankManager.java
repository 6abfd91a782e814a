package com.belnovio.core;

import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.database.update.UpdateResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatColor;

public class RankManager {

    private Core core;
    private volatile List<Rank> ranks;
    private String defaultRankName;

    public RankManager() {
        this.core = Core.getInstance();
        this.ranks = new CopyOnWriteArrayList<>();
        this.defaultRankName = core.getConfig().getString(s(8));

        update(true, true);
    }

    public List<Rank> getRanks() {
        return ranks;
    }

    public String getDefaultRankName() {
        return defaultRankName;
    }

    public Rank getRank(String rankName) {
        return ranks.stream().filter(find -> find.getName().equalsIgnoreCase(rankName)).findFirst().orElse(null);
    }

    public Rank findAdminRank() {
        Optional<Rank> findObject = ranks.stream().filter(find -> find.getPermissions().keySet().contains(s(10))).findFirst();
        if (!findObject.isPresent()) return null;

        return findObject.get();
    }

    public Rank getDefaultRank() {
        Optional<Rank> findObject = ranks.stream().filter(stream -> stream.getName().equalsIgnoreCase(defaultRankName)).findFirst();
        if (findObject.isPresent()) {
            return findObject.get();
        } else {
            core.sendConsole(Lang.ERROR_NO_DEFAULT.toString().replace(s(7), defaultRankName));
        }
        Rank rank = new NewRankData(defaultRankName);
        ranks.add(rank);
        core.getTableRegistry().insertAsync(new RankInsertQuery(rank), result -> {
            if (result == InsertResult.FAILED) {
                core.sendConsole(Lang.ERROR_INSERT_RANK.toString());
                return;
            }
            core.getTeamManager().announceCore();
        });
        return rank;
    }

    public void update(boolean updateRanks, boolean updatePlayers) {
        core.getServer().getScheduler().runTaskAsynchronously(core, () -> {

            if (updateRanks) {
                Map<String, Rank> tracker = new HashMap<>();
                long start = System.currentTimeMillis();

                QueryResult queryResult = core.getTableRegistry().query(new RankQuery());
                if (queryResult.isFailed()) {
                    core.sendConsole(Lang.ERROR_QUERY_RANKS.toString());
                    return;
                }

                List<Rank> newRanks = new ArrayList<>();

                Iterator rowIterator = queryResult.toRows().iterator();
                while (rowIterator.hasNext()) {
                    Map<String, Object> result = (Map<String, Object>) rowIterator.next();

                    Rank rank = new NewRankData((String) result.get(s(2)));
                    rank.setPriority((Integer) result.get(s(0)));
                    rank.setPrefix((String) result.get(s(1)));
                    rank.setColor((String) result.get(s(3)));

                    QueryResult permissionResult = core.getTableRegistry().query(new RankPermissionQuery(rank));
                    Iterator permissionIterator = permissionResult.toRows().iterator();
                    while (permissionIterator.hasNext()) {
                        Map<String, Object> permissionRow = (Map<String, Object>) permissionIterator.next();
                        String permissionName = (String) permissionRow.get(s(6));
                        boolean value = (boolean) permissionRow.get(s(5));
                        if (value) {
                            tracker.put(permissionName, rank);
                        }
                        rank.addPermission(permissionName, value);
                    }

                    newRanks.add(rank);
                }

                Iterator trackedIterator = tracker.keySet().iterator();
                while (trackedIterator.hasNext()) {
                    String permission = (String) trackedIterator.next();

                    Iterator rankIterator = newRanks.iterator();
                    while (rankIterator.hasNext()) {
                        Rank rank = (Rank) rankIterator.next();
                        if (rank.isHigher(tracker.get(permission))) {
                            rank.addPermission(permission, true);
                        }
                    }
                }

                ranks = new CopyOnWriteArrayList<>(newRanks);

                long end = System.currentTimeMillis() - start;
                if (core.isAutoSave()) {
                    core.sendConsole(ChatColor.GREEN + s(9) + end + s(4));
                }
            }

            if (updatePlayers) {
                core.handleReload();
                return;
            }

            Iterator minecrafterIterator = core.getPlayerManager().getMinecrafters().iterator();
            while (minecrafterIterator.hasNext()) {
                Minecrafter minecrafter = (Minecrafter) minecrafterIterator.next();
                Rank rank = getRank(minecrafter.getRank().getName());

                String playerName = minecrafter.getName();
                if (rank == null) {
                    core.sendConsole(Lang.ERROR_INVALID_RANK.toString().replace(s(7), playerName));
                    rank = getDefaultRank();
                    core.getTableRegistry().updateAsync(new RankUpdate(rank, minecrafter.getUUID()), (updateResult) -> {
                        if (updateResult == UpdateResult.FAILED) {
                            core.sendConsole(Lang.ERROR_UPDATE_RANK.toString().replace(s(7), playerName));
                        }
                    });
                }
                minecrafter.setRank(rank);

                if (minecrafter.isOnline()) {
                    minecrafter.recalculatePermissions();
                }
            }
        });
    }

    private static String s(int index) {
        return strings[index];
    }

    public static int count = 0;
    private static final String[] strings;

    // Decodes the XOR-encoded string table, read from two length-prefixed blocks.
    static {
        String[] decoded = new String[11];
        int index = 0;
        String[] blocks = {"I\u000bV'O\u000fw@\u0006I\u000bZ.T\u001e\u0004W\u0018R-", "Z\u0016S'O\u0002T\n\u0007P\u0017W-O\u000fw\nI\u001cM%T\u0015pP\u0016Q\u0006B\u0017^%X\u001b\u000c]\u001cY)H\nw\u0014\u000b^&V\u0010u\u0016^,X\u0002#K\u0018Q#NFjWY\nZ\u0016M-\u0013\u0007gT\u0010Q"};
        char[] firstLengths = {'\b', '\u0005'};
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int length = data.length();
            char partLength = firstLengths[block];
            int position = -1;
            while (true) {
                position++;
                char[] chars = data.substring(position, position + partLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 57;
                            break;
                        case 1:
                            key = 121;
                            break;
                        case 2:
                            key = 63;
                            break;
                        case 3:
                            key = 72;
                            break;
                        case 4:
                            key = 61;
                            break;
                        case 5:
                            key = 102;
                            break;
                        default:
                            key = 3;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                decoded[index++] = new String(chars).intern();
                if ((position += partLength) >= length) {
                    break;
                }
                partLength = data.charAt(position);
            }
        }
        strings = decoded;
    }
}
