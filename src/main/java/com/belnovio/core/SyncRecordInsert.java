package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;

import java.sql.Timestamp;
import java.util.Map;
import java.util.UUID;

public class SyncRecordInsert implements Insert {

    private UUID instanceId;
    private UUID recordId;
    private String channel, message;
    private Timestamp timestamp;

    public SyncRecordInsert(UUID instanceId, UUID recordId, String channel, Timestamp timestamp, String message) {
        this.instanceId = instanceId;
        this.recordId = recordId;
        this.channel = channel;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.SYNC_RECORDS;
    }

    @Override
    public Map<String, Object> getInserts() {
        return ImmutableMap.of(STRINGS[3], this.instanceId.toString(), STRINGS[4], this.recordId.toString(),STRINGS[0],  this.channel,
                STRINGS[1], this.timestamp, STRINGS[2], this.message);
    }

    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table, stored in two length-prefixed parts.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "\u0005D=\r(\u0006]\u0005\u0007H8\u0006\"\u0007\u000bI/\u0010'\u0004T";
        int dataLength = data.length();
        char segmentLength = '\u0007';
        int position = -1;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 102;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 99;
                        break;
                    case 4:
                        key = 70;
                        break;
                    case 5:
                        key = 99;
                        break;
                    default:
                        key = 49;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                STRINGS = decoded;
                break;
            }
            data = "\u000fB/\u0017'\rR\u0003s5\u0007\u0009\u0014I?\u000c4\u0007n\u000fH";
            dataLength = data.length();
            segmentLength = '\u000b';
            position = -1;
            secondPart = true;
        }
    }

}
