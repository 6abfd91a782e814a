package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.delete.Delete;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;

public class AllRankPermissionsDelete implements Delete {

    private Rank rank;

    public AllRankPermissionsDelete(Rank rank) {
        this.rank = rank;
    }

    @Override
    public String getWhere() {
        return s(0);
    }

    @Override
    public Table getTable() {
        return DatabaseTables.RANK_PERMISSIONS;
    }

    @Override
    public Map<String, Object> getDeletes() {
        return ImmutableMap.of(s(1), rank.getName());
    }

    private static String s(int index) {
        return strings[index];
    }

    private static final String[] strings;

    // Decodes the XOR-encoded, length-prefixed string table.
    static {
        String[] decoded = new String[2];
        int index = 0;
        String data = "*\u0014blt2x\u0004d\u001e2'";
        int length = "*\u0014blt2x\u0004d\u001e2'".length();
        char partLength = '\u0007';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 127;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 76;
                        break;
                    case 4:
                        key = 73;
                        break;
                    case 5:
                        key = 18;
                        break;
                    default:
                        key = 71;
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
        strings = decoded;
    }

}
