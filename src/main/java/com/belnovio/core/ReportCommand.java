package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand extends APICommand {
	
	// The main class
	private Core core;
	private static final String[] strings;
	
	static {
		// Decodes the command's name and the staff permission
		String[] decoded = new String[2];
		int index = 0;
		String encoded = "eyT!.G\ntsV+r@<vzB";
		int encodedLength = encoded.length();
		char partLength = '\u0006';
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + partLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
					case 0:
						key = 23;
						break;
					case 1:
						key = 28;
						break;
					case 2:
						key = 36;
						break;
					case 3:
						key = 78;
						break;
					case 4:
						key = 92;
						break;
					case 5:
						key = 51;
						break;
					default:
						key = 72;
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
	
	public ReportCommand() {
		// Calls the super constructor with the command's name
		super(strings[0], true);
		
		// Loads the instance of the main class
		core = Core.getInstance();
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// Gets the player from the executor of the command
		Player p = (Player)sender;
		// Checks if the number of arguments the player sent is less than 1
		if (args.length < 1) {
			
			/*
			 * Send the usage of the command if there are no
			 * arguments. In order to make the code more manageable,
			 * as this class may grow with the development
			 * of plugins, we use the Lang enum
			 */
			p.sendMessage(Lang.COMMAND_REPORT_USAGE.toString());
			return;
		
		}
		
		// Grabs the possible player from the server (could be null)
		Player reported = core.getServer().getPlayer(args[0]);
		
		// Checks if the player exists
		if (reported == null) {
			p.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
			return;
		}
		
		// Check if the player sent the command to themselves
		if (reported == p) {
			p.sendMessage(Lang.COMMAND_REPORT_CANT_REPORT_YOURSELF.toString());
			return;
		}
		
		UUID reportedId = reported.getUniqueId(); // Retrieves the UUID
		// (Unique ID) of the reported player
		
		// Staff members holding the permission cannot be reported
		if (reported.hasPermission(strings[1])) {
			// Sends if the reported player has the permission
			p.sendMessage(Lang.COMMAND_REPORT_CANT_REPORT_STAFF.toString());
			return;
		}
		
		// The reporter has to wait before reporting this player again
		if(core.getReportManager().hasReport(p.getUniqueId(), reportedId)) {
			p.sendMessage(Lang.COMMAND_REPORT_MUST_WAIT.toString());
			p.closeInventory();
			return;
		}
		
		core.getPlayerManager().getMinecrafter(p).setSelectingReport(reportedId);
		p.openInventory(core.getMenu(ReportMenu.class).getInventory());
	}

}
