package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearInventoryCommand extends APICommand {

    private Core core = Core.getInstance();

    public ClearInventoryCommand() {
        super(strings[1], true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        Player target = player;
        if (args.length > 0) {
            target = core.getServer().getPlayer(args[0]);

            if (target == null) {
                player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
                return;
            }
        }

        player.sendMessage(Lang.COMMAND_CLEAR_CLEARING.toString().replace(strings[0], core.getPlayerManager().getMinecrafter(target).getRank().getColor() + target.getName()));

        target.getInventory().clear();
    }

    private static final String[] strings;

    static {
        String[] temp = new String[2];

        int i = 0;
        String encoded = "1f\\\u0018,\u0001\u0005)dX\u0014;";
        int length = encoded.length();
        int chunkLength = 6;
        int offset = -1;

        // Each chunk is XOR-ed with a 7-character key; the character after a chunk holds the next chunk's length.
        while (true) {
            offset++;
            char[] charArray = encoded.substring(offset, offset + chunkLength).toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                switch (j % 7) {
                    case 0:
                        charArray[j] = (char) (charArray[j] ^ 74);
                        break;
                    case 1:
                        charArray[j] = (char) (charArray[j] ^ 8);
                        break;
                    case 2:
                        charArray[j] = (char) (charArray[j] ^ 61);
                        break;
                    case 3:
                        charArray[j] = (char) (charArray[j] ^ 117);
                        break;
                    case 4:
                        charArray[j] = (char) (charArray[j] ^ 73);
                        break;
                    case 5:
                        charArray[j] = (char) (charArray[j] ^ 124);
                        break;
                    default:
                        charArray[j] = (char) (charArray[j] ^ 32);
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
