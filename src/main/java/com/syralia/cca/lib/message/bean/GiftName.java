package com.syralia.cca.lib.message.bean;


/**
 * A gift's name in one language.
 */
public class GiftName {
    private String lang;
    private String name;

    public GiftName() {
    }

    public GiftName(String lang, String name) {
        this.lang = lang;
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
