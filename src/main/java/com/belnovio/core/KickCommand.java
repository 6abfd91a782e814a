/*
 * Kick command: all handling comes from PunishCommand, set up with the kick punishment type and
 * its usage text.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class KickCommand extends PunishCommand
{
    public static boolean silent;
    
    public KickCommand() {
        super(PunishmentType.KICK, Lang.COMMAND_KICK_USAGE.toString());
    }
}
