package com.belnovio.core.api.database.query;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

/**
 * Query outcome held as a data map from table key to a list of values, one value per row, which
 * toRows turns into one map per row.
 */
public interface QueryResult
{

    /**
     * Returns true if the query failed
     * @return
     */
    boolean isFailed();

    /**
     * Returns true if results is empty
     * @return
     */
    boolean isEmpty();

    /**
     * Sets the query failed
     * @param failed
     */
    void setFailed(boolean failed);

    /**
     * Adds a result to the data map given a key and value
     * @param key
     * @param value
     */
    void addResult(String key, Object value);

    /**
     * Gets a result list for a given table key
     * @param key
     * @return
     */
    List<Object> getResults(String key);

    /**
     * Gets a result for a given table key
     * @param key
     * @return
     */
    Object getResult(String key);

    /**
     * Parses the result as an integer
     * @param key
     * @return
     */
    int getInt(String key);

    /**
     * Parses the result as a string
     * @param key
     * @return
     */
    String getString(String key);

    /**
     * Parses the result as a bool
     * @param key
     * @return
     */
    boolean getBoolean(String key);

    /**
     * Parses the result as a long
     * @param key
     * @return
     */
    long getLong(String key);

    /**
     * Parses the result as a timestamp
     * @param key
     * @return
     */
    Timestamp getTimestamp(String key);

    /**
     * Puts the data map into a list of rows
     * @return
     */
    List<Map<String, Object>> toRows();

}
