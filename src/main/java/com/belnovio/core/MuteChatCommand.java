package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.util.StringUtil;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteChatCommand extends APICommand
{
    private Core core;
    private static final String[] strings;

    public MuteChatCommand() {
        super(MuteChatCommand.strings[2], false);
        this.core = Core.getInstance();
        this.setAliases(Arrays.asList(MuteChatCommand.strings[0]));
    }

    @Override
    public void onCommand(final CommandSender commandSender, final String[] args) {
        final int flag = StaffChatCommand.flag;
        String senderName;
        if (commandSender instanceof Player) {
            senderName = this.core.getPlayerManager().getMinecrafter(((Player)commandSender).getUniqueId()).getRank().getColor() + commandSender.getName();
        }
        else {
            senderName = StringUtil.getConsole();
        }
        final boolean chatLocked = this.core.getChatManager().isChatLocked();
        String format;
        if (chatLocked) {
            format = Lang.COMMAND_MUTE_CHAT_UNMUTE_BROADCAST.toString();
        }
        else {
            format = Lang.COMMAND_MUTE_CHAT_MUTE_BROADCAST.toString();
        }
        final String broadcast = format.replace(MuteChatCommand.strings[1], senderName);
        final ChatManager chatManager = this.core.getChatManager();
        boolean locked = chatLocked;
        if (flag == 0) {
            locked = !locked;
        }
        chatManager.setChatLocked(locked);
        this.core.getServer().broadcastMessage(broadcast);
        if (flag == 0) {
            return;
        }
        APICommand.enabled = !APICommand.enabled;
    }

    static {
        // Decodes the command strings.
        final String[] decoded = new String[3];
        int index = 0;
        final String encoded = "u|\u0006cq:VoL\u0008uj/^iYZl";
        final int encodedLength = "u|\u0006cq:VoL\u0008uj/^iYZl".length();
        char partLength = '\u0002';
        int offset = -1;
        while (true) {
            ++offset;
            final char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char ch = chars[i];
                int key;
                switch (i % 7) {
                    case 0: {
                        key = 24;
                        break;
                    }
                    case 1: {
                        key = 31;
                        break;
                    }
                    case 2: {
                        key = 91;
                        break;
                    }
                    case 3: {
                        key = 59;
                        break;
                    }
                    case 4: {
                        key = 10;
                        break;
                    }
                    case 5: {
                        key = 49;
                        break;
                    }
                    default: {
                        key = 59;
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
