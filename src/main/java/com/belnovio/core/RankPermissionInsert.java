package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;

public class RankPermissionInsert implements Insert {

    private Rank rank;
    private String permission;
    private boolean inherit;
    private static final String[] columns;
    static {
        // XOR-decodes the length-prefixed column names
        String[] decoded = new String[3];
        int count = 0;
        String encoded = "\u0006\\\u0001\u0017\n\u0004X\u001d\u00117Y}\u001dR\u0001\u0007\u001dS\u0007\u0019,Cz";
        int encodedLength = "\u0006\\\u0001\u0017\n\u0004X\u001d\u00117Y}\u001dR\u0001\u0007\u001dS\u0007\u0019,Cz".length();
        int partLength = 4;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 61;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 94;
                        break;
                    case 5:
                        key = 42;
                        break;
                    default:
                        key = 14;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += partLength) >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        columns = decoded;
    }

    public RankPermissionInsert(Rank rank, String permission, boolean inherit) {
        this.rank = rank;
        this.permission = permission;
        this.inherit = inherit;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.RANK_PERMISSIONS;
    }

    @Override
    public Map<String, Object> getInserts() {
        return ImmutableMap.of(columns[0], this.rank.getName(), columns[1], this.permission, columns[2], this.inherit);
    }
}
