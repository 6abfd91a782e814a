package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;

import java.util.Map;
import java.util.UUID;

public class PlayerIpInsert implements Insert {

    private UUID uuid;
    private String ip;

    public PlayerIpInsert(UUID uuid, String ip) {
        this.uuid = uuid;
        this.ip = ip;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYER_IPS;
    }

    @Override
    public Map<String, Object> getInserts() {
        return ImmutableMap.of(
                keys[0], uuid.toString(),
                keys[1], ip
        );
    }

    private static final String[] keys;

    // Strings are stored XOR-encoded and decoded once when the class loads
    static {
        String[] decoded = new String[2];
        int index = 0;
        String packed = "A\u0018}J\u00086\u0017D\u0001uW\u0002X\u0004";
        int packedLength = "A\u0018}J\u00086\u0017D\u0001uW\u0002X\u0004".length();
        char chunkLength = '\u000b';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0: key = 49; break;
                    case 1: key = 116; break;
                    case 2: key = 28; break;
                    case 3: key = 51; break;
                    case 4: key = 109; break;
                    case 5: key = 68; break;
                    default: key = 72; break;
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
