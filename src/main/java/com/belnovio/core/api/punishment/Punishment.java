/*
 * Read-only view of one recorded punishment: its type, who received and issued it, reason, start
 * time, duration and active flag.
 */
package com.belnovio.core.api.punishment;

import java.sql.Timestamp;

public interface Punishment {

    PunishmentType getType();
    String getPunishedUUID();
    String getPunisherUUID();
    String getRemoverName();
    String getReplacerName();
    String getReason();
    Timestamp getTime();
    long getDuration();
    boolean isActive();
    String getMessage();

}
