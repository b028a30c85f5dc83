package com.syralia.cca.module.base.manager;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's languages (en, km, zh, th) and the codes the server and the translator use for them:
 * the app code "zh" is "zh-CN" on the wire. Also tells whether a text is worth translating: it
 * has letters, and not only letters of the user's own language.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public static String getSavedLanguage() {
        return LocaleManager.getSavedLanguage();
    }

    public static Locale getSelectedLocal() {
        return LocaleManager.getSavedLocale();
    }

    /** App code → server code: "zh" → "zh-CN", "en" → "en-US", "km" → "km-KH", "th" → "th-TH". */
    public String toServerLanguage(String language) {
        switch (appCode(language)) {
            case "zh":
                return "zh-CN";
            case "km":
                return "km-KH";
            case "th":
                return "th-TH";
            default:
                return "en-US";
        }
    }

    /** Language code stored with a message the user sends (the server code). */
    public String toLanguageCode(String language) {
        return toServerLanguage(language);
    }

    /** Target language of the translator: "zh-CN" for Chinese, the bare code otherwise. */
    public String getTranslateCode(String language) {
        String code = appCode(language);
        return "zh".equals(code) ? "zh-CN" : code;
    }

    /** Wire code → app code: "zh-CN" → "zh", "EN_us" → "en"; unknown codes stay as they are. */
    public String convertLanguage(String language) {
        return TextUtils.isEmpty(language) ? language : appCode(language);
    }

    public String convertLang(String language) {
        return convertLanguage(language);
    }

    private static String appCode(String language) {
        if (language == null) {
            return "en";
        }
        String code = language.toLowerCase(Locale.ROOT);
        int cut = code.indexOf('-') >= 0 ? code.indexOf('-') : code.indexOf('_');
        return cut >= 0 ? code.substring(0, cut) : code;
    }

    /** The text has at least one letter. */
    public static boolean isTranslatable(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isLetter(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Every letter of the text is written in the script of the user's language. */
    public static boolean isLocalLanguageOnly(String text) {
        if (!isTranslatable(text)) {
            return false;
        }
        Character.UnicodeScript local = scriptOf(appCode(getSavedLanguage()));
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isLetter(cp) && Character.UnicodeScript.of(cp) != local) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /** The text can be offered for translation: it has letters outside the user's own language. */
    public static boolean isSupportedLanguage(String text) {
        return isTranslatable(text) && !isLocalLanguageOnly(text);
    }

    private static Character.UnicodeScript scriptOf(String code) {
        switch (code) {
            case "zh":
                return Character.UnicodeScript.HAN;
            case "km":
                return Character.UnicodeScript.KHMER;
            case "th":
                return Character.UnicodeScript.THAI;
            default:
                return Character.UnicodeScript.LATIN;
        }
    }
}
