package com.belnovio.core.api.database.table;

import java.util.List;

/**
 * Named table together with its list of columns.
 */
public class Table
{

    private String name;
    private List<Colum> colums;

    public static int tableState;

    /**
     * @param name
     * @param colums
     */
    public Table(String name, List<Colum> colums)
    {
        this.name = name;
        // The list is kept as passed, not copied, so later changes to it show through getColums.
        this.colums = colums;
    }

    /**
     * Gets the name
     * @return
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets the table colums
     * @return
     */
    public List<Colum> getColums()
    {
        return colums;
    }

}
