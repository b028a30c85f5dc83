package com.syralia.cca.module.base.listener;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.syralia.cca.module.base.BaseApplication;

/**
 * Whether the app is in front (one of its screens is resumed) and whether the phone is free (no
 * phone call ringing or going on).
 */
public final class AppActivityMonitor {

    private static final AppActivityMonitor INSTANCE = new AppActivityMonitor();

    private AppActivityMonitor() {
    }

    public static AppActivityMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return BaseApplication.getTopActivity() != null;
    }

    /** True when there is no call, or the call state can't be read. */
    public boolean isPhoneIdle() {
        TelephonyManager telephony = (TelephonyManager) BaseApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony == null || telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return true;
        }
    }
}
