/*
 * Requests the sync records table with a null where and a null order, so the query carries no
 * filter and no ordering.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;

public class SyncRecordQuery extends Query {

    @Override
    public Table getTable() {
        return DatabaseTables.SYNC_RECORDS;
    }

    @Override
    public Where getWhere() {
        return null;
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
