package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.util.config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermissionCommand extends APICommand {

    private Core core;

    public PermissionCommand() {
        super(strings[6], false);
        core = Core.getInstance();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(Lang.COMMAND_PERMISSION_HELP.toString());
            return;
        }
        String subCommand = args[0].toLowerCase();
        if (subCommand.equals(strings[7])) {
            if (args.length < 3) {
                sender.sendMessage(Lang.COMMAND_PERMISSION_ADD_USAGE.toString());
                return;
            }
            Player target = core.getServer().getPlayer(args[2]);
            String node = args[1].toLowerCase();
            if (target != null) {
                Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(target);
                if (addPermission(sender, node, minecrafter.getPermissions(), minecrafter.getName())) minecrafter.recalculatePermissions();
            } else {
                core.getUUIDLookup().fetchUUIDAsync(args[2], result -> {
                    if (result.isFailed()) {
                        sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                        return;
                    }
                    UUID uuid = result.getUUID();
                    if (!ConfigFile.exists(strings[2] + uuid.toString(), core)) {
                        sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                        return;
                    }
                    Config config = new ConfigFile(strings[2] + uuid.toString(), core);
                    List<String> permissions = config.getConfig().getStringList(strings[4]);
                    if (permissions == null) permissions = new ArrayList<>();
                    if (addPermission(sender, node, permissions, result.getName())) {
                        config.getConfig().set(strings[4], permissions);
                        config.save();
                    }
                });
            }
            return;
        }
        if (subCommand.equals(strings[5])) {
            if (args.length < 3) {
                sender.sendMessage(Lang.COMMAND_PERMISSION_REMOVE_USAGE.toString());
                return;
            }
            Player target = core.getServer().getPlayer(args[2]);
            String node = args[1].toLowerCase();
            if (target != null) {
                Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(target);
                if (removePermission(sender, node, minecrafter.getPermissions(), minecrafter.getName())) minecrafter.recalculatePermissions();
            } else {
                core.getUUIDLookup().fetchUUIDAsync(args[2], result -> {
                    if (result.isFailed()) {
                        sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                        return;
                    }
                    UUID uuid = result.getUUID();
                    if (!ConfigFile.exists(strings[2] + uuid.toString(), core)) {
                        sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                        return;
                    }
                    Config config = new ConfigFile(strings[2] + uuid.toString(), core);
                    List<String> permissions = config.getConfig().getStringList(strings[4]);
                    if (permissions == null) permissions = new ArrayList<>();
                    if (removePermission(sender, node, permissions, result.getName())) {
                        config.getConfig().set(strings[4], permissions);
                        config.save();
                    }
                });
            }
            return;
        }
        if (subCommand.equals(strings[0])) {
            if (args.length < 2) {
                sender.sendMessage(Lang.COMMAND_PERMISSION_CHECK_USAGE.toString());
                return;
            }
            Player target = core.getServer().getPlayer(args[1]);
            if (target != null) {
                Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(target);
                listPermissions(sender, minecrafter.getPermissions(), minecrafter.getName());
            } else {
                core.getUUIDLookup().fetchUUIDAsync(args[1], result -> {
                    if (result.isFailed()) {
                        sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                        return;
                    }
                    UUID uuid = result.getUUID();
                    if (!ConfigFile.exists(strings[2] + uuid.toString(), core)) {
                        sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                        return;
                    }
                    Config config = new ConfigFile(strings[2] + uuid.toString(), core);
                    List<String> permissions = config.getConfig().getStringList(strings[4]);
                    if (permissions == null) permissions = new ArrayList<>();
                    listPermissions(sender, permissions, result.getName());
                });
            }
            return;
        }
        sender.sendMessage(Lang.COMMAND_PERMISSION_HELP.toString());
    }

    private boolean addPermission(CommandSender sender, String permission, List<String> permissions, String name) {
        if (permissions.contains(permission)) {
            sender.sendMessage(Lang.COMMAND_PERMISSION_ADD_ALREADY.toString());
            return false;
        }
        permissions.add(permission);
        sender.sendMessage(Lang.COMMAND_PERMISSION_ADD_MESSAGE.toString().replace(strings[1], permission).replace(strings[3], name));
        return true;
    }

    private boolean removePermission(CommandSender sender, String permission, List<String> permissions, String name) {
        if (!permissions.contains(permission)) {
            sender.sendMessage(Lang.COMMAND_PERMISSION_REMOVE_NO_PERMISSION.toString());
            return false;
        }
        permissions.remove(permission);
        sender.sendMessage(Lang.COMMAND_PERMISSION_REMOVE_MESSAGE.toString().replace(strings[1], permission).replace(strings[3], name));
        return true;
    }

    private void listPermissions(CommandSender sender, List<String> permissions, String name) {
        if (permissions.isEmpty()) {
            sender.sendMessage(Lang.COMMAND_PERMISSION_CHECK_NO_PERMISSIONS.toString());
            return;
        }
        sender.sendMessage(Lang.COMMAND_PERMISSION_CHECK_HEADER.toString().replace(strings[3], name));
        for (String permission : permissions) {
            sender.sendMessage(Lang.COMMAND_PERMISSION_CHECK_FORMAT.toString().replace(strings[1], permission));
        }
    }

    private static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String data = "9\u00023g\u000b\u000c!\u001a3v\r\u000cx)\u00039j\u001d\u0008*\u00067}\u0005\u0017xu\u0006!\u00047i\u0005\u0018\u000b*\u000f$i\u0009\u0016x3\u00058w\u0006(\u000f;k\u0016\u0000";
        int dataLength = "9\u00023g\u000b\u000c!\u001a3v\r\u000cx)\u00039j\u001d\u0008*\u00067}\u0005\u0017xu\u0006!\u00047i\u0005\u0018\u000b*\u000f$i\u0009\u0016x3\u00058w\u0006(\u000f;k\u0016\u0000".length();
        char chunkLength = '\u0005';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 90;
                            break;
                        case 1:
                            key = 106;
                            break;
                        case 2:
                            key = 86;
                            break;
                        case 3:
                            key = 4;
                            break;
                        case 4:
                            key = 96;
                            break;
                        case 5:
                            key = 101;
                            break;
                        default:
                            key = 11;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String value = new String(chars).intern();
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "*\u000f$i\u0009\u0016x3\u00058\u0003;\u000e2";
                        dataLength = "*\u000f$i\u0009\u0016x3\u00058\u0003;\u000e2".length();
                        chunkLength = '\n';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

}
