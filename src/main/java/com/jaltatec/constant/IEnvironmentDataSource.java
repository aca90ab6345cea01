/*
 * Looks up one config value by key; when a source returns an empty value, the manager moves on to
 * the next source.
 */
package com.jaltatec.constant;

public interface IEnvironmentDataSource {

    String get(String key);
}
