package com.ef.frame.manager;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the data of a scheme intent: the URI's query parameter "data" holds a JSON array of
 * actions (or one action object).
 */
public class UriSchemeHelper {

    private final JSONArray data;

    private UriSchemeHelper(JSONArray data) {
        this.data = data;
    }

    public static UriSchemeHelper build(Intent intent) throws JSONException {
        Uri uri = intent.getData();
        String text = uri == null ? null : uri.getQueryParameter("data");
        if (text == null || text.trim().isEmpty()) {
            return new UriSchemeHelper(new JSONArray());
        }
        text = text.trim();
        return new UriSchemeHelper(text.startsWith("[") ? new JSONArray(text)
                : new JSONArray().put(new JSONObject(text)));
    }

    public JSONObject getJsonData(int position) throws JSONException {
        return data.getJSONObject(position);
    }
}
