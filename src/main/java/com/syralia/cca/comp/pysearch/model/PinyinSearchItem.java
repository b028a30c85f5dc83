package com.syralia.cca.comp.pysearch.model;

/**
 * One name to search, with its pinyin forms once PinyinConverter has filled them: the full
 * pinyin of every character and the first letter of each.
 */
public class PinyinSearchItem {

    private final CharSequence text;
    private String fullPinyin = "";
    private String initials = "";

    public PinyinSearchItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public String getInitials() {
        return initials;
    }

    public void setPinyin(String fullPinyin, String initials) {
        this.fullPinyin = fullPinyin;
        this.initials = initials;
    }
}
