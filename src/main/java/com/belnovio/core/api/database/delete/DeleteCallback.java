package com.belnovio.core.api.database.delete;

/**
 * Single-method callback that is handed the DeleteResult of a delete.
 */
public interface DeleteCallback
{

    /**
     * Called once deleted
     * @param result
     */
    void call(DeleteResult result);

}
