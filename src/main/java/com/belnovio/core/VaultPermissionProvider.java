package com.belnovio.core;

import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;

import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

public class VaultPermissionProvider extends Permission {

    public static int flag;

    private Core core = Core.getInstance();

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return messages[2];
    }

    @Override
    public boolean hasSuperPermsCompat() {
        return false;
    }

    @Override
    public boolean playerHas(String world, String playerName, String permission) {
        Player player = core.getServer().getPlayer(playerName);
        if (player == null) {
            return false;
        }

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) {
            return false;
        }

        return minecrafter.getPermissions().contains(permission);
    }

    @Override
    public boolean playerInGroup(String world, String playerName, String group) {
        Player player = core.getServer().getPlayer(playerName);
        if (player == null) {
            return false;
        }

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) {
            return false;
        }

        return minecrafter.getRank().getName().equals(group);
    }

    @Override
    public boolean playerAdd(String world, String playerName, String permission) {
        Player player = core.getServer().getPlayer(playerName);
        if (player == null) {
            return false;
        }

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) {
            return false;
        }

        List<String> permissions = minecrafter.getPermissions();
        if (permissions.contains(permission)) return false;
        permissions.add(permission);
        minecrafter.recalculatePermissions();
        return true;
    }

    @Override
    public boolean playerRemove(String world, String playerName, String permission) {
        Player player = core.getServer().getPlayer(playerName);
        if (player == null) {
            return false;
        }

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) {
            return false;
        }

        List<String> permissions = minecrafter.getPermissions();
        if (permissions.contains(permission)) {
            permissions.remove(permission);
            minecrafter.recalculatePermissions();
            return true;
        }

        return false;
    }

    @Override
    public boolean groupHas(String world, String group, String permission) {
        Rank rank = core.getRankManager().getRank(group);
        if (rank == null) return false;

        return rank.getPermissions().keySet().contains(permission);
    }

    @Override
    public boolean groupAdd(String world, String group, String permission) {
        core.sendError(messages[3]);
        return false;
    }

    @Override
    public boolean groupRemove(String world, String group, String permission) {
        core.sendError(messages[0]);
        return false;
    }

    @Override
    public boolean playerAddGroup(String world, String playerName, String group) {
        core.sendError(messages[1]);
        return false;
    }

    @Override
    public boolean playerRemoveGroup(String world, String playerName, String group) {
        core.sendError(messages[0]);
        return false;
    }

    @Override
    public String[] getPlayerGroups(String world, String playerName) {
        Player player = core.getServer().getPlayer(playerName);
        if (player == null) return null;

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) return null;

        return new String[]{minecrafter.getRank().getName()};
    }

    @Override
    public String getPrimaryGroup(String world, String playerName) {
        Player player = core.getServer().getPlayer(playerName);
        if (player == null) return null;

        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) return null;

        return minecrafter.getRank().getName();
    }

    @Override
    public String[] getGroups() {
        List<Rank> ranks = core.getRankManager().getRanks();
        if (ranks.isEmpty()) return null;
        String[] names = new String[ranks.size()];
        for (int i = 0; i < ranks.size(); i++) {
            names[i] = ranks.get(i).getName();
        }
        return names;
    }

    @Override
    public boolean hasGroupSupport() {
        return true;
    }

    private static final String[] messages;

    static {
        // Decodes the string table; every character is XOR-ed with a repeating seven-value key
        String[] strArray = new String[4];
        int n = 0;
        String string = "Gy;$Q\u001b@r<&.U\u001fGfo?$I\u0001\u000eznv9F\u001cEf< \"FRxti:?\u0007\u001b]5r9?\u0007\u0013Bys!.C0Tx2\"I\u0015\u000eg}8 TRZz<&'F\u000bKgov=N\u0013\u000eC}#'SRGf<8$SROyp9<B\u0016";
        int n2 = string.length();
        char c = '6';
        int n3 = -1;
        block6:
        while (true) {
            n3++;
            String string2 = string.substring(n3, n3 + c);
            int n5 = -1;
            while (true) {
                char[] cArray = string2.toCharArray();
                for (int n4 = 0; n4 < cArray.length; n4++) {
                    int key;
                    switch (n4 % 7) {
                        case 0:
                            key = 21;
                            break;
                        case 1:
                            key = 28;
                            break;
                        case 2:
                            key = 86;
                            break;
                        case 3:
                            key = 75;
                            break;
                        case 4:
                            key = 39;
                            break;
                        case 5:
                            key = 114;
                            break;
                        default:
                            key = 46;
                            break;
                    }
                    cArray[n4] = (char) (cArray[n4] ^ key);
                }
                String string3 = new String(cArray).intern();
                switch (n5) {
                    case 0:
                        strArray[n++] = string3;
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            break;
                        }
                        break block6;
                    default:
                        strArray[n++] = string3;
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            continue block6;
                        }
                        string = "Vs$.0Tx2\"I\u0015\u000eg}8 \u0007\u0002Kgq?8T\u001bA{ov=N\u0013\u000eC}#'SRGf<8$SROyp9<B\u0016";
                        n2 = string.length();
                        c = '\u0004';
                        n3 = -1;
                        break;
                }
                n3++;
                string2 = string.substring(n3, n3 + c);
                n5 = 0;
            }
        }
        messages = strArray;
    }

}
