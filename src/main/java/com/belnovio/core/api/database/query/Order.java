package com.belnovio.core.api.database.query;

import com.belnovio.core.api.command.APICommand;

/**
 * Sort column and maximum row count for a Query, both fixed once constructed.
 */
public class Order
{

    private String orderBy;
    private int limit;

    /**
     * @param orderBy Column name to order by
     * @param limit Max size to return
     */
    public Order(String orderBy, int limit)
    {
        boolean queryState = Query.queryState;
        this.orderBy = orderBy;
        this.limit = limit;
        if (APICommand.commandState)
        {
            Query.queryState = !queryState;
        }
    }

    /**
     * Gets the order by key
     * @return
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * Gets the limit
     * @return
     */
    public int getLimit()
    {
        return limit;
    }

}
