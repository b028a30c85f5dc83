/*
 * Decides the app's locale and pushes it into Android resource configurations. The language code
 * lives in preferences and is seeded from the system language on first read. resolveLocale prefers
 * a language tag stored in the account's ext JSON and otherwise maps the saved code to one of four
 * supported locales. Activities call refreshLocale to record and apply the resolved locale, and
 * later call restartIfLocaleChanged to recreate themselves when the resolved locale has moved
 * since.
 */
package com.syralia.cca.module.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;

import java.util.Locale;

public class LocaleManager {

    private static final String TAG = "g1";

    public static final String LANGUAGE_KEY = "app_language";

    private Locale currentLocale;
    private boolean localeChanged = false;

    /**
     * Seeds the preference with the system's primary language the first time it is empty, so later
     * calls return the stored value instead of following system changes.
     */
    public static String getSavedLanguage() {
        String language = AppPreferences.getInstance().getString(LANGUAGE_KEY);
        if (TextUtils.isEmpty(language)) {
            language = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? LocaleList.getDefault().get(0).getLanguage() : Locale.getDefault().getLanguage();
            saveLanguage(language);
        }
        return language;
    }

    public static Locale getSavedLocale() {
        switch (getSavedLanguage()) {
            // Because default sits above the 'en' case, every other code, such as 'fr', falls
            // through to en_US.
            default:
            case "en":
                return new Locale("en", "US");
            case "km":
                return new Locale("km", "KH");
            case "zh":
                return new Locale("zh", "CN");
            case "th":
                return new Locale("th", "TH");
        }
    }

    public static Locale getCurrentLocale() {
        return resolveLocale(false);
    }

    // English and unsupported languages fall back to Locale.US
    private static Locale normalizeLocale(Locale locale) {
        if (!locale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
            // Only km, zh and th pass through, and they keep whatever country they came with, so
            // zh_TW stays zh_TW while fr_FR becomes en_US.
            if (!locale.getLanguage().equalsIgnoreCase("en") && !locale.getLanguage().equalsIgnoreCase("km") && !locale.getLanguage().equalsIgnoreCase("zh") && !locale.getLanguage().equalsIgnoreCase("th")) {
                return Locale.US;
            }
            return locale;
        }
        return Locale.US;
    }

    public static Locale resolveLocale(boolean fromServer) {
        if (AppDatabase.getInstance() != null) {
            // fromServer is passed straight to getAccount; with no account, the saved or system
            // locale is normalized and returned.
            Account account = AppDatabase.getInstance().getAccount(fromServer);

            Locale locale;

            if (!TextUtils.isEmpty(LocaleManager.getSavedLanguage())) {
                locale = LocaleManager.getSavedLocale();
            } else {
                locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? LocaleList.getDefault().get(0) : Locale.getDefault();
            }
            if (account == null) {
                return normalizeLocale(locale);
            }
            // A language in the account's ext overrides the preferences and is returned without
            // normalizing, so it is not limited to the four supported languages. 'th-TH' splits
            // into Locale('th', 'TH'); 'km' has no hyphen and becomes Locale('km').
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                String language = accountExt.language;
                if (language != null) {
                    if (language.contains("-")) {
                        String[] languages = language.split("-");
                        return languages.length > 1 ? new Locale(languages[0], languages[1]) : new Locale(language);
                    }
                    return new Locale(language);
                }
            }

            return normalizeLocale(locale);
        } else {
            Locale locale = !TextUtils.isEmpty(LocaleManager.getSavedLanguage()) ?
                    LocaleManager.getSavedLocale() : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
            return normalizeLocale(locale);
        }
    }

    public static boolean isCurrentLanguage(String targetLanuage) {
        // This is a substring test against the saved code, so 'zh-CN' matches a saved 'zh'.
        return targetLanuage.contains(LocaleManager.getSavedLanguage());
    }

    /**
     * Expects a current account whose ext JSON parses to an object. Writes a 'language-country'
     * tag such as 'km-KH', the form that resolveLocale splits back into a Locale.
     */
    public static void saveAccountLocale(Locale locale) {

        Account account = AppDatabase.getInstance().getCurrentAccount();
        String languageTag = locale.getLanguage() + "-" + locale.getCountry();

        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        ext.language = languageTag;
        account.setExt(JsonUtil.toJson(ext));

        AppDatabase.getInstance().saveAccount(account);
    }

    public static void saveLanguage(String language) {
        AppPreferences.getInstance().putString(LANGUAGE_KEY, language);
    }

    public static void applyLocale(Context context, Locale locale) {
        if (context == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Nothing is written when the configuration already holds this locale. On a change the
        // language code is also saved, so preferences follow the last applied locale.
        if (configuration.locale != null && !configuration.locale.equals(locale)) {
            configuration.locale = locale;
            saveLanguage(locale.getLanguage());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(configuration, dm);
        }
    }

    public boolean isLocaleChanged() {
        return localeChanged;
    }

    /**
     * Must run before restartIfLocaleChanged, which compares against the currentLocale recorded
     * here. Both the activity and the application context get the locale, so resources read
     * through either one match.
     */
    public void refreshLocale(Activity activity) {
        currentLocale = getCurrentLocale();
        applyLocale(activity, currentLocale);
        applyLocale(BaseApplication.getAppContext(), currentLocale);
    }

    public void restartIfLocaleChanged(Activity activity) {
        Locale locale = getCurrentLocale();
        // On a change the activity is recreated from its own intent, with transitions suppressed
        // on both finish and start. localeChanged then stays true for this instance, since nothing
        // here resets it.
        if (!currentLocale.equals(locale)) {
            Intent intent = activity.getIntent();
            activity.finish();
            NoAnimationHelper.disableAnimation(activity);
            activity.startActivity(intent);
            NoAnimationHelper.disableAnimation(activity);
            localeChanged = true;
        }
    }

    private static final class NoAnimationHelper {

        static void disableAnimation(Activity activity) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
