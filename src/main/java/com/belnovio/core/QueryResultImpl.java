/*
 * Collects query output as named columns, each key mapping to its values in insertion order. Typed
 * getters read a column's first value, and toRows turns the columns into per-index row maps.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.query.QueryResult;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryResultImpl implements QueryResult {
    private Map<String, List<Object>> results;
    private boolean failed;
    public static boolean enabled;

    public QueryResultImpl() {
        results = new HashMap<String, List<Object>>();
    }

    @Override public void setFailed(boolean failed) { this.failed = failed; }

    @Override public boolean isFailed() { return failed; }

    @Override
    public boolean isEmpty() {
        return this.results.isEmpty();
    }

    @Override
    public void addResult(String key, Object result) {
        // Reuses a known key's list so repeated keys append, while the following put stores a
        // newly created list.
        List<Object> values = (this.results.containsKey(key)) ? this.results.get(key) : new ArrayList<Object>();

        values.add(result);

        this.results.put(key, values);
    }

    @Override
    public List<Object> getResults(String key) { return this.results.get(key); }

    @Override
    public Object getResult(String key) {
        // Reads only the first value; a missing key makes get return null, so this throws
        // NullPointerException.
        return this.results.get(key).get(0);
    }

    @Override
    public int getInt(String key) {
        // The cast unboxes an Integer; a value stored as another type, such as Long, throws
        // ClassCastException.
        return (int) getResult(key);
    }

    @Override
    public long getLong(String key) { return (long) getResult(key);}

    @Override
    public String getString(String key) {
        return (String) getResult(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return (boolean) getResult(key);
    }

    @Override
    public Timestamp getTimestamp(String key) {
        return (Timestamp) getResult(key);
    }

    @Override
    public List<Map<String, Object>> toRows() {
        Map<Integer, Map<String, Object>> rows = new HashMap<Integer, Map<String, Object>>();

        // Example: a -> [1,2] and b -> [x] give rows {a=1,b=x} and {a=2}, so shorter columns leave
        // keys absent from later rows.
        for (String key : this.results.keySet()) {
            int index = 0;

            for (Object value : this.results.get(key)) {
                Map<String, Object> row = (rows.containsKey(index)) ? rows.get(index) : new HashMap<String, Object>();

                row.put(key, value);

                rows.put(index, row);

                index++;
            }
        }

        return new ArrayList<Map<String, Object>>(rows.values());
    }
}
