/*
 * Reports whether an insert succeeded, as SUCCESS or FAILED.
 */
package com.belnovio.core.api.database.insert;

public enum InsertResult
{

    SUCCESS,
    FAILED

}
