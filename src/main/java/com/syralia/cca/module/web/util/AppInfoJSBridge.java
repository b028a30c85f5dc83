/*
 * Gives page script the API host, the current account's login token and a stored device header
 * value. Each getter reads local storage at the moment it is called.
 */
package com.syralia.cca.module.web.util;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.util.UserPreferences;

/**
 * App基础信息提供工具类
 */

public class AppInfoJSBridge extends BaseJSBridge {

    public static final String BRIDGE_NAME = "AppInfoJSBridge";

    @JavascriptInterface
    public String getApiHost() {
        // A host saved under LINE_TO_SWITCH overrides the configured one, and an empty or missing
        // value falls back to ServerConfig.getApiUrl().
        String currApiUrl = PreferenceUtil.getString(BaseApplication.getAppContext(), "LINE_TO_SWITCH");
        if (TextUtils.isEmpty(currApiUrl)) {
            return ServerConfig.getApiUrl();
        }
        return currApiUrl;
    }

    @JavascriptInterface
    public String getLoginToken() {
        // Returns null to the page when the bridge is off or no account is current, so script must
        // handle a null token.
        if (!isBridgeEnabled()) {
            return null;
        }
        Account account = AppDatabase.accountDao().getCurrentAccount();
        if (account == null) {
            return null;
        }
        Logger.debug("getLoginToken");
        return account.getToken();
    }

    @JavascriptInterface
    public String getXDevice() {
        if (!isBridgeEnabled()) {
            return null;
        }
        return UserPreferences.getString(BaseApplication.getAppContext(), "HEADER_X_DEVICE");
    }
}
