/*
 * Builds a query on the player IP table for one player's UUID, matching every row that shares an
 * IP with that player, with no ordering.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;

import java.util.Arrays;
import java.util.UUID;

public class AltsQuery extends Query {

    private UUID uuid;

    public AltsQuery(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYER_IPS;
    }

    /**
     * Every row whose IP the target has used, the target's own rows included.
     */
    @Override
    public Where getWhere() {
        // Only the table name is concatenated into the SQL; the UUID fills the single placeholder
        // in the subquery as a bound parameter.
        return new Where("ip IN (SELECT ip FROM " + getTable().getName() + " WHERE player_uuid = ?)", Arrays.asList(uuid.toString()));
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
