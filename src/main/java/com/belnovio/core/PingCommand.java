package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.util.ReflectionUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand extends APICommand {

    private Core core;

    public PingCommand() {
        super(strings[0], true);
        core = Core.getInstance();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player from = (Player) sender;
        Player to = from;
        if (args.length <= 0 || (to = core.getServer().getPlayer(args[0])) == null) to = from;
        from.sendMessage(Lang.COMMAND_PING_MESSAGE.toString().replace(strings[1], to.getName()).replace(strings[2], ReflectionUtil.getPing(to) + ""));
    }

    private static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "\"93*\u0006)>< \u001f*\u0006) 4#\u001d*";
        int dataLength = "\"93*\u0006)>< \u001f*\u0006) 4#\u001d*".length();
        char chunkLength = '\u0004';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 82;
                        break;
                    case 1:
                        key = 80;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 77;
                        break;
                    case 4:
                        key = 122;
                        break;
                    case 5:
                        key = 87;
                        break;
                    default:
                        key = 116;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            String value = new String(chars).intern();
            decoded[count++] = value;
            if ((pos += chunkLength) >= dataLength) {
                strings = decoded;
                break;
            }
            chunkLength = data.charAt(pos);
        }
    }

}
