package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenMenuCommand extends APICommand {
    private Core core = Core.getInstance();
    private static final String[] strings;
    static {
        // XOR-decodes the length-prefixed strings
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "?lX\u0000\u000e+e?\u0007#yX\u001d\u0008+q";
        int encodedLength = "?lX\u0000\u000e+e?\u0007#yX\u001d\u0008+q".length();
        int partLength = 8;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 76;
                        break;
                    case 1:
                        key = 9;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 116;
                        break;
                    case 4:
                        key = 103;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 2;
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

    public OpenMenuCommand() {
        super(strings[0], true);
        this.setAliases(Arrays.asList(strings[1]));
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Minecrafter minecrafter;
        Player player = (Player) sender;
        int currentMode = ToggleCommand.mode;
        SettingsMenu settingsMenu = (SettingsMenu) (minecrafter = this.core.getPlayerManager().getMinecrafter(player)).getMenu(SettingsMenu.class);
        settingsMenu.updateItems(minecrafter);
        player.openInventory(settingsMenu.getInventory());
        if (enabled) {
            ToggleCommand.mode = ++currentMode;
        }
    }
}
