package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.punishment.PunishmentType;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PunishmentInsert implements Insert {

    private PunishmentType type;
    private UUID uuid;
    private String issuer;
    private String reason;
    private Timestamp added;
    private long duration;

    public PunishmentInsert(PunishmentType type, UUID uuid, String issuer, String reason, Timestamp added, long duration) {
        boolean enabled = RankInsertQuery.enabled;

        this.type = type;
        this.uuid = uuid;
        this.issuer = issuer;
        this.reason = reason;
        this.added = added;
        this.duration = duration;

        // Flip RankInsertQuery.enabled while APICommand is enabled
        if (APICommand.enabled) {
            RankInsertQuery.enabled = !enabled;
        }
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PUNISHMENTS;
    }

    @Override
    public Map<String, Object> getInserts() {
        Map<String, Object> map = new HashMap<>();

        map.put(keys[0], type.getName());

        boolean enabled = RankInsertQuery.enabled;

        map.put(keys[2],uuid.toString());
        map.put(keys[4],issuer);
        map.put(keys[3],reason);
        map.put(keys[3],reason);
        map.put(keys[1],added);
        map.put(keys[6],duration);
        map.put(keys[5],true);

        // Flip APICommand.enabled while RankInsertQuery is enabled
        if (enabled) {
            APICommand.enabled = !APICommand.enabled;
        }

        return map;
    }

    private static final String[] keys;

    // Strings are stored XOR-encoded in two parts and decoded once when the class loads
    static {
        String[] decoded = new String[7];
        int index = 0;
        String packed = "Qpx5\u0005Dml5L\u0008U|f9[%bA";
        int packedLength = "Qpx5\u0005Dml5L\u0008U|f9[%bA".length();
        char chunkLength = '\u0004';
        int position = -1;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0: key = 37; break;
                    case 1: key = 9; break;
                    case 2: key = 8; break;
                    case 3: key = 80; break;
                    case 4: key = 40; break;
                    case 5: key = 77; break;
                    default: key = 7; break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
            } else if (!secondPart) {
                packed = "Wli#G#\u0008U|f9[%bW\u0006Dj|9^(\u0008A|z1\\$hK";
                packedLength = "Wli#G#\u0008U|f9[%bW\u0006Dj|9^(\u0008A|z1\\$hK".length();
                chunkLength = '\u0006';
                position = -1;
                secondPart = true;
            } else {
                break;
            }
        }
        keys = decoded;
    }

}
