package com.belnovio.core.api.database.insert;

import com.belnovio.core.api.database.table.Table;

import java.util.Map;

/**
 * Insert into the table from getTable, with the values from getInserts.
 */
public interface Insert
{

    /**
     * Gets the table
     * @return
     */
    Table getTable();

    /**
     * Gets the inserts
     * @return
     */
    Map<String, Object> getInserts();

}
