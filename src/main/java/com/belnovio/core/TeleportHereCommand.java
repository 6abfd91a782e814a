package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportHereCommand extends APICommand {
	
	private Core core; // The main class
	private static final String[] strings;
	
	static {
		// Decodes the command's name, the player placeholder and the alias
		String[] decoded = new String[3];
		int index = 0;
		String encoded = "i|eQC7(iqlFV\u0006fwhYV%\u0006iiaQA=";
		int encodedLength = encoded.length();
		char partLength = '\f';
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + partLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
					case 0:
						key = 29;
						break;
					case 1:
						key = 25;
						break;
					case 2:
						key = 9;
						break;
					case 3:
						key = 52;
						break;
					case 4:
						key = 51;
						break;
					case 5:
						key = 88;
						break;
					default:
						key = 90;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			if ((position += partLength) >= encodedLength) {
				break;
			}
			partLength = encoded.charAt(position);
		}
		strings = decoded;
	}
	
	public TeleportHereCommand() {
		// Calls the super constructor with the command's name
		super(strings[0], true);
		
		// Loads the instance of the main class
		core = Core.getInstance();
		
		// Sets the aliases for the command 
		setAliases(Arrays.asList(strings[2]));
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// Gets the player from the executor of the command
		Player player = (Player)sender;
		
		
		
		if (args.length < 1) {
			
			/*
			 * Send the usage of the command if there are no
			 * arguments. In order to make the code more manageable,
			 * as this class may grow with the development
			 * of plugins, we use the Lang enum
			 */
			player.sendMessage(Lang.COMMAND_TELEPORT_HERE_USAGE.toString());
			return;
		
		}
		
		// Grabs the possible player from the server (could be null)
		Player target = core.getServer().getPlayer(args[0]);
		
		// Checks if the player exists
		if (target == null) {
			player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
			return;
		}
		
		// Checks if the player sent the command to themselves
		if (target == player) {
			player.sendMessage(Lang.COMMAND_TELEPORT_HERE_CANT_TELEPORT_YOURSELF.toString());
			return;
		}
		
		// Retrieves the player manager from the core
		PlayerManager manager = core.getPlayerManager();
		// Retrieves the Minecrafter of the player
		Minecrafter minecrafter = manager.getMinecrafter(target);
		
		// Send a message to the player indicating that they are being teleported
		player.sendMessage(Lang.COMMAND_TELEPORT_HERE_TELEPORTING.toString().replace(strings[1],
				minecrafter.getRank().getColor() + target.getName()));
		
		// Teleport the indicated player to where the sender is
		target.teleport(player.getLocation());
		
	}

}
