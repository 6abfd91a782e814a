package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand extends APICommand {

    private Core core = Core.getInstance();
    private static final String[] strings;

    public TeleportCommand() {
        super(strings[2], true);
        setAliases(Arrays.asList(strings[0]));
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        if (args.length >= 1) {
            Player target = core.getServer().getPlayer(args[0]);
            if (target == null) {
                player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
                return;
            }
            if (target == player) {
                player.sendMessage(Lang.COMMAND_TELEPORT_CANT_TELEPORT_YOURSELF.toString());
                return;
            }
            player.sendMessage(Lang.COMMAND_TELEPORT_TELEPORTING.toString().replace(strings[1], 
                    core.getPlayerManager().getMinecrafter(target).getRank().getColor() + target.getName()));
            player.teleport(target.getLocation());
        } else {
            player.sendMessage(Lang.COMMAND_TELEPORT_USAGE.toString());
        }
    }

    // Decodes the XOR-encoded string table
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "O{\u0006@e\u0010r\u000fE\u0008On\u001dz\u001aWOO";
        int packedLength = "O{\u0006@e\u0010r\u000fE\u0008On\u001dz\u001aWOO".length();
        char chunkLength = '\u0002';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 31;
                        break;
                    case 4:
                        key = 106;
                        break;
                    case 5:
                        key = 56;
                        break;
                    default:
                        key = 61;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        strings = decoded;
    }

}
