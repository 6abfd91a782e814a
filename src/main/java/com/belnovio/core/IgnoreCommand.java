package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.delete.DeleteResult;
import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IgnoreCommand extends APICommand {

    private Core core = Core.getInstance();
    private static final String[] strings;

    public IgnoreCommand() {
        super(strings[3], true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
        Map<String, String> ignoreList = minecrafter.getIgnoreList();

        if (args.length >= 1) {
            if (args[0].equalsIgnoreCase(player.getName())) { // Can't ignore yourself
                player.sendMessage(Lang.COMMAND_IGNORE_CANT_IGNORE_YOURSELF.toString());
                return;
            }
            core.getUUIDLookup().fetchUUIDAsync(args[0], result -> {
                if (result.isFailed()) {
                    sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                    return;
                }
                String name = result.getName();
                UUID uuid = result.getUUID();

                QueryResult queryResult = core.getDatabase().query(new PlayerQuery(uuid));

                if (queryResult.isFailed()) {
                    player.sendMessage(Lang.ERROR_QUERY_PLAYER_DATA.toString().replace(strings[2], name));
                    return;
                } else if (queryResult.isEmpty()) {
                    player.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                    return;
                }

                boolean alreadyIgnored = minecrafter.isIgnoring(uuid);
                if (alreadyIgnored) {

                    DeleteResult deleteResult = core.getDatabase().delete(new IgnoreDelete(player.getUniqueId(), uuid));
                    if (deleteResult == DeleteResult.FAILED) {
                        player.sendMessage(Lang.ERROR_DELETE_IGNORE.toString());
                        core.sendConsole(ChatColor.YELLOW + strings[1] + player.getUniqueId().toString() + strings[0] + uuid.toString());
                        return;
                    }
                    ignoreList.remove(uuid.toString());

                    player.sendMessage(Lang.COMMAND_IGNORE_REMOVE.toString().replace(strings[2], name));
                    return;
                } else if (ignoreList.size() >= core.getIgnoreLimit()) {
                    player.sendMessage(Lang.COMMAND_IGNORE_LIMIT.toString().replace(strings[5], "" + core.getIgnoreLimit()));
                    return;
                }
                InsertResult insertResult = core.getDatabase().insert(new IgnoreInsert(player.getUniqueId(), uuid));

                if (insertResult == InsertResult.FAILED) {
                    player.sendMessage(Lang.ERROR_INSERT_IGNORE.toString());
                    return;
                }

                ignoreList.put(uuid.toString(), name);
                player.sendMessage(Lang.COMMAND_IGNORE_ADD.toString().replace(strings[2], name));
            });

            return;
        }

        if (ignoreList.isEmpty()) { // Doesn't have anyone ignored
            player.sendMessage(Lang.COMMAND_IGNORE_EMPTY_LIST.toString());
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : ignoreList.values())
            stringBuilder.append(Lang.COMMAND_IGNORE_COLOR.toString()).append(s).append(Lang.COMMAND_IGNORE_SEPARATOR.toString());
        String listOfIgnored = stringBuilder.toString();
        listOfIgnored = listOfIgnored.substring(0, (listOfIgnored.length() - Lang.COMMAND_IGNORE_SEPARATOR.toString().length()));
        player.sendMessage(Lang.COMMAND_IGNORE_LIST_OF_IGNORES.toString().replace(strings[4], listOfIgnored));
    }

    // Decodes the XOR-encoded string table
    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "F6\u0013K^\u000b\u0016\u000frZ\\\\\u0005\u001d\u000fd@\u000c#)y\u000f@TD\n\u0005bZHU\u0008\u0001\u001esZEW\n\u000b\u0018sZCVD\u0014\u0006w\u0003IB^D\u0006\u0011x\u001bAU\u0019\u0006\u0003q\u0014CB\u0001\u0006\u0011z\u0013_D\u0019";
        int packedLength = "F6\u0013K^\u000b\u0016\u000frZ\\\\\u0005\u001d\u000fd@\u000c#)y\u000f@TD\n\u0005bZHU\u0008\u0001\u001esZEW\n\u000b\u0018sZCVD\u0014\u0006w\u0003IB^D\u0006\u0011x\u001bAU\u0019\u0006\u0003q\u0014CB\u0001\u0006\u0011z\u0013_D\u0019".length();
        char chunkLength = '\u0012';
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
                            key = 106;
                            break;
                        case 1:
                            key = 22;
                            break;
                        case 2:
                            key = 122;
                            break;
                        case 3:
                            key = 44;
                            break;
                        case 4:
                            key = 48;
                            break;
                        case 5:
                            key = 100;
                            break;
                        default:
                            key = 100;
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
                    packed = "\u0011z\u0013AY\u0010\u0019";
                    packedLength = "\u0011z\u0013AY\u0010\u0019".length();
                    chunkLength = '\u0007';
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
