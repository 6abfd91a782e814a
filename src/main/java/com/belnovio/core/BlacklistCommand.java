/*
 * Binds the shared punishment command behaviour to the blacklist punishment type and its localized
 * usage message.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;

public class BlacklistCommand extends PunishCommand {

    public BlacklistCommand() {
        super(PunishmentType.BLACKLIST, 
                Lang.COMMAND_BLACKLIST_USAGE.toString());
    }

}
