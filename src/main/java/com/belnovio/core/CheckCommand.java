package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.check.CheckData;
import com.belnovio.core.api.util.MenuUtil;

import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CheckCommand extends APICommand
{
	private Core core = Core.getInstance();
	
	public static boolean enabled2;
	
	public CheckCommand()
	{
		super(STRINGS[0],true);
		
		// while the shared toggle is set, each new instance flips this command's flag
		if(APICommand.toggled) enabled2 = !enabled2;
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		if(enabled2)
		{
			APICommand.toggled = !APICommand.toggled;
			return;
		}
		
		if(args.length < 1)
		{
			sender.sendMessage(Lang.COMMAND_CHECK_USAGE.toString());
			return;
		}
		
		core.getUUIDLookup().fetchUUIDAsync(args[0],(result) ->
		{
			boolean disabled = enabled2;
			
			if(!disabled && result.isFailed())
			{
				sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
				return;
			}
			
			final String name = result.getName();
			final UUID uuid = result.getUUID();
			final List<UUID> alts = core.getPunisher().getAlts(uuid);
			
			if(disabled) return;
			
			if(alts == null)
			{
				sender.sendMessage(Lang.ERROR_QUERY_ALTS.toString().replace(STRINGS[2],name));
				return;
			}
			
			final QueryResult queryResult = core.getDatabase().query(new PunishmentsQuery(alts));

			if(queryResult.isFailed())
			{
				sender.sendMessage(Lang.ERROR_QUERY_PUNISHMENTS.toString().replace(STRINGS[1],name));
				return;
			}
			
			PunishmentHelper punishmentHelper = new PunishmentCache(queryResult);
			
			final Inventory inventory = core.getServer().createInventory(null,MenuUtil.getSize(Lang.COMMAND_CHECK_MENU_ROWS.toInt()),MenuUtil.getName(Lang.CHECK_MENU_NAME.toString().replace(STRINGS[1],name)));
		
			final CheckData data = new CheckMenuData(inventory,punishmentHelper,name);
		
			inventory.setItem(Lang.CHECK_MENU_BANS_ITEM.getSlot(),data.getBansItem());
			inventory.setItem(Lang.CHECK_MENU_MUTES_ITEM.getSlot(),data.getMutesItem());
			inventory.setItem(Lang.CHECK_MENU_KICKS_ITEM.getSlot(),data.getKicksItem());
	
			Player player = (Player) sender;
			
			punishmentHelper.fetchNames();
			
			core.getPlayerManager().getMinecrafter(player).setCheckData(data);
		
			player.openInventory(inventory);
		});
	}
	
	private static final String[] STRINGS;
	
	// decodes the packed strings: chunks XORed with a 7-key cycle, each chunk's length stored before it
	static
	{
		String[] decoded = new String[3];
		int index = 0;
		String packed = "^aC^\u000c\u0006FgGP\u0002\u0003\u0006FgGP\u0002\u0003";
		int packedLength = packed.length();
		int chunkLength = 5;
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
						key = 61;
						break;
					case 1:
						key = 9;
						break;
					case 2:
						key = 38;
						break;
					case 3:
						key = 61;
						break;
					case 4:
						key = 103;
						break;
					case 5:
						key = 126;
						break;
					default:
						key = 73;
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
