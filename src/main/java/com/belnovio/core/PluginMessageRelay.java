package com.belnovio.core;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PluginMessageRelay implements PluginMessageListener {

    private Core core;

    public PluginMessageRelay() {
        core = Core.getInstance();
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals(strings[3])) {
            return;
        }

        String fromServer = null;
        String toServer = null;

        String event;
        String target;
        try {
            Class.forName(strings[1]);
            ByteArrayDataInput byteArrayInput = ByteStreams.newDataInput(message);
            event = byteArrayInput.readUTF();
            target = byteArrayInput.readUTF();
            fromServer = event.equals(strings[4]) ? null : byteArrayInput.readUTF();
            toServer = event.equals(strings[2]) ? null : byteArrayInput.readUTF();
        } catch (ClassNotFoundException exception) {
            // Shaded Guava is not available, fall back to the standalone library
            com.google.common.io.ByteArrayDataInput byteArrayInput = com.google.common.io.ByteStreams.newDataInput(message);
            event = byteArrayInput.readUTF();
            target = byteArrayInput.readUTF();
            fromServer = event.equals(strings[4]) ? null : byteArrayInput.readUTF();
            toServer = event.equals(strings[2]) ? null : byteArrayInput.readUTF();
        }

        Player targetPlayer = core.getServer().getPlayer(target);
        if (targetPlayer == null || !targetPlayer.hasPermission(strings[0])) {
            return;
        }

        String displayName = core.getPlayerManager().getMinecrafter(targetPlayer).getRank().getColor() + target;
        core.getSyncManager().sendStaffMove(event, displayName, fromServer, toServer);
    }

    private static final String[] strings;

    static {
        // Decodes the string table; every character is XOR-ed with a repeating seven-value key
        String[] strArray = new String[5];
        int n = 0;
        String string = "C#s\u0003\u0019;>A*gHU:%A(b\u0007D<3N)uHZ!$E/s\u0007Q<dU8h\n\u0019+%Mbf\u0009X/&Ebb\u0009Z%%Nbh\u0009\u0019\n3T)R\u0012E-+M?\u0005L)`\u0010R";
        int n2 = string.length();
        char c = '\u0014';
        int n3 = -1;
        block6:
        while (true) {
            n3++;
            String string2 = string.substring(n3, n3 + c);
            int n5 = -1;
            while (true) {
                char[] cArray = string2.toCharArray();
                for (int n4 = 0; n4 < cArray.length; n4++) {
                    int key;
                    switch (n4 % 7) {
                        case 0:
                            key = 32;
                            break;
                        case 1:
                            key = 76;
                            break;
                        case 2:
                            key = 1;
                            break;
                        case 3:
                            key = 102;
                            break;
                        case 4:
                            key = 55;
                            break;
                        case 5:
                            key = 72;
                            break;
                        default:
                            key = 74;
                            break;
                    }
                    cArray[n4] = (char) (cArray[n4] ^ key);
                }
                String string3 = new String(cArray).intern();
                switch (n5) {
                    case 0:
                        strArray[n++] = string3;
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            break;
                        }
                        break block6;
                    default:
                        strArray[n++] = string3;
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            continue block6;
                        }
                        string = "C#s\u0003\r;>A*g\u0004J#h\u0008";
                        n2 = string.length();
                        c = '\n';
                        n3 = -1;
                        break;
                }
                n3++;
                string2 = string.substring(n3, n3 + c);
                n5 = 0;
            }
        }
        strings = strArray;
    }
}
