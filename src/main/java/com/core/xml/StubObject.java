/*
 * Stores values under keys in one HashMap and reads them back typed, with the caller's default for
 * an absent key; getStubTable returns that same map, so entries put through it reach the getters.
 */
package com.core.xml;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A bag of named values (a registry entry, a security context ...).
 */
public class StubObject implements Serializable {

    private Map<Object, Object> stubTable = new HashMap<>();

    public Map<Object, Object> getStubTable() {
        return stubTable;
    }

    public String getString(String key, String def) {
        Object value = stubTable.get(key);
        return value == null ? def : value.toString();
    }

    public void setString(String key, String value) {
        stubTable.put(key, value);
    }

    public int getInt(String key, int def) {
        Object value = stubTable.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A Number is cut by intValue; the text "42" parses to 42, while "4.2" or "x" yields def.
        try {
            return value == null ? def : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
