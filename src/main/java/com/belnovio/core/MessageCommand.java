package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.util.StringUtil;
import com.belnovio.core.api.util.clickable.Clickable;
import com.belnovio.core.api.util.clickable.Message;

import java.util.Arrays;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageCommand extends APICommand {

	private Core core;
	private static final String[] strings;

	static {
		// Decodes the string table from two encoded blocks of length-prefixed chunks
		String[] decoded = new String[11];
		int index = 0;
		String data = "8\u0003`U\ro";
		int dataLength = "8\u0003`U\ro".length();
		int chunkLength = 6;
		int position = -1;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 59;
					break;
				case 4:
					key = 121;
					break;
				case 5:
					key = 18;
					break;
				default:
					key = 31;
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
			data = "8\u0004dI\u001ewk>\u00088\u0016lW\rwm>\u0003.\u0003b\u00098\u001d`H\nsx&\r\u00068\u0004lV\u001co\u00074\u0018lH\u0009wm\u00068\u001edV\u001co\u00047\u0015iW\u00088\u0003`U\u001dwm>\n \u001fw^Wak\"\u0016c";
			dataLength = "8\u0004dI\u001ewk>\u00088\u0016lW\rwm>\u0003.\u0003b\u00098\u001d`H\nsx&\r\u00068\u0004lV\u001co\u00074\u0018lH\u0009wm\u00068\u001edV\u001co\u00047\u0015iW\u00088\u0003`U\u001dwm>\n \u001fw^Wak\"\u0016c".length();
			chunkLength = 8;
			position = -1;
		}
		strings = decoded;
	}

	public MessageCommand() {
		super(strings[3], true);
		
		core = Core.getInstance();
		
		setAliases(Arrays.asList(strings[8], "m", strings[6], "w"));
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		
		if (args.length < 2) {
			player.sendMessage(Lang.COMMAND_MESSAGE_USAGE.toString());
			return;
		}
		
		Player target = core.getServer().getPlayer(args[0]);
		
		if (target == null) {
			player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
			return;
		}
		
		if (target == player) {
			player.sendMessage(Lang.COMMAND_MESSAGE_CANT_MESSAGE_YOURSELF.toString());
			return;
		}
		
		Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player);
		
		if (!minecrafter.isPrivateMessages()) {
			player.sendMessage(Lang.COMMAND_MESSAGE_YOUR_TURNED_OFF.toString());
			return;
		}
		
		String mute = minecrafter.handleMute();
		
		if (mute != null) {
			player.sendMessage(mute);
			return;
		}
		
		Minecrafter targetMinecrafter = core.getPlayerManager().getMinecrafter(target);
		
		if (!targetMinecrafter.isOnline()) {
			player.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
			return;
		}
		
		if (minecrafter.isIgnoring(target.getUniqueId())) {
			player.sendMessage(Lang.COMMAND_MESSAGE_YOU_HAVE_IGNORED_TARGET.toString());
			return;
		}
		
		if (!targetMinecrafter.isPrivateMessages()) {
			player.sendMessage(Lang.COMMAND_MESSAGE_TARGET_TURNED_OFF.toString());
			return;
		}
		
		if (targetMinecrafter.isIgnoring(player.getUniqueId())) {
			player.sendMessage(Lang.COMMAND_MESSAGE_TARGET_HAS_IGNORED_YOU.toString());
			return;
		}
		
		String playerName = player.getName();
		String targetName = target.getName();
		
		String playerRankName = minecrafter.getRank().getColor() + playerName;
		String targetRankName = targetMinecrafter.getRank().getColor() + targetName;
		
		String message = StringUtil.buildMessage(args, 1);
		
		minecrafter.setLastConvesation(targetName);
		targetMinecrafter.setLastConvesation(playerName);
		
		player.sendMessage(Lang.COMMAND_MESSAGE_FORMAT_TO.toString()
				.replace(strings[1], targetRankName)
				.replace(strings[4], message));
		
		ChatFilter filter = core.getChatManager().classifyMessage(message);
		boolean filtered = filter != null;
		boolean sendToOthers = true;
		
		if (filtered) {
			sendToOthers = filter.isSentToOthers();
		}
		
		boolean hasStaffPerm = player.hasPermission(strings[10]);
		
		String filterColor = sendToOthers
				? Lang.FILTER_SEND_TO_OTHERS_COLOR.toString()
				: Lang.FILTER_ONLY_STAFF_COLOR.toString();
		
		String filteredPrefix = filterColor + Lang.FILTERED_PREFIX.toString();
		
		String otherFormat = Lang.COMMAND_MESSAGE_FORMAT_OTHER.toString()
				.replace(strings[9], playerRankName)
				.replace(strings[1], targetRankName)
				.replace(strings[4], message);
		
		Clickable clickable = null;
		
		// A filtered message from a sender without the staff permission is shown to staff with a clickable prefix
		if (filtered && !hasStaffPerm) {
			sendToOthers = filter.isSentToOthers();
			String filterPlayer = player.getName();
			String filterName = filter.getCategory();
			String muteTime = filter.getMuteTime();
			
			clickable = new ClickableMessages();
			
			Message prefixMessage = clickable.addMessage(filteredPrefix);
			
			if (filterName != null) {
				prefixMessage.setHoverText(Lang.CLICK_TO_MUTE_FILTERED.toString()
						.replace(strings[7], filterPlayer)
						.replace(strings[2], filterName)
						.replace(strings[5], muteTime));
			}
			
			clickable.addMessage(otherFormat);
		}
		
		if (filtered && !hasStaffPerm) {
			TextComponent component = clickable.build();
			
			core.getPlayerManager().getPlayersWithPermission(strings[10]).forEach(p -> {
				p.spigot().sendMessage(component);
			});
		}
		
		boolean staffNeedsMessage = filtered && hasStaffPerm;
		boolean targetNeedsMessage = false;
		
		// A filtered message is not sent directly to a target with the staff permission
		if (hasStaffPerm || sendToOthers) {
			boolean targetIsStaff = target.hasPermission(strings[10]);
			targetNeedsMessage = !filtered || !targetIsStaff;
		}
		
		if (targetNeedsMessage) {
			target.sendMessage(Lang.COMMAND_MESSAGE_FORMAT_FROM.toString()
					.replace(strings[9], playerRankName)
					.replace(strings[4], message));
		}
		
		if (staffNeedsMessage) {
			player.sendMessage(Lang.FILTER_NOTE.toString()
					.replace(strings[2], filter.getKey())
					.replace(strings[0], filter.isSentToOthers() + ""));
		}
		
		core.sendConsole((filtered ? filteredPrefix + " " : "") + otherFormat);
	}

}
