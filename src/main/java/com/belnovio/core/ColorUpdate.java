package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;
import com.belnovio.core.api.util.color.CustomColor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ColorUpdate implements Update {
    private UUID playerId;
    private CustomColor color;
    private boolean globalChat;
    private boolean privateMessages;
    private boolean autoBroadcasts;
    private static final String[] keyNames;

    static {
        String[] names = new String[6];
        int counter = 0;

        // Two encoded blocks of chunks; each later chunk is prefixed by its length character
        String encoded = ">\u001bt\u007fb:G;\u0002|b\u000b)\u001bzdf$G-\u001ftr\n-\u001ftrX+w\"\u0018g\u0007r\u001c+&:h'";
        int encodedLength = ">\u001bt\u007fb:G;\u0002|b\u000b)\u001bzdf$G-\u001ftr\n-\u001ftrX+w\"\u0018g\u0007r\u001c+&:h'".length();
        int chunkLength = 11;
        int position = -1;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] obfuscated = encoded.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < obfuscated.length; i++) {
                char current = obfuscated[i];
                int key;
                switch (i % 7) {
                    case 1: {
                        key = 119;
                        break;
                    }
                    case 2: {
                        key = 21;
                        break;
                    }
                    case 3: {
                        key = 6;
                        break;
                    }
                    case 4: {
                        key = 7;
                        break;
                    }
                    case 5: {
                        key = 72;
                        break;
                    }
                    case 6: {
                        key = 24;
                        break;
                    }
                    default: {
                        key = 78;
                        break;
                    }
                }
                obfuscated[i] = (char) (current ^ key);
            }

            String decodedName = new String(obfuscated).intern();
            names[counter++] = decodedName;

            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = ">\u0005|pf<}\u0011\u001aput)\u007f+\u0004\u000f/\u0002aiX*j!\u0016qef;l=";
            encodedLength = ">\u0005|pf<}\u0011\u001aput)\u007f+\u0004\u000f/\u0002aiX*j!\u0016qef;l=".length();
            chunkLength = 16;
            position = -1;
            lastBlock = true;
        }

        keyNames = names;
    }

    public ColorUpdate(boolean globalChat, boolean privateMessages, boolean autoBroadcasts, CustomColor color, UUID playerId) {
        this.globalChat = globalChat;
        this.privateMessages = privateMessages;
        this.autoBroadcasts = autoBroadcasts;
        this.color = color;
        this.playerId = playerId;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYERS;
    }

    @Override
    public String getWhere() {
        return keyNames[3];
    }

    @Override
    public Map<String, Object> getUpdates() {
        Map<String, Object> updates = new HashMap<String, Object>();
        updates.put(keyNames[1], globalChat);
        updates.put(keyNames[4], privateMessages);
        updates.put(keyNames[5], autoBroadcasts);
        updates.put(keyNames[2], color != null ? color.getName() : null);
        return updates;
    }

    @Override
    public Map<String, Object> getWheres() {
        return ImmutableMap.of(keyNames[0], playerId.toString());
    }
}
