/*
 * Reports whether an update succeeded, as SUCCESS or FAILED.
 */
package com.belnovio.core.api.database.update;

public enum UpdateResult
{

    SUCCESS,
    FAILED

}
