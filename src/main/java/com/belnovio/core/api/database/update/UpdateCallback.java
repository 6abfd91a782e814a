package com.belnovio.core.api.database.update;

/**
 * Single-method callback that is handed the UpdateResult of an update.
 */
public interface UpdateCallback
{

    /**
     * Called once updated
     * @param result
     */
    void call(UpdateResult result);

}
