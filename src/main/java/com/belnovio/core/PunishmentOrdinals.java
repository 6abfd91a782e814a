/*
 * Gives each PunishmentType ordinal a small index: BLACKLIST gets 1, BAN gets 2, and every other
 * type stays 0.
 */
package com.belnovio.core;

import com.belnovio.core.api.punishment.PunishmentType;

class PunishmentOrdinals {
    static final int[] punishmentOrdinals = new int[PunishmentType.values().length];

    static {
        // Each store has its own try, so a missing constant leaves its slot 0 and the other store
        // still runs.
        try {
            punishmentOrdinals[PunishmentType.BLACKLIST.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            punishmentOrdinals[PunishmentType.BAN.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
