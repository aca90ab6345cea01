package com.jaltatec.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/** Gson JSON trees from text. */
public class JSONUtil {

    /** The object of a JSON text; IllegalStateException when the text holds no JSON object. */
    public static JsonObject parseJson(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
