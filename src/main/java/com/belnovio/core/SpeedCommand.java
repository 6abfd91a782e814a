package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpeedCommand extends APICommand {

    public SpeedCommand() {
        super(strings[1], true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        if (args.length < 1) {
            player.sendMessage(Lang.COMMAND_SPEED_USAGE.toString());
            return;
        }

        int amount;
        float speed;
        try {
            amount = Integer.valueOf(args[0]);
            speed = amount / 10.0F;
        } catch (NumberFormatException exception) {
            player.sendMessage(Lang.COMMAND_SPEED_MUST_BE_NUMBER.toString());
            return;
        }

        if (speed <= 0.0F || speed > 1.0F) {
            player.sendMessage(Lang.COMMAND_SPEED_MUST_BE_IN_1_10.toString());
            return;
        }

        player.setWalkSpeed(speed);
        player.sendMessage(Lang.COMMAND_SPEED_SET.toString().replace(strings[0], args[0]));
    }

    public static boolean flag;

    private static final String[] strings;

    static {
        String[] temp = new String[2];

        int i = 0;
        String encoded = "c7a\r>\u0004f\u0005k4t\r?";
        int length = encoded.length();
        int chunkLength = 7;
        int offset = -1;

        // Each chunk is XOR-ed with a 7-character key; the character after a chunk holds the next chunk's length.
        while (true) {
            offset++;
            char[] charArray = encoded.substring(offset, offset + chunkLength).toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                switch (j % 7) {
                    case 0:
                        charArray[j] = (char) (charArray[j] ^ 24);
                        break;
                    case 1:
                        charArray[j] = (char) (charArray[j] ^ 68);
                        break;
                    case 2:
                        charArray[j] = (char) (charArray[j] ^ 17);
                        break;
                    case 3:
                        charArray[j] = (char) (charArray[j] ^ 104);
                        break;
                    case 4:
                        charArray[j] = (char) (charArray[j] ^ 91);
                        break;
                    case 5:
                        charArray[j] = (char) (charArray[j] ^ 96);
                        break;
                    default:
                        charArray[j] = (char) (charArray[j] ^ 27);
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

}
