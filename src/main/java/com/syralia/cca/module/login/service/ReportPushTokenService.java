/*
 * Reads stored push tokens and reports each non-empty one to the backend. onHandleIntent checks a
 * fixed sequence of preference keys and sends each token found through reportToken, which posts
 * key and token as a PushSetting JSON body. The AppPreferences token goes through PushHelper
 * instead. Each report is an independent request subscribed on the IO scheduler, so results arrive
 * after onHandleIntent returns and in no guaranteed order.
 */
package com.syralia.cca.module.login.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.PushHelper;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.login.bean.PushSetting;
import com.syralia.cca.module.login.api.LoginApi;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ReportPushTokenService extends IntentService {

    private static final String LOG_TAG = "ReportPushTokenService";

    public ReportPushTokenService() {
        super("");
    }

    public ReportPushTokenService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The same key string both locates the token in PreferenceUtil and names the channel sent
        // to the server, so the two must stay identical.
        String token = PreferenceUtil.getString(BaseApplication.getAppContext(), "gcm");
        if (!TextUtils.isEmpty(token)) {
            Logger.info("尝试上报FCM消息推送ID ==> " + token);
            // 向服务器上报FCM的ID
            reportToken("gcm", token);
        }
        // This token bypasses reportToken and goes to PushHelper.uploadUmengId, so it never sets
        // the IS_REPORTED_PUSH_TOKEN flag below.
        token = AppPreferences.getInstance().getUmengToken();
        if (!TextUtils.isEmpty(token)) {
            Logger.info("尝试上报友盟消息推送ID ==> " + token);
            PushHelper.getInstance(BaseApplication.getAppContext()).uploadUmengId(token);
        }

        token = PreferenceUtil.getString(BaseApplication.getAppContext(), "huawei");

        if (!TextUtils.isEmpty(token)) {
            Logger.info("尝试上报华为消息推送ID ==> " + token);
            // 向服务器上报华为的ID
            reportToken("huawei", token);
        }

        token = PreferenceUtil.getString(BaseApplication.getAppContext(), "oppo");
        if (!TextUtils.isEmpty(token)) {
            Logger.info("尝试上报OPPO消息推送ID ==> " + token);
            // 向服务器上报OPPO的ID
            reportToken("oppo", token);
        }

        token = PreferenceUtil.getString(BaseApplication.getAppContext(), "vivo");
        if (!TextUtils.isEmpty(token)) {
            Logger.info("尝试上报VIVO消息推送ID ==> " + token);
            reportToken("vivo", token);
        }

        token = PreferenceUtil.getString(BaseApplication.getAppContext(), "xiaomi");
        if (!TextUtils.isEmpty(token)) {
            Logger.info("尝试上报XIAOMI消息推送ID ==> " + token);
            reportToken("xiaomi", token);
        }
    }

    @SuppressLint("CheckResult")
    public void reportToken(String key, String token) {
        new LoginApi()
                .getSessionToken(JsonUtil.toJson(new PushSetting(key, token)))
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<QueryResult<String>>() {
            @Override
            public void accept(QueryResult<String> result) throws Exception {
                Logger.info(String.format("setPushToken: code = %d, result = %s", result.getCode(),
                        !TextUtils.isEmpty(result.getData()) ? result.getData() : ""));
                // One successful channel is enough to set IS_REPORTED_PUSH_TOKEN to true. Nothing
                // here clears it, so the flag only records that some report succeeded.
                if (result.isSuccess()) {
                    UserPreferences.putBoolean(BaseApplication.getAppContext(),
                            "IS_REPORTED_PUSH_TOKEN", true);
                    Logger.info(String.format("推送渠道%s更新成功", key));
                    // Outside production, the reported token is also saved through NetworkUtils.
                    if (EnvironmentConfig.isNotProduction()) {
                        NetworkUtils.saveToken(BaseApplication.getAppContext(), token);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Request errors are only logged; nothing is retried.
                Logger.error("设置设备的消息推送ID接口请求失败: ", e);
            }
        });
    }
}
