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
        return ranks.stream().filter(rank -> rank.getName().equalsIgnoreCase(rankName)).findFirst().orElse(null);
    }

    public Rank findAdminRank() {
        Optional<Rank> adminRank = ranks.stream().filter(rank -> rank.getPermissions().keySet().contains(s(10))).findFirst();
        if (!adminRank.isPresent()) return null;

        return adminRank.get();
    }

    public Rank getDefaultRank() {
        Optional<Rank> defaultRank = ranks.stream().filter(rank -> rank.getName().equalsIgnoreCase(defaultRankName)).findFirst();
        if (defaultRank.isPresent()) {
            return defaultRank.get();
        } else {
            core.sendConsole(Lang.ERROR_NO_DEFAULT.toString().replace(s(7), defaultRankName));
        }
        Rank rank = new CoreRank(defaultRankName);
        ranks.add(rank);
        core.getDatabase().insertAsync(new RankInsertQuery(rank), result -> {
            if (result == InsertResult.FAILED) {
                core.sendConsole(Lang.ERROR_INSERT_RANK.toString());
                return;
            }
            core.getSyncManager().syncRanks();
        });
        return rank;
    }

    public void update(boolean updateRanks, boolean updatePlayers) {
        core.getServer().getScheduler().runTaskAsynchronously(core, () -> {

            if (updateRanks) {
                Map<String, Rank> inheritedFrom = new HashMap<>();
                long start = System.currentTimeMillis();

                QueryResult queryResult = core.getDatabase().query(new RankQuery());
                if (queryResult.isFailed()) {
                    core.sendConsole(Lang.ERROR_QUERY_RANKS.toString());
                    return;
                }

                List<Rank> newRanks = new ArrayList<>();

                Iterator<Map<String, Object>> rowIterator = queryResult.toRows().iterator();
                while (rowIterator.hasNext()) {
                    Map<String, Object> result = rowIterator.next();

                    Rank rank = new CoreRank((String) result.get(s(2)));
                    rank.setPriority((Integer) result.get(s(0)));
                    rank.setPrefix((String) result.get(s(1)));
                    rank.setColor((String) result.get(s(3)));

                    QueryResult permissionResult = core.getDatabase().query(new RankPermissionQuery(rank));
                    Iterator<Map<String, Object>> permissionIterator = permissionResult.toRows().iterator();
                    while (permissionIterator.hasNext()) {
                        Map<String, Object> permissionRow = permissionIterator.next();
                        String permissionName = (String) permissionRow.get(s(6));
                        boolean inherit = (boolean) permissionRow.get(s(5));
                        if (inherit) {
                            inheritedFrom.put(permissionName, rank);
                        }
                        rank.addPermission(permissionName, inherit);
                    }

                    newRanks.add(rank);
                }

                Iterator<String> inheritedIterator = inheritedFrom.keySet().iterator();
                while (inheritedIterator.hasNext()) {
                    String permission = inheritedIterator.next();

                    Iterator<Rank> rankIterator = newRanks.iterator();
                    while (rankIterator.hasNext()) {
                        Rank rank = rankIterator.next();
                        if (rank.isHigher(inheritedFrom.get(permission))) {
                            rank.addPermission(permission, true);
                        }
                    }
                }

                ranks = new CopyOnWriteArrayList<>(newRanks);

                long elapsed = System.currentTimeMillis() - start;
                if (core.isDebug()) {
                    core.sendConsole(ChatColor.GREEN + s(9) + elapsed + s(4));
                }
            }

            if (updatePlayers) {
                core.handleReload();
                return;
            }

            Iterator<Minecrafter> minecrafterIterator = core.getPlayerManager().getMinecrafters().iterator();
            while (minecrafterIterator.hasNext()) {
                Minecrafter minecrafter = minecrafterIterator.next();
                Rank rank = getRank(minecrafter.getRank().getName());

                String playerName = minecrafter.getName();
                if (rank == null) {
                    core.sendConsole(Lang.ERROR_INVALID_RANK.toString().replace(s(7), playerName));
                    rank = getDefaultRank();
                    core.getDatabase().updateAsync(new PlayerRankUpdate(rank, minecrafter.getUUID()), (updateResult) -> {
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
