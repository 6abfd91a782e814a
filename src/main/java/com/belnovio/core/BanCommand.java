/*
 * Binds the shared punish command to the ban type and its localized usage message.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class BanCommand extends PunishCommand {

	public BanCommand() {
		super(PunishmentType.BAN, Lang.COMMAND_BAN_USAGE.toString());
	}

}
