package com.syralia.cca.comp.pysearch.util;

import com.syralia.cca.comp.pysearch.model.PinyinSearchItem;

import java.util.Locale;

/**
 * A query matches an item when the name, its full pinyin or its initials contain it, ignoring
 * case.
 */
public class PinyinMatcher {

    public static boolean match(PinyinSearchItem item, String query) {
        if (query == null || query.isEmpty()) {
            return false;
        }
        String q = query.toUpperCase(Locale.ROOT);
        return item.getText().toString().toUpperCase(Locale.ROOT).contains(q)
                || item.getFullPinyin().contains(q)
                || item.getInitials().contains(q);
    }
}
