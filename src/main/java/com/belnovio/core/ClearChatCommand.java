package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.util.StringUtil;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCommand extends APICommand
{
    private Core core;
    private static final String[] strings;

    public ClearChatCommand() {
        super(ClearChatCommand.strings[0], false);
        this.core = Core.getInstance();
        this.setAliases(Arrays.asList(ClearChatCommand.strings[2]));
    }

    @Override
    public void onCommand(final CommandSender commandSender, final String[] args) {
        String senderName;
        if (commandSender instanceof Player) {
            senderName = this.core.getPlayerManager().getMinecrafter(((Player)commandSender).getUniqueId()).getRank().getColor() + commandSender.getName();
        }
        else {
            senderName = StringUtil.getConsole();
        }
        final String message = Lang.COMMAND_CLEAR_CHAT_BROADCAST.toString().replace(ClearChatCommand.strings[1], senderName);
        this.core.getPlayerManager().getOnlinePlayers().forEach(player -> {
            final int flag = StaffChatCommand.flag;
            final String permission = this.getPermission();
            if (flag != 0) {
                player.sendMessage(permission);
                return;
            }
            if (!player.hasPermission(permission)) {
                // Players without the command's permission get their chat pushed out of view.
                for (int i = 0; i < 100; ++i) {
                    player.sendMessage("");
                }
            }
            player.sendMessage(message);
        });
        this.core.sendConsole(message);
    }

    static {
        // Decodes the command strings.
        final String[] decoded = new String[3];
        int index = 0;
        final String encoded = "\u0013w]J\u0010\u0006\u0005\u0011o\u0006\u000buYF\u0007\u0018\u0002\u0013x";
        final int encodedLength = "\u0013w]J\u0010\u0006\u0005\u0011o\u0006\u000buYF\u0007\u0018\u0002\u0013x".length();
        char partLength = '\t';
        int offset = -1;
        while (true) {
            ++offset;
            final char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char ch = chars[i];
                int key;
                switch (i % 7) {
                    case 0: {
                        key = 112;
                        break;
                    }
                    case 1: {
                        key = 27;
                        break;
                    }
                    case 2: {
                        key = 56;
                        break;
                    }
                    case 3: {
                        key = 43;
                        break;
                    }
                    case 4: {
                        key = 98;
                        break;
                    }
                    case 5: {
                        key = 101;
                        break;
                    }
                    default: {
                        key = 109;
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
