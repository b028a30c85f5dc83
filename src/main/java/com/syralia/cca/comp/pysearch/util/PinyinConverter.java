package com.syralia.cca.comp.pysearch.util;

import com.syralia.cca.comp.database.utils.PinyinSorter;
import com.syralia.cca.comp.pysearch.model.PinyinSearchItem;

import java.util.Locale;

/**
 * Fills an item's pinyin: each Chinese character becomes its pinyin, every other character stays
 * as it is; the initials are the first letter of each of those parts.
 */
public class PinyinConverter {

    public static void convert(PinyinSearchItem item) {
        String text = item.getText().toString();
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String part = PinyinSorter.getInstance().toPinyin(text.substring(i, i + 1));
            full.append(part);
            initials.append(part.charAt(0));
        }
        item.setPinyin(full.toString().toUpperCase(Locale.ROOT), initials.toString().toUpperCase(Locale.ROOT));
    }
}
