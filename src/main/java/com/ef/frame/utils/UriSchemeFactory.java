package com.ef.frame.utils;

import android.content.Context;
import android.content.Intent;

import com.ef.frame.manager.UriSchemeHelper;

import org.json.JSONObject;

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

    /** Hands each action of a scheme intent to the processor of its type; false when none took one. */
    public boolean handleScheme(Context context, Intent intent) {
        boolean handled = false;
        try {
            UriSchemeHelper helper = UriSchemeHelper.build(intent);
            for (int position = 0; ; position++) {
                JSONObject action;
                try {
                    action = helper.getJsonData(position);
                } catch (Exception end) {
                    break;
                }
                ISchemeProcessor processor = processors.get(action.optString(schemeTypeKey));
                if (processor != null) {
                    processor.doActioin(context, position, intent);
                    handled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }
}
