package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

public class ListCommand extends APICommand {
	
	private Core core;
	private static final String[] strings;

	static {
		// Decodes the string table from two encoded blocks of length-prefixed chunks
		String[] decoded = new String[7];
		int index = 0;
		String data = "\u0007\u001c2\u0019AA.\u000f\u0011\u0005\u0007\u0001?\u0000E\u0003\u000b\u00041\u0004\u0010\u0005-\u000c\u0008\u0007\u00030\u0014QJ9\u0001";
		int dataLength = "\u0007\u001c2\u0019AA.\u000f\u0011\u0005\u0007\u0001?\u0000E\u0003\u000b\u00041\u0004\u0010\u0005-\u000c\u0008\u0007\u00030\u0014QJ9\u0001".length();
		int chunkLength = 9;
		int position = -1;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
				case 0:
					key = 124;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 120;
					break;
				case 4:
					key = 56;
					break;
				case 5:
					key = 36;
					break;
				default:
					key = 92;
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "\u0007\u001e?\u0016SW!\u0006\u0013\u00022\u0011VA";
			dataLength = "\u0007\u001e?\u0016SW!\u0006\u0013\u00022\u0011VA".length();
			chunkLength = 7;
			position = -1;
		}
		strings = decoded;
	}

	public ListCommand() {
		super(strings[3], false);
		
		core = Core.getInstance();
		
		setAliases(Arrays.asList(strings[2], strings[6]));
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		List<Minecrafter> minecrafters = core.getPlayerManager().getOnlineMinecrafters();
		
		if (minecrafters.isEmpty()) {
			sender.sendMessage(Lang.COMMAND_LIST_NO_PLAYERS_ONLINE.toString());
			return;
		}

		StringBuilder ranks = new StringBuilder();
		List<Rank> rankList = core.getRankManager().getRanks();
		rankList.sort(RankCommand.priorityComparator);
		for (Rank rank : rankList) {
			ranks.append(rank.getColor() + rank.getName()).append(Lang.COMMAND_LIST_RANK_SEPARATOR);
		}
		String ranksString = ranks.toString();
		String rankNames = ranksString.substring(0, ranksString.length() - Lang.COMMAND_LIST_RANK_SEPARATOR.toString().length());
		
		StringBuilder players = new StringBuilder();
		minecrafters.sort(StringUtil.COMPARATOR);
		minecrafters.forEach(m -> players.append(m.getRank().getColor() + m.getName()).append(Lang.COMMAND_LIST_PLAYERS_SEPARATOR));
		String playersString = players.toString();
		String playerNames = playersString.substring(0, playersString.length() - Lang.COMMAND_LIST_PLAYERS_SEPARATOR.toString().length());
		
		sender.sendMessage(Lang.COMMAND_LIST_MESSAGE.toString().replace(strings[5], rankNames)
				.replace(strings[4], minecrafters.size() + "")
				.replace(strings[1], core.getServer().getMaxPlayers() + "")
				.replace(strings[0], playerNames));
	}

}
