/*
 * Returns null for any provider and object; nothing is converted.
 */
package com.syralia.cca.comp.database.utils;

public final class SearchKeyUtils {

    public static String convertSearchItem(PinyinSearchHelper.MultiKeyProvider provider, Object o) {
        return null;
    }

}
