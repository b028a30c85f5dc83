/*
 * Stores one ResponseAction as JSON under a fixed preference key and parses it back on read.
 */
package com.syralia.cca.module.base.util;

import android.text.TextUtils;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.response.ResponseAction;

public class UserActionStore {

    /**
     * Returns null when nothing is stored, so callers must handle a missing value.
     */
    public static ResponseAction getUserAction() {
        String cacheJson = PreferenceUtil.readString(BaseApplication.getAppContext(), "KEY_USER_ACTION_URLS");
        if (cacheJson == null || TextUtils.isEmpty(cacheJson)) {
            return null;
        } else {
            return JsonUtil.fromJson(cacheJson, ResponseAction.class);
        }
    }

    /**
     * A null payload is ignored, so this method cannot clear the stored value.
     */
    public static void saveUserAction(ResponseAction payload) {
        if (payload != null) {
            PreferenceUtil.saveString(BaseApplication.getAppContext(), "KEY_USER_ACTION_URLS", JsonUtil.toJson(payload));
        }

    }
}
