package com.belnovio.core.api.database.uuid;

/**
 * Single-method callback that is handed the UUIDResult of a lookup.
 */
public interface UUIDCallback
{

    /**
     * Called once the UUID lookup is done
     * @param result
     */
    void call(UUIDResult result);

}
