package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.delete.Delete;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;

public class RankDeleteQuery implements Delete {
    private Rank rank;

    public RankDeleteQuery(Rank rank) { this.rank = rank; }

    @Override public Table getTable() { return DatabaseTables.RANKS; }

    @Override public String getWhere() { return keys[1]; }

    @Override
    public Map<String, Object> getDeletes() {
        return ImmutableMap.of(keys[0], rank.getName());
    }

/*     DATABASE STUFF */
    private static final String[] keys;
    static {
        // Length-prefixed chunks, each XOR-masked with a repeating 7-value key
        String[] decoded = new String[2];
        int count = 0;
        String data = "?e2\r\u0007moaHG|n";
        int dataLength = "?e2\r\u0007moaHG|n".length();
        char chunkLength = '\u0004';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 4;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 122;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(offset);
        }
        keys = decoded;
    }
}
