package com.belnovio.core.api.database.table;

/**
 * The type of a column, by its SQL name.
 */
public enum ColumType
{

    STRING("VARCHAR"),
    INT("INT"),
    BOOLEAN("TINYINT"),
    LONG("BIGINT"),
    TIMESTAMP("TIMESTAMP");

    private String name;

    ColumType(String name)
    {
        this.name = name;
    }

    /**
     * Gets the SQL name
     * @return
     */
    public String getName()
    {
        return name;
    }

}
