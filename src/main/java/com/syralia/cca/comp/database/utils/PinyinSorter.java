/*
 * Converts names to uppercase pinyin-based strings for sorting and indexing using pinyin4j. The
 * class holds no state, so one shared instance serves every caller. toPinyin converts whole
 * strings to toneless lowercase readings and then uppercases them. getSortLetters and
 * getFirstLetter keep one letter per character, and any character that does not end up as an ASCII
 * letter becomes #.
 */
package com.syralia.cca.comp.database.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Every method builds its result in its own local buffer. The result is taken by toString
 * before returning.
 */
public class PinyinSorter {
    private static PinyinSorter INSTANCE = new PinyinSorter();

    public static PinyinSorter getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String src) {
        StringBuffer buffer = new StringBuffer();
        char[] chars = src.toCharArray();

        HanyuPinyinOutputFormat hanYuPinYinOutputFormat = new HanyuPinyinOutputFormat();

        hanYuPinYinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanYuPinYinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < chars.length; ++i) {
            // Non-ASCII characters are replaced by their first pinyin reading
            if (chars[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], hanYuPinYinOutputFormat);
                    if (pinyins != null && pinyins.length > 0) {
                        buffer.append(pinyins[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(chars[i]);
            }
        }

        // An empty src, or one whose every character has no reading, gives "#".
        if (buffer.length() == 0) {
            buffer.append("#");
        }

        return buffer.toString().toUpperCase();
    }

    public String getSortLetters(String name) {

        char NULL_CHARACTER = '#';

        StringBuffer buffer = new StringBuffer();
        HanyuPinyinOutputFormat hanYuPinYinOutputFormat = new HanyuPinyinOutputFormat();

        hanYuPinYinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanYuPinYinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        char[] charArray = name.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Same as charArray[i]; the single character is read again from the string.
            char c = name.substring(i, i + 1).charAt(0);
            // Uses the default format, which adds tone numbers, but only the first letter of the
            // first reading is kept; characters with no reading give null.
            String[] pinYin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (null != pinYin) {
                c = pinYin[0].charAt(0);
            }
            // Only ASCII letters pass; digits, punctuation and the characters between Z and a
            // become #, so for example "A1b" gives "A#B".
            if (c < 'A' || c > 'z' || (c > 'Z' && c < 'a')) {
                c = NULL_CHARACTER;
            }

            buffer.append(c);
        }
        return buffer.toString().toUpperCase();
    }

    public static void main(String args[]) {
        System.out.print("sortname:" + PinyinSorter.getInstance().getFirstLetter("哦"));
    }

    public String getFirstLetter(String name) {
        char NULL_CHARACTER = '#';
        // An empty name throws StringIndexOutOfBoundsException here.
        char c = name.charAt(0);

        String[] pinYin = PinyinHelper.toHanyuPinyinStringArray(c);
        // Unlike getSortLetters, the letter range is checked only when no reading exists, so "7up"
        // gives "#" and "Abe" gives "A".
        if (null != pinYin) {
            c = pinYin[0].charAt(0);
        } else {
            if (c < 'A' || c > 'z' || (c > 'Z' && c < 'a')) {
                c = NULL_CHARACTER;
            }
        }


        return String.valueOf(c).toUpperCase();
    }

}
