package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;
import java.util.UUID;

public class PlayerRankUpdate implements Update {

    private Rank rank;
    private UUID uuid;

    public static int counter = 0;

    public PlayerRankUpdate(Rank rank, UUID uuid) {
        this.rank = rank;
        this.uuid = uuid;
    }

    @Override
    public String getWhere() {
        return keys[1];
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYERS;
    }

    @Override
    public Map<String, Object> getUpdates() {
        return ImmutableMap.of(
                keys[2], rank.getName()
        );
    }

    @Override
    public Map<String, Object> getWheres() {
        return ImmutableMap.of(
                keys[0], uuid.toString()
        );
    }

    private static final String[] keys;

    // Strings are stored XOR-encoded and decoded once when the class loads
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "K\u0012\u000c\u0003s\u0000\u0002N\u000b\u0004\u001e\u0007\u0007\u0015SZ+Rb\u0004I\u001f\u0003\u0011";
        int packedLength = "K\u0012\u000c\u0003s\u0000\u0002N\u000b\u0004\u001e\u0007\u0007\u0015SZ+Rb\u0004I\u001f\u0003\u0011".length();
        char chunkLength = '\u000b';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0: key = 59; break;
                    case 1: key = 126; break;
                    case 2: key = 109; break;
                    case 3: key = 122; break;
                    case 4: key = 22; break;
                    case 5: key = 114; break;
                    default: key = 93; break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        keys = decoded;
    }

}
