package com.belnovio.core.api.database.query;

import com.belnovio.core.api.database.table.Table;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Read against getTable, filtered by getWhere and sorted and capped by getOrder.
 */
public abstract class Query
{

    public static boolean queryState;

    /**
     * Gets the table
     * @return
     */
    public abstract Table getTable();

    /**
     * Gets the where
     * @return
     */
    public abstract Where getWhere();

    /**
     * Gets the order
     * @return
     */
    public abstract Order getOrder();

    /**
     * Gets a list of the table keys
     * @return
     */
    public List<String> getColums()
    {
        // Column names in the table's own list order; a table with no columns gives an empty list.
        return getTable().getColums().stream().map(colum -> colum.getName()).collect(Collectors.toList());
    }

    /**
     * Gets a list of the table keys
     * @return
     */
    public List<String> getKeys()
    {
        // Same result as getColums, built again on every call.
        return getColums();
    }

}
