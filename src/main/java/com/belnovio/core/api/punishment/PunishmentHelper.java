/*
 * Gives access to a list of punishments, finds the active one of a given type, counts them per
 * type and resolves UUID strings to names.
 */
package com.belnovio.core.api.punishment;

import java.util.List;
import java.util.Optional;

public interface PunishmentHelper {

    List<Punishment> getPunishments();
    Optional<Punishment> getActivePunishment(PunishmentType type);
    boolean isActive(Punishment punishment);
    int getPunishmentsAmount(PunishmentType type);
    String getNameByUUID(String uuid);

    void fetchNames();
}
