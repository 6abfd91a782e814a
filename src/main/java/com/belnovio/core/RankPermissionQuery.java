/*
 * Selects every permission row of one rank from the rank permissions table, binding the rank's
 * name as the single parameter of a plain clause, unordered.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Arrays;

public class RankPermissionQuery extends Query {

    private Rank rank;

    public RankPermissionQuery(Rank rank) {
        this.rank = rank;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.RANK_PERMISSIONS;
    }

    @Override
    public Where getWhere() {
        // The name is read on each call, not stored at construction.
        return new Where("rank = ?", Arrays.asList(rank.getName()));
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
