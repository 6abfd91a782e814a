package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;

import java.util.Map;
import java.util.UUID;

public class IgnoreInsert implements Insert {

    private UUID uuid;
    private UUID ignoredUuid;

    public IgnoreInsert(UUID uuid, UUID ignoredUuid) {
        this.uuid = uuid;
        this.ignoredUuid = ignoredUuid;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.IGNORES;
    }

    @Override
    public Map<String, Object> getInserts() {
        return ImmutableMap.of(
                keys[1], uuid.toString(),
                keys[0], ignoredUuid.toString()
        );
    }

    private static final String[] keys;

    // Strings are stored XOR-encoded and decoded once when the class loads
    static {
        String[] decoded = new String[2];
        int index = 0;
        String packed = "Ol\u001at\u000f\u0017A\u0004S~\u001d\u007f";
        int packedLength = "Ol\u001at\u000f\u0017A\u0004S~\u001d\u007f".length();
        char chunkLength = '\u0007';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0: key = 38; break;
                    case 1: key = 11; break;
                    case 2: key = 116; break;
                    case 3: key = 27; break;
                    case 4: key = 125; break;
                    case 5: key = 114; break;
                    default: key = 37; break;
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
