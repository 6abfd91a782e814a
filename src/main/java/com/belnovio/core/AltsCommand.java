package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.lang.Lang;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class AltsCommand extends APICommand {

    private Core core;

    public AltsCommand() {
        super(strings[0], false);
        core = Core.getInstance();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(Lang.COMMAND_ALTS_USAGE.toString());
            return;
        }

        core.getUUIDLookup().fetchUUIDAsync(args[0], result -> {
            if (result.isFailed()) {
                sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                return;
            }

            UUID uuid = result.getUUID();

            List<UUID> alts = core.getPunisher().getAlts(uuid);

            if (alts == null) {
                sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                return;
            }

            if (alts.size() < 2) {
                sender.sendMessage(Lang.COMMAND_ALTS_NO_ALTS.toString());
                return;
            }

            QueryResult queryResult = core.getDatabase().query(new PlayerNamesQuery(alts));

            if (queryResult.isFailed()) {
                sender.sendMessage(Lang.ERROR_QUERY_NAMES_FOR_ALTS.toString());
                return;
            }

            String targetName = result.getName();

            StringBuilder builder = new StringBuilder();
            builder.append(Lang.COMMAND_ALTS_START.toString().replace(strings[2], targetName));
            int startLength = builder.length();

            for (Map<String, Object> row : queryResult.toRows()) {
                String name = (String) row.get(strings[1]);

                if (name.equals(targetName)) {
                    continue;
                }

                builder.append(Lang.COMMAND_ALTS_COLOR.toString()).append(name).append(Lang.COMMAND_ALTS_SEPARATOR.toString());
            }

            String response = builder.toString();
            if (response.length() == startLength) {
                sender.sendMessage(Lang.COMMAND_ALTS_NO_ALTS.toString());
                return;
            }
            sender.sendMessage(response.substring(0, response.length() - Lang.COMMAND_ALTS_SEPARATOR.toString().length()) + Lang.COMMAND_ALTS_END.toString());
        });

    }

    private static final String[] strings;

    static {
        String[] temp = new String[3];

        int i = 0;
        String encoded = "S\u001b\u001dj\u000bB\u001b\u0008`B^I\\\u0016\u0004|\u0006I\u0019\u0008tBQ";
        int length = encoded.length();
        int chunkLength = 4;
        int offset = -1;

        // Each chunk is XOR-ed with a 7-character key; the character after a chunk holds the next chunk's length.
        while (true) {
            offset++;
            char[] charArray = encoded.substring(offset, offset + chunkLength).toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                switch (j % 7) {
                    case 0:
                        charArray[j] = (char) (charArray[j] ^ 50);
                        break;
                    case 1:
                        charArray[j] = (char) (charArray[j] ^ 119);
                        break;
                    case 2:
                        charArray[j] = (char) (charArray[j] ^ 105);
                        break;
                    case 3:
                        charArray[j] = (char) (charArray[j] ^ 25);
                        break;
                    case 4:
                        charArray[j] = (char) (charArray[j] ^ 39);
                        break;
                    case 5:
                        charArray[j] = (char) (charArray[j] ^ 44);
                        break;
                    default:
                        charArray[j] = (char) (charArray[j] ^ 22);
                        break;
                }
            }

            String s = new String(charArray).intern();
            temp[i++] = s;

            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }

        strings = temp;
    }

    public static boolean flag;
}
