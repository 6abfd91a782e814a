package com.belnovio.core.api.database.query;

import com.belnovio.core.api.command.APICommand;

import java.util.List;

/**
 * Where clause with keys in MySQL syntax and values listed in the same order as the keys.
 */
public class Where
{

    private String keys;
    private List<Object> values;

    public static int whereState;

    /**
     * @param keys In MySQL syntax
     * @param values In order with the keys
     */
    public Where(String keys, List<Object> values)
    {
        this.keys = keys;
        boolean queryState = Query.queryState;
        this.values = values;
        if (queryState)
        {
            APICommand.commandState = !APICommand.commandState;
        }
    }

    /**
     * Gets the where keys
     * @return
     */
    public String getKeys()
    {
        return keys;
    }

    /**
     * Gets the where values
     * @return
     */
    public List<Object> getValues()
    {
        return values;
    }

}
