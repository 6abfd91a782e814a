package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.delete.Delete;
import com.belnovio.core.api.database.table.Table;

import java.util.Map;
import java.util.UUID;

public class IgnoreDelete implements Delete {

    private UUID minecrafterUuid;
    private UUID ignoredUuid;

    public IgnoreDelete(UUID minecrafterUuid, UUID ignoredUuid) {
        if (APICommand.enabled) {
            RecordFlags.debugFlag = !RecordFlags.debugFlag;
        }
        this.minecrafterUuid = minecrafterUuid;
        this.ignoredUuid = ignoredUuid;
    }

    @Override
    public String getWhere() {
        return s(1);
    }

    @Override
    public Table getTable() {
        return DatabaseTables.IGNORES;
    }

    @Override
    public Map<String, Object> getDeletes() {
        Map<String, Object> deletes = ImmutableMap.of(s(0), minecrafterUuid.toString(), s(2), ignoredUuid.toString());
        if (RecordFlags.debugFlag) {
            APICommand.enabled = !APICommand.enabled;
        }
        return deletes;
    }

    private static String s(int index) {
        return strings[index];
    }

    private static final String[] strings;

    // Decodes the XOR-encoded, length-prefixed string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String data = "}W\u00119\u00134IF}\u0007zU(c6\u0019\u001af\u00016\u0002E}\u0005\u0007aE\u00162H?\u000e";
        int length = "}W\u00119\u00134IF}\u0007zU(c6\u0019\u001af\u00016\u0002E}\u0005\u0007aE\u00162H?\u000e".length();
        char partLength = '\u0004';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 8;
                        break;
                    case 1:
                        key = 34;
                        break;
                    case 2:
                        key = 120;
                        break;
                    case 3:
                        key = 93;
                        break;
                    case 4:
                        key = 58;
                        break;
                    case 5:
                        key = 90;
                        break;
                    default:
                        key = 106;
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
