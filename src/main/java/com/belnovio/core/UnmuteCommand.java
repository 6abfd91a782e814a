/*
 * Sets up the unmute command by giving the parent punish command the unmute punishment type and
 * its usage text.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class UnmuteCommand extends PunishCommand {

    public static int flag;

    public UnmuteCommand() {
        // The usage text is turned into a string once, when the command is constructed.
        super(PunishmentType.UNMUTE, Lang.COMMAND_UNMUTE_USAGE.toString());
    }
}
