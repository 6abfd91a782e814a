package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.util.StringUtil;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SlowChatCommand extends APICommand {

    private Core core = Core.getInstance();

    public SlowChatCommand() {
        super(strings[0], false);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(Lang.COMMAND_SLOW_CHAT_HELP.toString());
            return;
        }

        int seconds = core.getChatManager().getSlowModeSeconds();
        boolean slowed = seconds != 0;
        String name;
        if (sender instanceof Player) {
            UUID uuid = ((Player) sender).getUniqueId();
            name = core.getPlayerManager().getMinecrafter(uuid).getRank().getColor() + sender.getName();
        } else {
            name = StringUtil.getConsole();
        }

        if (args[0].toLowerCase().equals(strings[3])) {
            if (slowed) {
                sender.sendMessage(Lang.COMMAND_SLOW_CHAT_IS_SLOWED.toString().replace(strings[1], "" + seconds));
                return;
            } else {
                sender.sendMessage(Lang.COMMAND_SLOW_CHAT_NOT_SLOWED.toString());
                return;
            }
        }

        if (args[0].toLowerCase().equals(strings[2])) {
            if (!slowed) {
                sender.sendMessage(Lang.COMMAND_SLOW_CHAT_NOT_SLOWED.toString());
                return;
            } else {
                String message = Lang.COMMAND_SLOW_CHAT_UN_SLOW_BROADCAST.toString();
                message = message.replace(strings[4], name);

                core.getChatManager().setSlowModeSeconds(0);
                core.getServer().broadcastMessage(message);
                return;
            }
        }


        try {
            seconds = Integer.valueOf(args[0]);
        } catch (NumberFormatException exception) {

            sender.sendMessage(Lang.COMMAND_SLOW_CHAT_HELP.toString());
            return;
        }

        if (seconds < 3) {
            sender.sendMessage(Lang.COMMAND_SLOW_CHAT_CANT_BE_LESS_THAN_3.toString());
            return;
        }

        if (seconds > 59) {
            sender.sendMessage(Lang.COMMAND_SLOW_CHAT_CANT_BE_MORE_THAN_MINUTE.toString());
            return;
        }

        String message = Lang.COMMAND_SLOW_CHAT_SLOW_BROADCAST.toString();
        message = message.replace(strings[4], name);
        message = message.replace(strings[1], seconds + "");

        core.getChatManager().setSlowModeSeconds(seconds);
        core.getServer().broadcastMessage(message);
    }

    private static final String[] strings;

    static {
        String[] temp = new String[5];

        int i = 0;
        String encoded = "Fel\u0019uC\u0017A\u0009Nzf\ryE\u0012Ft\u0003Zoe";
        int length = encoded.length();
        int chunkLength = 8;
        int offset = -1;
        boolean secondPart = false;

        // Each chunk is XOR-ed with a 7-character key; the character after a chunk holds the next chunk's length.
        // The table is split over two encoded strings, the second one starting with a chunk of 5.
        while (true) {
            offset++;
            char[] charArray = encoded.substring(offset, offset + chunkLength).toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                switch (j % 7) {
                    case 0:
                        charArray[j] = (char) (charArray[j] ^ 53);
                        break;
                    case 1:
                        charArray[j] = (char) (charArray[j] ^ 9);
                        break;
                    case 2:
                        charArray[j] = (char) (charArray[j] ^ 3);
                        break;
                    case 3:
                        charArray[j] = (char) (charArray[j] ^ 110);
                        break;
                    case 4:
                        charArray[j] = (char) (charArray[j] ^ 22);
                        break;
                    case 5:
                        charArray[j] = (char) (charArray[j] ^ 43);
                        break;
                    default:
                        charArray[j] = (char) (charArray[j] ^ 118);
                        break;
                }
            }

            String s = new String(charArray).intern();
            temp[i++] = s;

            if ((offset += chunkLength) < length) {
                chunkLength = encoded.charAt(offset);
                continue;
            }

            if (secondPart) {
                break;
            }

            encoded = "Vaf\r}\u0006Ngb\u0003sV";
            length = encoded.length();
            chunkLength = 5;
            offset = -1;
            secondPart = true;
        }

        strings = temp;
    }
}
