/*
 * Flips a player's global chat flag with setGlobalChat and returns the new value; the constructor
 * hands ToggleCommand the command name "togglechat" and three Lang texts.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

public class ToggleChatCommand extends ToggleCommand {

	public ToggleChatCommand() {
		super("togglechat", Lang.COMMAND_TOGGLE_GLOBAL_CHAT_NAME.toString(), Lang.COMMAND_TOGGLE_GLOBAL_CHAT_ENABLE.toString(), Lang.COMMAND_TOGGLE_GLOBAL_CHAT_DISABLE.toString());
	}

	@Override
	public boolean toggle(Minecrafter minecrafter) {
		boolean value = !minecrafter.isGlobalChat();
		minecrafter.setGlobalChat(value);
		return value;
	}

}
