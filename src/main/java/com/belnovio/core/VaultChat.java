package com.belnovio.core;

import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

public class VaultChat extends Chat {

    private Core core;

    public VaultChat(Permission permission) {
        super(permission);
        this.core = Core.getInstance();
    }

    @Override
    public boolean getGroupInfoBoolean(String world, String group, String node, boolean defaultValue) {
        this.core.sendError(STRINGS[0]);
        return false;
    }

    @Override
    public double getGroupInfoDouble(String world, String group, String node, double defaultValue) {
        this.core.sendError(STRINGS[0]);
        return 0;
    }

    @Override
    public int getGroupInfoInteger(String world, String group, String node, int defaultValue) {
        this.core.sendError(STRINGS[0]);
        return 0;
    }

    @Override
    public String getGroupInfoString(String world, String group, String node, String defaultValue) {
        this.core.sendError(STRINGS[0]);
        return null;
    }

    @Override
    public String getGroupPrefix(String world, String group) {
        Rank rank = this.core.getRankManager().getRank(group);
        if (rank == null) {
            return null;
        }
        return rank.getPrefix();
    }

    @Override
    public String getGroupSuffix(String world, String group) {
        this.core.sendError(STRINGS[0]);
        return null;
    }

    @Override
    public String getName() {
        return STRINGS[1];
    }

    @Override
    public boolean getPlayerInfoBoolean(String world, String player, String node, boolean defaultValue) {
        this.core.sendError(STRINGS[0]);
        return false;
    }

    @Override
    public double getPlayerInfoDouble(String world, String player, String node, double defaultValue) {
        this.core.sendError(STRINGS[0]);
        return 0;
    }

    @Override
    public int getPlayerInfoInteger(String world, String player, String node, int defaultValue) {
        this.core.sendError(STRINGS[0]);
        return 0;
    }

    @Override
    public String getPlayerInfoString(String world, String player, String node, String defaultValue) {
        this.core.sendError(STRINGS[0]);
        return null;
    }

    @Override
    public String getPlayerPrefix(String world, String name) {
        Player player = this.core.getServer().getPlayer(name);
        if (player == null) {
            return null;
        }
        Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(player);
        if (minecrafter == null) {
            return null;
        }

        return minecrafter.getRank().getPrefix();
    }

    @Override
    public String getPlayerSuffix(String world, String player) {
        this.core.sendError(STRINGS[0]);
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setGroupInfoBoolean(String world, String group, String node, boolean defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setGroupInfoDouble(String world, String group, String node, double defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setGroupInfoInteger(String world, String group, String node, int defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setGroupInfoString(String world, String group, String node, String defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setGroupPrefix(String world, String group, String prefix) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setGroupSuffix(String world, String group, String suffix) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setPlayerInfoBoolean(String world, String player, String node, boolean defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setPlayerInfoDouble(String world, String player, String node, double defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setPlayerInfoInteger(String world, String player, String node, int defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setPlayerInfoString(String world, String player, String node, String defaultValue) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setPlayerPrefix(String world, String player, String prefix) {
        this.core.sendError(STRINGS[0]);
    }

    @Override
    public void setPlayerSuffix(String world, String player, String suffix) {
        this.core.sendError(STRINGS[0]);
    }

    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table; each segment after the first is prefixed by its length.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "{\u001e\u0013ZR:\u001fZ\u001a\u000e\u0009\u0011\u0004\u001f[V\u0017L\u0006\u0004\u0011KV\u0013ZR\u0002\u0011[V\u0009\\\u0002\u001c\u0011]\u0002\u001fMR\u000e\u0007\u000f5\u0015[\u0017B\u0004l\u0019\u0008L";
        int dataLength = data.length();
        char segmentLength = '0';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 118;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 41;
                        break;
                    case 4:
                        key = 114;
                        break;
                    case 5:
                        key = 108;
                        break;
                    default:
                        key = 126;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) >= dataLength) {
                STRINGS = decoded;
                break;
            }
            segmentLength = data.charAt(position);
        }
    }

}
