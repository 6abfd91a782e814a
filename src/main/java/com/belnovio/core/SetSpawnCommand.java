package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSpawnCommand extends APICommand
{
	private Core core = Core.getInstance();
	
	public SetSpawnCommand()
	{
		super(COMMAND_NAME,true);
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		boolean flagged = FlowSwitch.state;
		
		Player player = (Player) sender;
		Location location = player.getLocation();
		
		core.setSpawn(location);
		
		player.sendMessage(Lang.COMMAND_SET_SPAWN.toString());
		
		if(flagged) APICommand.toggled = !APICommand.toggled;
	}
	
	private static final String COMMAND_NAME;
	
	// decodes the command name, XORed with a 7-key cycle
	static
	{
		char[] chars = "\u0012C:>R=\u0018\u000f".toCharArray();
		
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			
			switch(i % 7)
			{
				case 0:
					key = 97;
					break;
				case 1:
					key = 38;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 77;
					break;
				case 4:
					key = 34;
					break;
				case 5:
					key = 92;
					break;
				default:
					key = 111;
					break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		COMMAND_NAME = new String(chars).intern();
	}
}
