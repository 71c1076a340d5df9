package com.zalneria.android.framework;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON through Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Parses json into the given class or generic type; null when the text is not JSON.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
