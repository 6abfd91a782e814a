/*
 * Sends one line of a colored message list per run to online players with auto broadcasts switched
 * on, cycling back to the first line after the last.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.List;

import org.bukkit.scheduler.BukkitRunnable;

public class AutoBroadcastTask extends BukkitRunnable {
	
	private static final List<String> messages = Lang.AUTO_BROADCATS.toColoredList();
	private Core plugin;
	
	/**
	 * Starts at -1 so the first run's pre-increment selects index 0.
	 */
	private int broadcastIndex = -1;
	
	public AutoBroadcastTask(Core plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		// Wraps to 0 once the index passes the last message.
		if (++this.broadcastIndex >= messages.size()) {
			this.broadcastIndex = 0;
		}
		String message = messages.get(this.broadcastIndex);
		this.plugin.getPlayerManager().streamOnlineMinecrafters().filter(Minecrafter::isAutoBroadcasts).forEach((mc) -> mc.getPlayer().sendMessage(message));
	}
}
