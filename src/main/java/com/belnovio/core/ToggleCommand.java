package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class ToggleCommand extends APICommand {
    private static final String[] strings;
    static {
        // XOR-decodes the length-prefixed strings
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "\u0017R\u0017\u001e\\D\u000c\u000fS\u0004\u0016\u0017M\u0001\u000b[\u001a\u0016\u0017";
        int encodedLength = "\u0017R\u0017\u001e\\D\u000c\u000fS\u0004\u0016\u0017M\u0001\u000b[\u001a\u0016\u0017".length();
        int partLength = 6;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 108;
                        break;
                    case 1:
                        key = 60;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 115;
                        break;
                    case 4:
                        key = 57;
                        break;
                    case 5:
                        key = 57;
                        break;
                    default:
                        key = 110;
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
    public static int mode = 0;
    private Core core;
    private String displayName;
    private String enableMessage;
    private String disableMessage;
    private String permissionNode;

    public ToggleCommand(String name, String displayName, String whenTrue, String whenFalse) {
        super(name, true);
        int currentMode = mode;
        this.core = Core.getInstance();
        this.displayName = displayName;
        this.enableMessage = whenTrue;
        this.disableMessage = whenFalse;
        this.setPermission(null);
        this.permissionNode = strings[1] + name;
        switch (currentMode) {
            case 0:
                return;
        }
        enabled = !enabled;
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        Minecrafter minecrafter;
        boolean permitted = player.hasPermission(this.permissionNode);
        int currentMode = mode;
        boolean nowEnabled = permitted;
        switch (currentMode) {
            case 0:
                if (!permitted) {
                    player.sendMessage(Lang.COMMAND_TOGGLE_NO_PERMS.toString().replace(strings[0], this.displayName));
                    return;
                }
                minecrafter = this.core.getPlayerManager().getMinecrafter(player.getUniqueId());
                nowEnabled = this.toggle(minecrafter);
        }
        if (currentMode == 0 && nowEnabled) {
            player.sendMessage(this.enableMessage);
            return;
        }
        player.sendMessage(this.disableMessage);
    }

    public abstract boolean toggle(Minecrafter minecrafter);
}
