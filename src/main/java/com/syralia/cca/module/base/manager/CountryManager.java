package com.syralia.cca.module.base.manager;

import android.text.TextUtils;

import com.syralia.cca.module.base.bean.Country;

import java.util.Locale;

/**
 * Completes a Country read from the server, which carries only its region code: the display name
 * in the current language and the flag emoji built from the region letters.
 */
public final class CountryManager {

    private CountryManager() {
    }

    public static void mapEntity(Country country) {
        if (country == null || TextUtils.isEmpty(country.region)) {
            return;
        }
        if (TextUtils.isEmpty(country.name)) {
            country.name = new Locale("", country.region).getDisplayCountry();
        }
        if (TextUtils.isEmpty(country.unicode)) {
            // Each letter becomes its regional indicator symbol (U+1F1E6 is 'A').
            StringBuilder flag = new StringBuilder();
            for (char c : country.region.toUpperCase(Locale.US).toCharArray()) {
                flag.appendCodePoint(0x1F1E6 + (c - 'A'));
            }
            country.unicode = flag.toString();
        }
    }
}
