package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.util.ReflectionUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand extends APICommand
{
	private Core core = Core.getInstance();
	
	public HealCommand()
	{
		super(STRINGS[1],true);
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		Player player = (Player) sender;
		
		if(FlowGuard.state != 0)
		{
			APICommand.toggled = !APICommand.toggled;
			return;
		}
		
		Player target = player;
		
		if(args.length > 0)
		{
			target = core.getServer().getPlayer(args[0]);
			
			if(target == null) target = player;
		}
		
		player.sendMessage(Lang.COMMAND_HEAL_HEALING.toString().replace(STRINGS[0],core.getPlayerManager().getMinecrafter(target).getRank().getColor() + target.getName()));
		
		target.setHealth(ReflectionUtil.getMaxHealth(target));
	}
	
	private static final String[] STRINGS;
	
	// decodes the packed strings: chunks XORed with a 7-key cycle, each chunk's length stored before it
	static
	{
		String[] decoded = new String[2];
		int index = 0;
		String packed = "\u000b\u000f9V\u0003,\u0004\u0018\u00049W";
		int packedLength = packed.length();
		int chunkLength = 6;
		int position = -1;
		
		while(true)
		{
			position++;
			char[] chars = packed.substring(position,position + chunkLength).toCharArray();
			
			for(int i = 0; i < chars.length; i++)
			{
				int key;
				
				switch(i % 7)
				{
					case 0:
						key = 112;
						break;
					case 1:
						key = 97;
						break;
					case 2:
						key = 88;
						break;
					case 3:
						key = 59;
						break;
					case 4:
						key = 102;
						break;
					case 5:
						key = 81;
						break;
					default:
						key = 13;
						break;
				}
				
				chars[i] = (char) (chars[i] ^ key);
			}
			
			decoded[index++] = new String(chars).intern();
			
			if((position += chunkLength) >= packedLength) break;
			
			chunkLength = packed.charAt(position);
		}
		
		STRINGS = decoded;
	}
}
