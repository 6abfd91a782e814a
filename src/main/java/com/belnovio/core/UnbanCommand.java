/*
 * Unban command that passes the unban punishment type and its usage text to the shared punishment
 * command logic.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class UnbanCommand extends PunishCommand {
	
	public static int count = 0;

	public UnbanCommand() {
		super(PunishmentType.UNBAN, Lang.COMMAND_UNBAN_USAGE.toString());
	}
	
}
