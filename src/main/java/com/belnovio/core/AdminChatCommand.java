package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminChatCommand extends APICommand {
    private Core core;
    private static final String[] strings;
    static {
        // XOR-decodes the length-prefixed strings
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "U\\\u0009U[4\u0013>\u0019@UK";
        int encodedLength = "U\\\u0009U[4\u0013>\u0019@UK".length();
        int partLength = 2;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 52;
                        break;
                    case 1:
                        key = 63;
                        break;
                    case 2:
                        key = 89;
                        break;
                    case 3:
                        key = 122;
                        break;
                    case 4:
                        key = 80;
                        break;
                    case 5:
                        key = 122;
                        break;
                    default:
                        key = 40;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += partLength) >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        strings = decoded;
    }

    public AdminChatCommand() {
        super(strings[1], true);
        this.core = Core.getInstance();
        this.setAliases(Arrays.asList(strings[0]));
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(player.getUniqueId());
        boolean adminChat = minecrafter.isAdminChat();
        int currentMode = StaffChatCommand.flag;
        minecrafter.setStaffChat(false);
        minecrafter.setAdminChat(currentMode == 0 ? !adminChat : adminChat);
        if (currentMode == 0 && adminChat) {
            player.sendMessage(Lang.COMMAND_ADMIN_CHAT_LEAVE.toString());
        } else {
            player.sendMessage(Lang.COMMAND_ADMIN_CHAT_ENTER.toString());
        }
        if (enabled) {
            StaffChatCommand.flag = ++currentMode;
        }
    }
}
