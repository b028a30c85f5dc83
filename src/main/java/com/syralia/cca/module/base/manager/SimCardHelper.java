package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Reads what the inserted SIM card tells about the user.
 */
public final class SimCardHelper {

    private SimCardHelper() {
    }

    /**
     * The region code of the SIM's country, upper-case (e.g. "KH"), or "" when there is no SIM
     * card or it names no country.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String iso = manager.getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }
}
