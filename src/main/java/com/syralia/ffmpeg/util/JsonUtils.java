package com.syralia.ffmpeg.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson helpers for the JSON replies of the native library and the comment metadata. fromJson
 * returns null for null, empty or malformed input.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
