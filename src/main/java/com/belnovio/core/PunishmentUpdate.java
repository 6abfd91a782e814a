package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PunishmentUpdate implements Update {

    private String name;
    private PunishmentType punishmentType;
    private boolean replaced;
    private List<UUID> uuids;
    
    private static final String[] strings;

    public PunishmentUpdate(String name, PunishmentType punishmentType,
            List<UUID> uuids, boolean replaced) {
        this.name = name;
        this.punishmentType = punishmentType;
        this.uuids = uuids;
        this.replaced = replaced;
    }

    @Override
    public String getWhere() {
        return new StringBuilder().append(strings[5]).append(StringUtil.formatListForStatement(uuids))
                .append(strings[1]).toString();
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PUNISHMENTS;
    }

    @Override
    public Map<String, Object> getUpdates() {
        return ImmutableMap.of(this.replaced ? strings[4] : strings[3], 
                name,
                strings[2], false);
    }

    @Override
    public Map<String, Object> getWheres() {
        return ImmutableMap.of(strings[0], punishmentType.getName(),
                strings[2], true);
    }
    
    // Decodes the XOR-encoded string table
    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "7p[r\u0019j)jY?\u000b@(7\u000b*[\u0014\\\u0002Go7G@Bc4\u000b(\u0006\"j_~\rN\n1lFx\rN\u0018\u001ckR\u000b1l[{\u001aH\u0019'VIn";
        int packedLength = "7p[r\u0019j)jY?\u000b@(7\u000b*[\u0014\\\u0002Go7G@Bc4\u000b(\u0006\"j_~\rN\n1lFx\rN\u0018\u001ckR\u000b1l[{\u001aH\u0019'VIn".length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 67;
                            break;
                        case 1:
                            key = 9;
                            break;
                        case 2:
                            key = 43;
                            break;
                        case 3:
                            key = 23;
                            break;
                        case 4:
                            key = 123;
                            break;
                        case 5:
                            key = 43;
                            break;
                        default:
                            key = 124;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                }
                decoded[count++] = new String(chars).intern();
                offset += chunkLength;
                if (stage == 0) {
                    if (offset >= packedLength) {
                        break outer;
                    }
                    chunkLength = packed.charAt(offset);
                } else {
                    if (offset < packedLength) {
                        chunkLength = packed.charAt(offset);
                        continue outer;
                    }
                    packed = "3|E~\u0008C\u0019')bY[\u0003";
                    packedLength = "3|E~\u0008C\u0019')bY[\u0003".length();
                    chunkLength = '\r';
                    offset = -1;
                }
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

}
