package com.syralia.cca.module.base.util;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.SessionManager;

/**
 * Ends the signed-in session on sign-out: the session flag drops and the request headers kept for
 * downloads (token, device) are forgotten.
 */
public final class SessionUtils {

    private SessionUtils() {
    }

    public static void clear() {
        SessionManager.setSessionActive(false);
        UserPreferences.remove(BaseApplication.getAppContext(), "HEADER_TOKEN");
        UserPreferences.remove(BaseApplication.getAppContext(), "HEADER_X_DEVICE");
    }
}
