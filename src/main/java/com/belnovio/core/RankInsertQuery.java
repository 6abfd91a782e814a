package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;

public class RankInsertQuery implements Insert {

    public static boolean enabled;
    private Rank rank;

    public RankInsertQuery(Rank rank) {
        this.rank = rank;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.RANKS;
    }

    @Override
    public Map<String, Object> getInserts() {
        return ImmutableMap.of(columns[2], rank.getPriority(), columns[0], rank.getName(), columns[1], rank.getRawPrefix(), columns[3], rank.getRawColor());
    }

    /* DATABASE STUFF */
    private static final String[] columns;
    static {
        // Two blocks of length-prefixed chunks, each XOR-masked with a repeating 7-value key
        String[] decoded = new String[4];
        int count = 0;
        String data = "e?`X\u0006{,h[\\n";
        int dataLength = "e?`X\u0006{,h[\\n".length();
        char chunkLength = '\u0004';
        int offset = -1;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 94;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 53;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "{,dRG\u007f8r\u0005h1aRG";
            dataLength = "{,dRG\u007f8r\u0005h1aRG".length();
            chunkLength = '\b';
            offset = -1;
        }
        columns = decoded;
    }
}
