package com.belnovio.core;

import com.belnovio.core.api.database.delete.Delete;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

public class RankPermissionDelete implements Delete {

    private Rank rank;
    private String permission;

    public RankPermissionDelete(Rank rank, String permission) {
        this.rank = rank;
        this.permission = permission;
    }

    @Override
    public String getWhere() {
        return STRINGS[2];
    }

    @Override
    public Table getTable() {
        return DatabaseTables.RANK_PERMISSIONS;
    }

    @Override
    public Map<String, Object> getDeletes() {
        return ImmutableMap.of(STRINGS[1], rank.getName(), STRINGS[0], permission);
    }

    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table; each segment after the first is prefixed by its length.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = ")^xX1-L0Td\u0004+Zd^\u0013eP4\u0015e~\u0000yzDqxbTg\u001b7\u0015g";
        int dataLength = data.length();
        char segmentLength = '\n';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 89;
                        break;
                    case 1:
                        key = 59;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 53;
                        break;
                    case 4:
                        key = 88;
                        break;
                    case 5:
                        key = 94;
                        break;
                    default:
                        key = 63;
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
