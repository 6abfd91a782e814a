/*
 * Reports whether a delete succeeded, as SUCCESS or FAILED.
 */
package com.belnovio.core.api.database.delete;

public enum DeleteResult
{

    SUCCESS,
    FAILED

}
