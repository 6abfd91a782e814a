/*
 * Defines a command that hands the mute punishment type and mute usage text to PunishCommand.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class MuteCommand extends PunishCommand
{
	public MuteCommand()
	{
		super(PunishmentType.MUTE,Lang.COMMAND_MUTE_USAGE.toString());
	}
}
