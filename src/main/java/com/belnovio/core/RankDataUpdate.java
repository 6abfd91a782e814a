package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;

public class RankDataUpdate implements Update {

    private Rank rank;
    private static final String[] KEYS;

    // Decodes the column names and the where clause
    static {
        String[] decoded = new String[5];
        int count = 0;
        String encoded = "\u0014?W.{\\\u0016\u0006X&\u000ch/\u0004\u0004F5\u0004k";
        int encodedLength = "\u0014?W.{\\\u0016\u0006X&\u000ch/\u0004\u0004F5\u0004k".length();
        char chunkLength = '\u0007';
        int index = -1;
        outer:
        while (true) {
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 40;
                            break;
                        case 1:
                            key = 84;
                            break;
                        case 2:
                            key = 105;
                            break;
                        case 3:
                            key = 14;
                            break;
                        case 4:
                            key = 70;
                            break;
                        case 5:
                            key = 124;
                            break;
                        default:
                            key = 41;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String value = new String(chars).intern();
                switch (currentPass) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        KEYS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "X&\u0000a4\u0015]Q\u0005K;\u0005a4";
                        encodedLength = "X&\u0000a4\u0015]Q\u0005K;\u0005a4".length();
                        chunkLength = '\b';
                        index = -1;
                        break;
                }
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

    public RankDataUpdate(Rank rank) {
        this.rank = rank;
    }

    @Override
    public String getWhere() {
        return KEYS[0];
    }

    @Override
    public Table getTable() {
        return DatabaseTables.RANKS;
    }

    @Override
    public Map<String, Object> getUpdates() {
        return ImmutableMap.of(
                KEYS[3], this.rank.getPriority(),
                KEYS[1], this.rank.getRawPrefix(),
                KEYS[4], this.rank.getRawColor()
        );
    }

    @Override
    public Map<String, Object> getWheres() {
        return ImmutableMap.of(
                KEYS[2], this.rank.getName()
        );
    }

}
