package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.util.StringUtil;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand extends APICommand
{
    private Core core;
    public static int flag;
    private static final String[] strings;

    public ReplyCommand() {
        super(strings[2], true);
        this.core = Core.getInstance();
        this.setAliases(Arrays.asList("r"));
    }

    @Override
    public void onCommand(final CommandSender commandSender, final String[] args) {
        final int flag = ReplyCommand.flag;
        final Player player = (Player)commandSender;
        final Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(player);
        final String lastConversation = minecrafter.getLastConversation();
        if (flag == 0 && lastConversation == null) {
            player.sendMessage(Lang.COMMAND_REPLY_NOT_IN_CONVERSATION.toString());
            return;
        }
        if (args.length < 1) {
            player.sendMessage(Lang.COMMAND_REPLY_CURRENT_CONVERSATION.toString().replace(ReplyCommand.strings[0], lastConversation));
            if (flag == 0) {
                return;
            }
        }
        Player executor = this.core.getServer().getPlayer(lastConversation);
        if (flag == 0) {
            if (executor == null) {
                player.sendMessage(Lang.PLAYER_LOGGED_OUT.toString());
                return;
            }
            // The reply is sent by the replying player through a command.
            executor = player;
        }
        executor.performCommand(ReplyCommand.strings[1] + lastConversation + " " + StringUtil.buildMessage(args, 0));
    }

    static {
        // Decodes the command strings.
        final String[] decoded = new String[3];
        int index = 0;
        final String encoded = "Zs \u0006&r\u000cRq;\u0001?y\u0003\u0004Lc(H\u0005Su?\u0004)";
        final int encodedLength = "Zs \u0006&r\u000cRq;\u0001?y\u0003\u0004Lc(H\u0005Su?\u0004)".length();
        char partLength = '\u000e';
        int offset = -1;
        while (true) {
            ++offset;
            final char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char ch = chars[i];
                int key;
                switch (i % 7) {
                    case 0: {
                        key = 33;
                        break;
                    }
                    case 1: {
                        key = 16;
                        break;
                    }
                    case 2: {
                        key = 79;
                        break;
                    }
                    case 3: {
                        key = 104;
                        break;
                    }
                    case 4: {
                        key = 80;
                        break;
                    }
                    case 5: {
                        key = 23;
                        break;
                    }
                    default: {
                        key = 126;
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
