package com.belnovio.core;

import com.belnovio.core.api.handler.ChatHandler;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.clickable.Clickable;
import com.belnovio.core.api.util.clickable.Message;
import com.belnovio.core.api.util.color.CustomColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatManager {

	private static final Pattern advertPattern;
	private static final Pattern urlPattern;
	private static final List<String> cleanLinkWords;
	private Core core = Core.getInstance();
	private List<ChatFilter> filters = new ArrayList<>();
	private boolean chatLocked;
	private int slowModeSeconds;
	public static int flag;
	private static final String[] strings;

	static {
		String[] decoded = new String[81];
		int count = 0;

		String encoded = "FErxj";
		int encodedLength = "FErxj".length();
		char chunkLength = '\u0005';
		int offset = -1;
		do {
			offset++;
			decoded[count++] = decode(encoded.substring(offset, offset + chunkLength));
			offset += chunkLength;
			if (offset < encodedLength)
				chunkLength = encoded.charAt(offset);
		} while (offset < encodedLength);

		encoded = "RFupk]\u0009AFhm}\u001fD\u0006\u001d\u0003\u001a\u0002q\u0004AXwq\u0004ZFzh\u0004ZQip\u000eJ]nx A\u001aD[r~fA\n\u0006ZZii{P\u0008RBnxhI\u0006T\u0006R\\}pk]2\u0007\u0018G-#\u0019#R\u00030.s|Pr\u00021$S[O\u0005\u0001aA {N\u0004\u000bAf?\u000cMTn2F>\rGtI-1=]P\u0003\u0006AS\u007fvkR\u000eJ]nx S\nHTz~fA\n\u0005E]ox|\u0003ASd\u0005@Vurz\u0007}ZnxoT\r\u0009R_yn}A\u0019LOF\u0007\u0018G|#ZN\u0004\u000b1@u\u0012RTn25mO\u0013U\\yirO\u000cNNyhrU\rUGwajE\u0002J]`pk\\\u0017FN{zrT\u0015UJegrC\u0012\\P5Al\u000eT\u0005DGhx.\u0006ZFimgD\u0006J@yigN\u0002\u001eV\u0002@B\u000bAS\u007fv{S\u001f][ss\u0005^EkA \u0008AFhm}\u001aQ\u0006\u0005J^sj`\u0003M]d\u0004HAx{\u0004MSqs\u0007\\\\u~aD\u001b\u0006RAysz]\u0005ZG\u007fv}\u0003O_p\u0007NWhokK\n\u0004MGq\u007f\u0006K^srjY\u0004ZE}i\u0002LH\u0003^Fz\naSn|}S\u0013L\\h\u0004E[rv\u0009uBgM{N\u001d]O\u0007`\\ohbT\r\u0009K@}t`D\u001bHV\u000cGW\u007fvwO\u000b[Ayqh\u0007AFhm4\u000fQ\u0014J]nx M\u000b]W\u007fuoTPKKl|}S\u0004F_zz\u0004J@}m\u0008YShukT\u0017J\u0007ASp{yI\n\u0002\u0018V\u0008RTuqzE\u000cT\u000bhVjx|T\u0017Z[rz\u0010J]nx C\u0016HF2\u007fwP\u001fZA\u0004AW\u007fv\u0014J]nx S\u0012FE\u007fuoTPKKl|}S\u0008ZQnxyY\u0011\\\u0005D]nr`\u0006G[hjgT\u0004[Wwi\u000fJ]nx C\u0016HF2~aL\u0011[\u0006R@}se]\u0004\\[sm\u0004zB}p\u0003\u0009\u001fo\u0004SJ\u007fk\u0004CWnv\u0008\\\\us}T\u001fE\u0004NFzr\u0004ZB}p\u0006M[qjgT\u0003BKo\u0008@_~xmI\u0012L\u0006XEyozY\nJ]nx S\nHTz\u000bB[pdaU\u000cZWp{\u0008]]dtmI\nP";
		encodedLength = "RFupk]\u0009AFhm}\u001fD\u0006\u001d\u0003\u001a\u0002q\u0004AXwq\u0004ZFzh\u0004ZQip\u000eJ]nx A\u001aD[r~fA\n\u0006ZZii{P\u0008RBnxhI\u0006T\u0006R\\}pk]2\u0007\u0018G-#\u0019#R\u00030.s|Pr\u00021$S[O\u0005\u0001aA {N\u0004\u000bAf?\u000cMTn2F>\rGtI-1=]P\u0003\u0006AS\u007fvkR\u000eJ]nx S\nHTz~fA\n\u0005E]ox|\u0003ASd\u0005@Vurz\u0007}ZnxoT\r\u0009R_yn}A\u0019LOF\u0007\u0018G|#ZN\u0004\u000b1@u\u0012RTn25mO\u0013U\\yirO\u000cNNyhrU\rUGwajE\u0002J]`pk\\\u0017FN{zrT\u0015UJegrC\u0012\\P5Al\u000eT\u0005DGhx.\u0006ZFimgD\u0006J@yigN\u0002\u001eV\u0002@B\u000bAS\u007fv{S\u001f][ss\u0005^EkA \u0008AFhm}\u001aQ\u0006\u0005J^sj`\u0003M]d\u0004HAx{\u0004MSqs\u0007\\\\u~aD\u001b\u0006RAysz]\u0005ZG\u007fv}\u0003O_p\u0007NWhokK\n\u0004MGq\u007f\u0006K^srjY\u0004ZE}i\u0002LH\u0003^Fz\naSn|}S\u0013L\\h\u0004E[rv\u0009uBgM{N\u001d]O\u0007`\\ohbT\r\u0009K@}t`D\u001bHV\u000cGW\u007fvwO\u000b[Ayqh\u0007AFhm4\u000fQ\u0014J]nx M\u000b]W\u007fuoTPKKl|}S\u0004F_zz\u0004J@}m\u0008YShukT\u0017J\u0007ASp{yI\n\u0002\u0018V\u0008RTuqzE\u000cT\u000bhVjx|T\u0017Z[rz\u0010J]nx C\u0016HF2\u007fwP\u001fZA\u0004AW\u007fv\u0014J]nx S\u0012FE\u007fuoTPKKl|}S\u0008ZQnxyY\u0011\\\u0005D]nr`\u0006G[hjgT\u0004[Wwi\u000fJ]nx C\u0016HF2~aL\u0011[\u0006R@}se]\u0004\\[sm\u0004zB}p\u0003\u0009\u001fo\u0004SJ\u007fk\u0004CWnv\u0008\\\\us}T\u001fE\u0004NFzr\u0004ZB}p\u0006M[qjgT\u0003BKo\u0008@_~xmI\u0012L\u0006XEyozY\nJ]nx S\nHTz\u000bB[pdaU\u000cZWp{\u0008]]dtmI\nP".length();
		chunkLength = '\u0006';
		offset = -1;
		do {
			offset++;
			decoded[count++] = decode(encoded.substring(offset, offset + chunkLength));
			offset += chunkLength;
			if (offset < encodedLength)
				chunkLength = encoded.charAt(offset);
		} while (offset < encodedLength);

		strings = decoded;
		advertPattern = Pattern.compile(strings[11]);
		urlPattern = Pattern.compile(strings[19]);
		cleanLinkWords = Lang.CLEAN_LINKS.toList();
	}

	// XORs each character with a key that repeats every seven characters
	private static String decode(String chunk) {
		char[] chars = chunk.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 29;
					break;
				case 4:
					key = 14;
					break;
				case 5:
					key = 32;
					break;
				default:
					key = 126;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public ChatManager() {
		this.addDefaultFilters();
	}

	public boolean isChatLocked() {
		return chatLocked;
	}

	public int getSlowModeSeconds() {
		return slowModeSeconds;
	}

	public boolean setChatLocked(boolean chatLocked) {
		this.chatLocked = chatLocked;
		return chatLocked;
	}

	public int setSlowModeSeconds(int slowModeSeconds) {
		this.slowModeSeconds = slowModeSeconds;
		return slowModeSeconds;
	}

	public void handleChat(Player player, String message, AsyncPlayerChatEvent event) {
		Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(player);

		String muteMsg = minecrafter.handleMute();
		if (muteMsg != null) {
			player.sendMessage(muteMsg);
			return;
		}

		long now = System.currentTimeMillis();
		if (!player.hasPermission(strings[57])) {
			if (minecrafter.handleChatSpam())
				return;
			else if (now - minecrafter.getLastChatTime() < 2000) {
				player.sendMessage(Lang.CHAT_COOLDOWN.toString());
				return;
			}
			minecrafter.setLastChatTime(now);
		}

		Rank rank = minecrafter.getRank();
		String playerName = player.getName();

		if (player.hasPermission(strings[7])) {
			boolean adminChatForce = minecrafter.isAdminChat();
			if (adminChatForce || message.startsWith("#")) {
				if (!adminChatForce && message.length() < 2) {
					player.sendMessage(Lang.ADMIN_CHAT_USAGE.toString());
					return;
				}

				this.core.getSyncManager().sendAdminChat(rank.getColor() + playerName, !adminChatForce ? message.substring(message.substring(1, 2).equals(" ") ? 2 : 1) : message);
				return;
			}
		}

		if (player.hasPermission(strings[13])) {
			boolean staffChatForce = minecrafter.isStaffChat();
			if (staffChatForce || message.startsWith("@")) {
				if (!staffChatForce && message.length() < 2) {
					player.sendMessage(Lang.STAFF_CHAT_USAGE.toString());
					return;
				}

				this.core.getSyncManager().sendStaffChat(rank.getColor() + playerName, !staffChatForce ? message.substring(message.substring(1, 2).equals(" ") ? 2 : 1) : message);
				return;
			}
		}

		boolean handlersAccepted = true;
		for (ChatHandler handler : this.core.getChatHandlers()) {
			if (!handler.handleChat(player, message, rank.getColor() + playerName)) {
				handlersAccepted = false;
				break;
			}
		}

		if (handlersAccepted) {
			boolean allowChat = minecrafter.isGlobalChat();
			if (!allowChat) {
				player.sendMessage(Lang.CHAT_TURNED_OFF.toString());
				return;
			}

			allowChat = this.chatLocked;
			if (allowChat && !player.hasPermission(strings[49])) {
				player.sendMessage(Lang.CHAT_MUTED.toString());
				return;
			} else
				allowChat = player.hasPermission(strings[59]);

			if (!allowChat && this.slowModeSeconds != 0) {
				int seconds = (int) ((now - minecrafter.getLastChatMessage()) / 1000L);
				if (this.slowModeSeconds != 0 && seconds < this.slowModeSeconds) {
					player.sendMessage(Lang.CHAT_SLOWED.toString().replace(strings[1], (this.slowModeSeconds - seconds) + ""));
					return;
				}
			}
			minecrafter.setLastChatMessage(now);

			if (this.core.isFormatChat()) {
				String color = rank.getColor();

				CustomColor customColor = minecrafter.getCustomColor();
				if (customColor != null && player.hasPermission(strings[64])) {
					color = customColor.getColor().toString();
				}

				String prefix = rank.getPrefix();
				String prefixFormat = ChatColor.stripColor(prefix).length() == 0 ? Lang.EMPTY_PREFIX_FORMAT.toString().replace(strings[9], prefix) : Lang.PREFIX_FORMAT.toString().replace(strings[9], prefix);

				String chatMessage = Lang.CHAT_FORMAT.toString().replace(strings[65], prefixFormat).replace(strings[10], color + player.getName()).replace(strings[18], message);
				player.sendMessage(chatMessage);

				ChatFilter filter = this.classifyMessage(message);
				TextComponent textComponent = null;

				boolean sentToOthers = true, classified = filter != null, senderIsStaff = player.hasPermission(strings[78]);
				if (classified && !senderIsStaff) {
					sentToOthers = filter.isSentToOthers();
					String category = filter.getCategory(), muteTime = filter.getMuteTime();

					Clickable clickable = new ClickableMessages();
					Message filteredPrefix = clickable.addMessage((sentToOthers ? Lang.FILTER_SEND_TO_OTHERS_COLOR : Lang.FILTER_ONLY_STAFF_COLOR).toString() + Lang.FILTERED_PREFIX.toString());
					if (category != null)
						filteredPrefix.setHoverText(Lang.CLICK_TO_MUTE_FILTERED.toString().replace(strings[10], playerName).replace(strings[55], category).replace(strings[1], muteTime)).setCommand(strings[20] + playerName + " " + muteTime + " " + category + strings[68]);
					clickable.addMessage(chatMessage);

					textComponent = clickable.build();
				}

				for (Minecrafter recipient : this.core.getPlayerManager().getMinecrafters()) {
					if (recipient.isGlobalChat() && recipient.isOnline()) {
						Player recipientPlayer = recipient.getPlayer();
						if (player == recipientPlayer)
							continue;

						boolean recipientIsStaff = recipientPlayer.hasPermission(strings[78]);
						if (!sentToOthers && !recipientIsStaff)
							continue;

						if (classified && !senderIsStaff && recipientIsStaff)
							recipientPlayer.spigot().sendMessage(textComponent);
						else
							recipientPlayer.sendMessage(chatMessage);
					}
				}

				if (classified && senderIsStaff)
					player.sendMessage(Lang.FILTER_NOTE.toString().replace(strings[55], filter.getKey()).replace(strings[33], filter.isSentToOthers() + ""));

				this.core.sendConsole(textComponent != null ? textComponent.toLegacyText() : chatMessage);
			} else {
				event.setCancelled(false);
			}
		}
	}

	public ChatFilter classifyMessage(String message) {
		String sanitized = message.toLowerCase()
				.replace("0", "o").replace("1", "i").replace("3", "e").replace("4", "a")
				.replace("5", "s").replace("7", "t").replace("@", "a").replace("$", "s").replace("!", "i")
				.replaceAll(strings[44], "")
				.trim(); //sanitize message

		// collapse runs of the same character
		StringBuilder builder = new StringBuilder();
		char lastChar = 0;
		for (char c : sanitized.toCharArray()) {
			if (c > 127 && this.core.isBlockUnicode())
				return new ChatFilter(this, strings[32], false, null, null, null);
			if (c != lastChar)
				builder.append(c);
			lastChar = c;
		}

		String finalMessage = builder.toString();
		if (finalMessage.equals(""))
			return new ChatFilter(this, "", false, strings[67], strings[3], null);

		boolean contains = Arrays.stream(finalMessage.split(" ")).filter(arg -> arg.startsWith(strings[73])).findFirst().isPresent();
		if (contains)
			return new ChatFilter(this, strings[73], false, strings[67], strings[3], null);

		contains = Arrays.stream(finalMessage.split(" ")).filter(arg -> arg.startsWith(strings[29])).findFirst().isPresent();
		if (contains)
			return new ChatFilter(this, strings[29], false, strings[17], strings[54], null);

		contains = Arrays.stream(finalMessage.split(" ")).filter(arg ->
				arg.equals(strings[0]) || arg.startsWith(strings[36]) ||
						arg.startsWith(strings[40]) || arg.startsWith(strings[63])).findFirst().isPresent();
		if (contains)
			return new ChatFilter(this, strings[80], true, null, null, null);

		contains = Arrays.stream(finalMessage.split(" ")).filter(arg ->
				arg.startsWith(strings[12])
						|| arg.equals(strings[15])).findFirst().isPresent();
		if (contains)
			return new ChatFilter(this, strings[25], true, null, null, null);

		String joinedMessage = finalMessage.replace(" ", "");
		Optional<ChatFilter> possibleFilter = this.filters.stream().filter(entry -> joinedMessage.contains(entry.getKey())).findFirst();
		ChatFilter filter = possibleFilter.isPresent() ? possibleFilter.get() : null;
		if (filter == null) {
			String stripped = message.toLowerCase().replace(",", ".");
			String linkMessage = stripped.replaceAll(strings[2], "").replaceAll(strings[26], "").replace(" ", "");

			// whitelisted links are not flagged
			if (!cleanLinkWords.stream().filter(word -> linkMessage.toLowerCase().contains(word)).findFirst().isPresent()) {
				if (urlPattern.matcher(linkMessage).matches())
					return new ChatFilter(this, strings[43], false, strings[56], strings[23], null);
				else if (advertPattern.matcher(linkMessage).matches())
					return new ChatFilter(this, strings[24], false, strings[56], strings[23], null);
			}

			for (String token : message.toLowerCase().replace(strings[48], "").replace(strings[27], "").trim().split(" ")) {
				if (cleanLinkWords.stream().filter(word -> token.toLowerCase().contains(word)).findFirst().isPresent())
					continue;
				if (urlPattern.matcher(token).matches())
					return new ChatFilter(this, strings[43], false, strings[56], strings[23], null);
				else if (advertPattern.matcher(token).matches())
					return new ChatFilter(this, strings[24], false, strings[56], strings[23], null);
			}

		} else {
			return possibleFilter.get();
		}

		return null;
	}

	private void addDefaultFilters() {
		this.filters.add(new ChatFilter(this, strings[75], false, strings[42], strings[54], null));
		this.filters.add(new ChatFilter(this, strings[79], false, strings[42], strings[54], null));
		this.filters.add(new ChatFilter(this, strings[47], false, strings[42], strings[54], null));
		this.filters.add(new ChatFilter(this, strings[71], true, strings[42], strings[54], null));
		this.filters.add(new ChatFilter(this, strings[30], false, strings[67], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[77], false, strings[67], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[69], false, strings[67], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[4], false, strings[67], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[66], false, strings[67], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[16], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[61], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[14], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[21], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[37], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[76], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[22], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[74], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[62], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[53], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[28], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[6], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[52], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[46], false, strings[45], strings[3], null));
		this.filters.add(new ChatFilter(this, strings[39], false, strings[17], strings[54], null));
		this.filters.add(new ChatFilter(this, strings[31], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[51], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[58], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[41], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[5], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[72], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[50], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[35], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[34], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[8], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[60], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[38], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[70], true, null, null, null));
		this.filters.add(new ChatFilter(this, strings[15], true, null, null, null));
	}
}
