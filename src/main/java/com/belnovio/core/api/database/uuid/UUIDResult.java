package com.belnovio.core.api.database.uuid;

import java.util.UUID;

/**
 * The name that was looked up, the UUID found for it, and whether the lookup failed.
 */
public interface UUIDResult
{

    /**
     * Retrieves the name
     * @return
     */
    String getName();

    /**
     * Retrieves the uuid found
     * @return
     */
    UUID getUUID();

    /**
     * Returns true if failed
     * @return
     */
    boolean isFailed();

}
