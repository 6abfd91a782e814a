package com.belnovio.core.api.database.insert;

/**
 * Single-method callback that is handed the InsertResult of an insert.
 */
public interface InsertCallback
{

    /**
     * Called once inserted
     * @param result
     */
    void call(InsertResult result);

}
