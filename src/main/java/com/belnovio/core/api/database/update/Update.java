package com.belnovio.core.api.database.update;

import com.belnovio.core.api.database.table.Table;

import java.util.Map;

/**
 * Update on one table: getUpdates holds the new values, getWhere the where keys and getWheres
 * their values.
 */
public interface Update
{

    /**
     * Gets the table
     * @return
     */
    Table getTable();

    /**
     * Gets the updates
     * @return
     */
    Map<String, Object> getUpdates();

    /**
     * Gets the where keys
     * @return
     */
    String getWhere();

    /**
     * Gets the where values
     * @return
     */
    Map<String, Object> getWheres();

}
