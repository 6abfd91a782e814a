package com.belnovio.core.api.database.table;

/**
 * One table column: name, type, size, an optional default and a unique flag.
 */
public class Colum
{

    private String name;
    private ColumType type;
    private int size;

    private Object def;
    /**
     * False until setUnique is called.
     */
    private boolean unique;

    /**
     * @param name
     * @param type
     * @param size
     * @param defaults
     */
    public Colum(String name, ColumType type, int size, Object... defaults)
    {
        this.name = name;
        this.type = type;
        this.size = size;
        // Only the first default is kept; with none given the default is null, and any further
        // values are ignored.
        this.def = defaults.length > 0 ? defaults[0] : null;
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
     * Gets the type
     * @return
     */
    public ColumType getType()
    {
        return type;
    }

    /**
     * Gets the size
     * @return
     */
    public int getSize()
    {
        return size;
    }

    /**
     * Gets the default
     * @return
     */
    public Object getDefault()
    {
        return def;
    }

    /**
     * Gets if unique
     * @return
     */
    public boolean isUnique()
    {
        return unique;
    }

    /**
     * Sets if unique
     * @param unique
     * @return
     */
    public Colum setUnique(boolean unique)
    {
        // Returns this so the flag can be chained onto the constructor call.
        this.unique = unique;
        return this;
    }

}
