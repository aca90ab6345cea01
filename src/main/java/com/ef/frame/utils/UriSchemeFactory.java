package com.ef.frame.utils;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Processors of the app's URL scheme, by the value of the type key in the scheme's data.
 */
public class UriSchemeFactory {

    private static final UriSchemeFactory instance = new UriSchemeFactory();

    private final Map<String, ISchemeProcessor> processors = new HashMap<>();

    private String schemeTypeKey = "type";

    public interface ISchemeProcessor {
        void doActioin(Context context, int position, Intent intent);
    }

    public static UriSchemeFactory getInstance() {
        return instance;
    }

    public void setSchemeTypeKey(String schemeTypeKey) {
        this.schemeTypeKey = schemeTypeKey;
    }

    public void registerScheme(String type, ISchemeProcessor processor) {
        processors.put(type, processor);
    }
}
