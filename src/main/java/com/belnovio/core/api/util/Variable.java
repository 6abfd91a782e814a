package com.belnovio.core.api.util;

/**
 * A placeholder key and the value that replaces it.
 */
public class Variable {

    private String key;
    private String value;

    public Variable(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
