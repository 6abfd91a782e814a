package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvseeCommand extends APICommand
{
    private Core core;
    private static final String[] strings;
    
    public InvseeCommand() {
        super(InvseeCommand.strings[1], true);
        this.core = Core.getInstance();
    }
    
    @Override
    public void onCommand(final CommandSender commandSender, final String[] args) {
        final Player player = (Player)commandSender;
        if (RankCommand.guard != 0) {
            return;
        }
        if (args.length < 1) {
            commandSender.sendMessage(Lang.COMMAND_INVSEE_USAGE.toString());
            return;
        }
        final Player target = this.core.getServer().getPlayer(args[0]);
        if (target == null) {
            player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
            return;
        }
        if (player == target) {
            player.sendMessage(Lang.COMMAND_INVSEE_CANT_VIEW_OWN.toString());
            return;
        }
        player.sendMessage(Lang.COMMAND_INVSEE_VIEWING.toString().replace(InvseeCommand.strings[0], target.getName()));
        player.openInventory(target.getInventory());
    }
    
    static {
        // Decodes the command strings.
        final String[] decoded = new String[2];
        int index = 0;
        final String encoded = "\u0007\u0005]&8e\u0006\u0015\u0005J88}";
        final int encodedLength = "\u0007\u0005]&8e\u0006\u0015\u0005J88}".length();
        char partLength = '\u0006';
        int offset = -1;
        while (true) {
            ++offset;
            final char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char ch = chars[i];
                int key;
                switch (i % 7) {
                    case 0: {
                        key = 124;
                        break;
                    }
                    case 1: {
                        key = 107;
                        break;
                    }
                    case 2: {
                        key = 60;
                        break;
                    }
                    case 3: {
                        key = 75;
                        break;
                    }
                    case 4: {
                        key = 93;
                        break;
                    }
                    case 5: {
                        key = 24;
                        break;
                    }
                    default: {
                        key = 71;
                        break;
                    }
                }
                chars[i] = (char)(ch ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if ((offset += partLength) >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        strings = decoded;
    }
}
