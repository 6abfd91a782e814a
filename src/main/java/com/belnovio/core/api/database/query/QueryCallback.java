package com.belnovio.core.api.database.query;

/**
 * Single-method callback that is handed the QueryResult of a query.
 */
public interface QueryCallback
{

    /**
     * Called once queried
     * @param result
     */
    void call(QueryResult result);

}
