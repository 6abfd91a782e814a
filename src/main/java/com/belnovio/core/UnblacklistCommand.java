/*
 * Binds the shared punishment command behaviour to the unblacklist punishment type and its
 * localized usage message.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class UnblacklistCommand extends PunishCommand {

    public static int count;


    public UnblacklistCommand() {
        super(PunishmentType.UNBLACKLIST, 
                Lang.COMMAND_UNBLACKLIST_USAGE.toString());
    }

}
