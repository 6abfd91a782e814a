package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;

import java.util.Map;
import java.util.UUID;

public class PlayerServerUpdate implements Update {
    private String server;
    private UUID uuid;
    private static final String[] columnNames;

    public PlayerServerUpdate(String server, UUID uuid) {
        this.server = server;
        this.uuid = uuid;
    }

    @Override
    public String getWhere() {
        return columnNames[0];
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYERS;
    }

    @Override
    public Map<String, Object> getUpdates() {
        return ImmutableMap.of(columnNames[2], this.server);
    }

    @Override
    public Map<String, Object> getWheres() {
        return ImmutableMap.of(columnNames[1], this.uuid.toString());
    }

    static {
        String[] stringArray = new String[3];
        int n = 0;
        String string = "o\u0011\\i|\u001df\u000b#\u0016\u00030$O\u0006&\u000f\u000b-\u0006 \u001f\u0010?$O";
        int n2 = "o\u0011\\i|\u001df\u000b#\u0016\u00030$O\u0006&\u000f\u000b-\u0006 \u001f\u0010?$O".length();
        char c = '\u0007';
        int n3 = -1;
        while (true) {
            char[] cArray = string.substring(++n3, n3 + c).toCharArray();
            int n4 = cArray.length;
            for (int i = 0; n4 > i; ++i) {
                cArray[i] = (char)(cArray[i] ^ (i % 7 != 0 ? (i % 7 == 1 ? (char)122 : (i % 7 == 2 ? (char)98 : (i % 7 == 3 ? (char)73 : (i % 7 == 4 ? (char)65 : (i % 7 == 5 ? (char)61 : (char)89))))) : (char)83));
            }
            stringArray[n++] = new String(cArray).intern();
            if ((n3 += c) < n2) {
                c = string.charAt(n3);
                continue;
            }
            break;
        }
        columnNames = stringArray;
    }
}
