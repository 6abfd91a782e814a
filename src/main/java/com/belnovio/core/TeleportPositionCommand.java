package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportPositionCommand extends APICommand {
    private static final String[] strings;
    static {
        // XOR-decodes the strings, which are stored in two length-prefixed parts
        String[] decoded = new String[5];
        int count = 0;
        String encoded = "2#[\u00032\"[\u0005=*V`m";
        int encodedLength = "2#[\u00032\"[\u0005=*V`m".length();
        int partLength = 3;
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String part = encoded.substring(offset, offset + partLength);
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 73;
                            break;
                        case 1:
                            key = 90;
                            break;
                        case 2:
                            key = 38;
                            break;
                        case 3:
                            key = 15;
                            break;
                        case 4:
                            key = 30;
                            break;
                        case 5:
                            key = 27;
                            break;
                        default:
                            key = 54;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                }
                decoded[count++] = new String(chars).intern();
                if (stage == 0) {
                    if ((offset += partLength) >= encodedLength) {
                        break outer;
                    }
                    partLength = encoded.charAt(offset);
                } else {
                    if ((offset += partLength) < encodedLength) {
                        partLength = encoded.charAt(offset);
                        continue outer;
                    }
                    encoded = "2 [\u0010=?JjntD=*I|wo_&4";
                    encodedLength = "2 [\u0010=?JjntD=*I|wo_&4".length();
                    partLength = 3;
                    offset = -1;
                }
                offset++;
                part = encoded.substring(offset, offset + partLength);
                stage = 0;
            }
        }
        strings = decoded;
    }
    public static int mode = 0;

    public TeleportPositionCommand() {
        super(strings[4], true);
        this.setAliases(Arrays.asList(strings[2]));
    }

    @Override
    public void onCommand(final CommandSender sender, final String[] args) {
        Player player = (Player) sender;
        // stands in for the x value when the argument checks are skipped
        int blockX = args.length;
        int y = 0;
        int z = 0;
        int currentMode = mode;
        switch (currentMode) {
            case 0:
                if (args.length < 3) {
                    player.sendMessage(Lang.COMMAND_TELEPORT_POSITION_USAGE.toString());
                    return;
                }
                try {
                    blockX = Integer.valueOf(args[0]);
                } catch (NumberFormatException e) {
                    player.sendMessage(Lang.COMMAND_TELEPORT_POSITION_MUST_BE_NUMBER.toString());
                    return;
                }
        }
        try {
            y = Integer.valueOf(args[1]);
            z = Integer.valueOf(args[2]);
        } catch (NumberFormatException e) {
            player.sendMessage(Lang.COMMAND_TELEPORT_POSITION_MUST_BE_NUMBER.toString());
            return;
        }
        Location location = new Location(player.getWorld(), blockX, y, z);
        player.teleport(location);
        String message = Lang.COMMAND_TELEPORT_POSITION_MESSAGE.toString();
        player.sendMessage(message.replace(strings[1], blockX + "").replace(strings[0], y + "").replace(strings[3], z + ""));
    }
}
