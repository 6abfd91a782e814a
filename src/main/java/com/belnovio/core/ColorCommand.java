package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ColorCommand extends APICommand {

    private Core core = Core.getInstance();
    private static final String LABEL;

    public ColorCommand() {
        super(LABEL, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        player.openInventory(core.getMenu(ColorMenu.class).getInventory());
    }
    
    // Decodes the XOR-encoded command label
    static {
        char[] chars = "k\u0002\u000e\u007fY".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
            case 0:
                key = 8;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 98;
                break;
            case 3:
                key = 16;
                break;
            case 4:
                key = 43;
                break;
            case 5:
                key = 49;
                break;
            default:
                key = 22;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        LABEL = new String(chars).intern();
    }

}
