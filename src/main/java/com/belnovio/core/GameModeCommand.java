package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameModeCommand extends APICommand
{
	private Core core = Core.getInstance();
	
	public GameModeCommand()
	{
		super(STRINGS[3],true);
		setAliases(Arrays.asList(STRINGS[1]));
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		Player player = (Player) sender;
		
		if(FlowGuard.state != 0)
		{
			player.sendMessage(Lang.COMMAND_GAMEMODE_MUST_BE_IN_1_2.toString());
			return;
		}
		
		int mode;
		
		if(args.length > 0)
		{
			try
			{
				mode = Integer.valueOf(args[0]);
			}
			catch(NumberFormatException exc)
			{
				player.sendMessage(Lang.COMMAND_GAMEMODE_MUST_BE_NUMBER.toString());
				return;
			}	
		}
		else
		{
			player.sendMessage(Lang.COMMAND_GAMEMODE_USAGE.toString());
			return;
		}
		
		GameMode gameMode;
		
		switch(mode)
		{
			case 0:
				gameMode = GameMode.SURVIVAL;
				break;
				
			case 1:
				gameMode = GameMode.CREATIVE;
		    	break;
			default:
				player.sendMessage(Lang.COMMAND_GAMEMODE_MUST_BE_IN_1_2.toString());
				return;
		}
		
		Player target = args.length > 1 ? core.getServer().getPlayer(args[1]) : player;
		
		if(target == null)
		{
			player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
			return;
		}
		
		String targetName = target.getName();
		
		String gameModeName = gameMode.toString().toLowerCase();
		
		if(target.getGameMode() == gameMode)
		{
			player.sendMessage(Lang.COMMAND_GAMEMODE_ALREADY.toString().replace(STRINGS[2],targetName).replace(STRINGS[0],gameModeName));
			return;
		}
		
		target.setGameMode(gameMode);
		player.sendMessage(Lang.COMMAND_GAMEMODE_SET.toString().replace(STRINGS[2],core.getPlayerManager().getMinecrafter(target).getRank().getColor() + targetName).replace(STRINGS[0],gameModeName));
		
		if(target != player) target.sendMessage(Lang.COMMAND_GAMEMODE_UPDATE.toString().replace(STRINGS[0],gameModeName));
	}
	
	private static final String[] STRINGS;
	
	// decodes two packed strings in turn: chunks XORed with a 7-key cycle, each chunk's length stored before it
	static
	{
		String[] decoded = new String[4];
		int index = 0;
		String packed = "b*'\u000e}j8}(;\u0002~ ";
		int packedLength = packed.length();
		int chunkLength = 10;
		int position = -1;
		boolean secondPart = false;
		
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
						key = 25;
						break;
					case 1:
						key = 77;
						break;
					case 2:
						key = 70;
						break;
					case 3:
						key = 99;
						break;
					case 4:
						key = 24;
						break;
					case 5:
						key = 7;
						break;
					default:
						key = 87;
						break;
				}
				
				chars[i] = (char) (chars[i] ^ key);
			}
			
			decoded[index++] = new String(chars).intern();
			
			if((position += chunkLength) < packedLength)
			{
				chunkLength = packed.charAt(position);
				continue;
			}
			
			if(secondPart) break;
			
			secondPart = true;
			packed = "b#'\u000e}z\u0008~,+\u0006uh3|";
			packedLength = packed.length();
			chunkLength = 6;
			position = -1;
		}
		
		STRINGS = decoded;
	}
}
