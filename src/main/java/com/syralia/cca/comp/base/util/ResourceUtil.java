package com.syralia.cca.comp.base.util;

import com.syralia.utils.ResourceUtils;

/**
 * Strings and colours of the app's resources (the same as {@link ResourceUtils}, under the name
 * some callers use).
 */
public class ResourceUtil {

    public static String getString(int id, Object... args) {
        return ResourceUtils.getString(id, args);
    }

    public static int getColor(int id) {
        return ResourceUtils.getColor(id);
    }
}
