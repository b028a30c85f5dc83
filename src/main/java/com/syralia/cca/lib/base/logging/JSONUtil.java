package com.syralia.cca.lib.base.logging;

/**
 * The same Gson helpers as {@link JsonUtil}, under the name some callers use.
 */
public class JSONUtil {

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }
}
