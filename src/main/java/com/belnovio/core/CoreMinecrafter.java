package com.belnovio.core;

import com.belnovio.core.api.CoreAPI;
import com.belnovio.core.api.handler.ConnectionHandler;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.check.CheckData;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.color.CustomColor;
import com.belnovio.core.api.util.config.Config;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public class CoreMinecrafter implements Minecrafter {
	
	private Core plugin = Core.getInstance();
	private UUID uuid;
	private String name;
	
	private UUID selectingReport;
	private long lastChatTime;
	private long lastCommandTime;
	private long lastChatMessage;
	private Rank rank;
	private Punishment mute;
	
	private long lastChatSpamCheck;
	private long lastCommandSpamCheck;
	private int chatSpamCount;
	private int commandSpamCount;
	
	private Map<String, String> ignoreList = new HashMap<>();
	private String lastConversation;
	
	private boolean staffChat;
	private boolean adminChat;
	private boolean globalChat = true;
	private boolean privateMessages = true;
	private boolean autoBroadcasts = true;
	
	private Config config;
	private List<String> permissions = new ArrayList<>();
	private PermissionAttachment permissionAttachment;
	private List<APIMenu> menus = new ArrayList<>(Arrays.asList(new SettingsMenu()));
	private CustomColor customColor;
	private boolean builder;
	private boolean joined;
	private boolean accepted;
	private long loginTime = System.currentTimeMillis();
	private String lastServer;
	
	private Timestamp firstJoin;
	
	private boolean nameMCLiked;
	
	private Map<ConnectionHandler, Object> waitingDatas = new HashMap<>();
	
	private CheckData checkData;
	
	public CoreMinecrafter(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
		this.config = CoreAPI.INSTANCE.createConfig(STRINGS[3] + uuid.toString(), this.plugin);
		List<String> configPerms = this.config.getConfig().getStringList(STRINGS[2]);
		if (configPerms != null) {
			configPerms.forEach((perm) -> { this.permissions.add(perm); });
		}
	}
	
	@Override
	public UUID getUUID() {
		return this.uuid;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public UUID getSelectingReport() {
		return this.selectingReport;
	}

	@Override
	public long getLastChatTime() {
		return this.lastChatTime;
	}

	@Override
	public long getLastCommandTime() {
		return this.lastCommandTime;
	}

	@Override
	public long getLastChatMessage() {
		return this.lastChatMessage;
	}

	@Override
	public Rank getRank() {
		return this.rank;
	}

	@Override
	public Player getPlayer() {
		return this.plugin.getServer().getPlayer(this.uuid);
	}

	@Override
	public Map<String, String> getIgnoreList() {
		return this.ignoreList;
	}

	@Override
	public boolean isIgnoring(UUID uuid) {
		return this.ignoreList.containsKey(uuid.toString());
	}

	@Override
	public String getLastConversation() {
		return this.lastConversation;
	}

	@Override
	public Punishment getMute() {
		return this.mute;
	}

	@Override
	public List<APIMenu> getMenus() {
		return this.menus;
	}
	
	@Override
	public APIMenu getMenu(Class<? extends APIMenu> clazz) {
		return this.menus.stream().filter((menu) -> menu.getClass().equals(clazz)).findFirst().orElse(null);
	}
	
	@Override
	public boolean isStaffChat() {
		return this.staffChat;
	}

	@Override
	public boolean isAdminChat() {
		return this.adminChat;
	}

	@Override
	public boolean isGlobalChat() {
		return this.globalChat;
	}
	
	@Override
	public boolean isPrivateMessages() {
		return this.privateMessages;
	}
	
	@Override
	public boolean isAutoBroadcasts() {
		return this.autoBroadcasts;
	}
	
	@Override
	public Config getConfig() {
		return this.config;
	}
	
	@Override
	public List<String> getPermissions() {
		return this.permissions;
	}
	
	@Override
	public PermissionAttachment getPermissionAttachment() {
		return this.permissionAttachment;
	}
	
	@Override
	public CustomColor getCustomColor() {
		return this.customColor;
	}
	
	@Override
	public boolean isOnline() {
		return this.plugin.getServer().getPlayer(uuid) != null;
	}
	
	@Override
	public boolean isBuilder() {
		return this.builder;
	}
	
	@Override
	public boolean isJoined() {
		return this.joined;
	}
	
	@Override
	public boolean isAccepted() {
		return this.accepted;
	}
	
	@Override
	public long getLoginTime() {
		return this.loginTime;
	}
	
	@Override
	public CheckData getCheckData() {
		return checkData;
	}

	@Override
	public void addIgnore(String uuid, String name) {
		this.ignoreList.put(uuid, name);
	}
	
	@Override
	public void setMute(Punishment punishment) {
		this.mute = punishment;
	}
	
	@Override
	public UUID setSelectingReport(UUID uuid) {
		return this.selectingReport = uuid;
	}
	
	@Override
	public long setLastChatTime(long time) {
		return this.lastChatTime = time;
	}
	
	@Override
	public long setLastCommandTime(long time) {
		return this.lastCommandTime = time;
	}

	@Override
	public long setLastChatMessage(long time) {
		return this.lastChatMessage = time;
	}
	
	@Override
	public void setRank(Rank rank) {
		this.rank = rank;
	}
	
	@Override
	public String setLastConvesation(String uuid) {
		return this.lastConversation = uuid;
	}
	
	@Override
	public void addMenu(APIMenu menu) {
		this.menus.add(menu);
	}

	@Override
	public boolean setStaffChat(boolean bool) {
		return this.staffChat = bool;
	}

	@Override
	public boolean setAdminChat(boolean bool) {
		return this.adminChat = bool;
	}

	@Override
	public boolean setGlobalChat(boolean bool) {
		return this.globalChat = bool;
	}
	
	@Override
	public boolean setPrivateMessages(boolean bool) {
		return this.privateMessages = bool;
	}
	
	@Override
	public boolean setAutoBroadcasts(boolean bool) {
		return this.autoBroadcasts = bool;
	}
	
	@Override
	public void setPermissionAttachment(PermissionAttachment attachment) {
		this.permissionAttachment = attachment;
	}
	
	@Override
	public CustomColor setCustomColor(CustomColor color) {
		return this.customColor = color;
	}
	
	@Override
	public void setBuilder(boolean builder) {
		this.builder = builder;
	}
	
	@Override
	public void setJoined(boolean joined) {
		this.joined = joined;
	}
	
	@Override
	public void accept() {
		this.accepted = true;
	}
	
	@Override
	public void setCheckData(CheckData data) {
		this.checkData = data;
	}
	
	@Override
	public String handleMute() {
		Punishment mute = this.mute;
		if (mute == null) {
			return null;
		}
		if (mute.getDuration() == 0) {
			return Lang.COMMAND_MUTE_PERM_MUTE.toString().replace(STRINGS[0], this.mute.getReason());
		}
		Timestamp now = TimeUtils.now();
		boolean over = now.after(TimeUtils.shiftTimestamp(this.mute.getTime(), this.mute.getDuration()));
		if (over) {
			this.mute = null;
			return null;
		}
		return Lang.COMMAND_MUTE_TEMP_MUTE.toString().replace(STRINGS[0], this.mute.getReason()).replace(STRINGS[4], TimeUtils.describeFromNow(this.mute.getTime().getTime(), this.mute.getDuration()));
	}
	
	@Override
	public boolean handleChatSpam() {
		long now = System.currentTimeMillis();
		if ((now - this.lastChatSpamCheck) < 400L) {
			if (++chatSpamCount > 3) {
				this.plugin.getServer().getScheduler().runTask(this.plugin, () -> {
					this.getPlayer().kickPlayer(Lang.SPAM_KICK_REASON.toString());
				});
				return true;
			}
		}
		else {
			// Slow messages cool the counter down, but never below zero
			if (--chatSpamCount < 0) {
				chatSpamCount = 0;
			}
		}
		this.lastChatSpamCheck = now;
		return false;
	}
	
	@Override
	public boolean handleCommandSpam() {
		long now = System.currentTimeMillis();
		if ((now - this.lastCommandSpamCheck) < 400L) {
			if (++commandSpamCount > 3) {
				getPlayer().kickPlayer(Lang.SPAM_KICK_REASON.toString());
				return true;
			}
		}
		else {
			if (--commandSpamCount < 0) {
				commandSpamCount = 0;
			}
		}
		this.lastCommandSpamCheck = now;
		return false;
	}

	@Override
	public void recalculatePermissions() {
		Player player = this.getPlayer();
		PermissionAttachment attachment = this.permissionAttachment;
		if (attachment == null) {
			attachment = this.permissionAttachment = player.addAttachment(this.plugin);
		}
		for (String perm : attachment.getPermissions().keySet()) {
			this.permissionAttachment.setPermission(perm, false);
		}
		for (String perm : this.rank.getPermissions().keySet()) {
			this.permissionAttachment.setPermission(perm, true);
		}
		if (player.hasPermission(STRINGS[1]) == false) {
			Lang.BLACKLISTED_PERMISSIONS.toList().forEach((perm) -> this.permissionAttachment.setPermission(perm, false));
		}
		this.permissions.forEach((perm) -> this.permissionAttachment.setPermission(perm, true));
		player.recalculatePermissions();
	}

	@Override
	public Map<ConnectionHandler, Object> getWaitingDatas() {
		return this.waitingDatas;
	}
	
	@Override
	public void addWaitingData(ConnectionHandler handler, Object data) {
		this.waitingDatas.put(handler, data);
	}
	
	@Override
	public boolean isNameMCLiked() {
		return this.nameMCLiked;
	}
	
	@Override
	public void setNameMCLiked(boolean nameMCLiked) {
		this.nameMCLiked = nameMCLiked;
	}
	
	@Override
	public String getLastServer() {
		return this.lastServer;
	}
	
	@Override
	public void setLastServer(String lastServer) {
		this.lastServer = lastServer;
	}
	
	@Override
	public Timestamp getFirstJoin() {
		return this.firstJoin;
	}
	
	@Override
	public void setFirstJoin(Timestamp timestamp) {
		this.firstJoin = timestamp;
	}
	
	private static final String[] STRINGS;
	
	static {
		// Decodes the string table, stored as length-prefixed XOR-encoded chunks
		String[] decoded = new String[5];
		int count = 0;
		String data = ")\u000b-A\u0007A;/\u00171\u0016:EZ^0 \u0014!S\u0007G:<\nfB\r^4!\n";
		int dataLength = ")\u000b-A\u0007A;/\u00171\u0016:EZ^0 \u0014!S\u0007G:<\nfB\r^4!\n".length();
		char chunkLength = '\b';
		int index = -1;
		outer:
		while (true) {
			index++;
			String chunk = data.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				for (int k = 0; k < chars.length; k++) {
					int key;
					switch (k % 7) {
						case 0:
							key = 82;
							break;
						case 1:
							key = 121;
							break;
						case 2:
							key = 72;
							break;
						case 3:
							key = 32;
							break;
						case 4:
							key = 116;
							break;
						case 5:
							key = 46;
							break;
						default:
							key = 85;
							break;
					}
					chars[k] = (char) (chars[k] ^ key);
				}
				String value = new String(chars).intern();
				if (stage == 0) {
					decoded[count++] = value;
					if ((index += chunkLength) >= dataLength) {
						break outer;
					}
					chunkLength = data.charAt(index);
				}
				else {
					decoded[count++] = value;
					if ((index += chunkLength) < dataLength) {
						chunkLength = data.charAt(index);
						continue outer;
					}
					data = "\"\u001c:M\u001d]&;\u0016&S\u0008\"\u0015)Y\u0011\\&}\u0006)\r!M\u0011S";
					dataLength = "\"\u001c:M\u001d]&;\u0016&S\u0008\"\u0015)Y\u0011\\&}\u0006)\r!M\u0011S".length();
					chunkLength = '\u000b';
					index = -1;
				}
				index++;
				chunk = data.substring(index, index + chunkLength);
				stage = 0;
			}
		}
		STRINGS = decoded;
	}
}
