package com.jaltatec.builder.base.data;

/**
 * A row of named values that MapUtil falls back to when its map has no value for a key;
 * EFRowSet is one.
 */
public interface ESPRowSet {

    /** The value of key, or def when it is missing or null. */
    Object getObject(String key, Object def);
}
