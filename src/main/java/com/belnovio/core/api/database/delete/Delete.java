package com.belnovio.core.api.database.delete;

import com.belnovio.core.api.database.table.Table;

import java.util.Map;

/**
 * Delete on one table: getWhere holds the where keys, getDeletes their values.
 */
public interface Delete
{

    /**
     * Gets the table
     * @return
     */
    Table getTable();

    /**
     * Gets the where keys
     * @return
     */
    String getWhere();

    /**
     * Gets the where values
     * @return
     */
    Map<String, Object> getDeletes();

}
