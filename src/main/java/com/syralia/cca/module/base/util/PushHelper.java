/*
 * Bridges the app to the push kit library and uploads push tokens to the backend. getInstance
 * keeps one helper and the Context from its first call. bindActivity, stopPush and setPushListener
 * forward to the kit's own singleton using that Context. Tokens arrive through setPushListener's
 * callback, are saved in AppPreferences and are posted by uploadGcmId or uploadUmengId;
 * uploadPushToken sends a token chosen by channel index. Every upload runs on the IO scheduler,
 * ignores the response and only logs errors.
 */
package com.syralia.cca.module.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.AccountRepository;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.pushkit.lib.push.callback.PushCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Description  : PushHelper.</p>
 */
public class PushHelper {

    private static final String TAG = "PushHelper";
    private static PushHelper instance;
    /**
     * uploadPushToken indexes this array by publisher number, so index 0 is an empty name and only
     * 0 to 11 are valid. Index 3 is spelled umen, unlike the umeng type that the push callback
     * reports.
     */
    public static String[] CHANNEL_NAMES = {"", "apn", "gcm", "umen", "vivo", "huawei", "xiaomi", "oppo", "tencent_xg", "meizu", "getui", "tpns"};
    private static Context appContext;

    /**
     * Later calls return the same helper and ignore their context, so the first caller's Context
     * is the one every kit call uses.
     */
    public static PushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PushHelper();
            appContext = context;
        }

        return instance;
    }

    /**
     * Publisher 3 sends the account id rather than a stored token. Publishers 2 and 4 to 7 read
     * the preference stored under the same name as in CHANNEL_NAMES, so 5 reads huawei. Any other
     * number sends an empty token.
     */
    private String getTokenForChannel(int publisher) {
        String token = "";
        switch (publisher) {
            case 2:
                token = PreferenceUtil.getString(BaseApplication.getAppContext(), "gcm");
                break;
            case 3:
                token = String.valueOf(AppPreferences.getInstance().getAccountId());
                break;
            case 4:
                token = PreferenceUtil.getString(BaseApplication.getAppContext(), "vivo");
                break;
            case 5:
                token = PreferenceUtil.getString(BaseApplication.getAppContext(), "huawei");
                break;
            case 6:
                token = PreferenceUtil.getString(BaseApplication.getAppContext(), "xiaomi");
                break;
            case 7:
                token = PreferenceUtil.getString(BaseApplication.getAppContext(), "oppo");
                break;
            default:
                break;
        }
        return token;
    }

    /**
     * 上传推送token
     */
    @SuppressLint("CheckResult")
    public void uploadPushToken(int publisher) {
        JsonObject obj = new JsonObject();
        // A publisher outside the array bounds throws ArrayIndexOutOfBoundsException here, before
        // any request is made.
        obj.addProperty("channel", CHANNEL_NAMES[publisher]);
        obj.addProperty("token", getTokenForChannel(publisher));
        ApiProvider.getApiService().pushToken(RequestBodyFactory.jsonBody(obj.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                }, (error) -> Logger.error(error.getMessage()));
    }


    public void bindActivity(Activity activity) {
        com.syralia.pushkit.comp.push.helper.PushHelper.Companion.getInstance(appContext).onActivity(activity);
    }

    /**
     * Calls init on the kit helper; nothing else happens here.
     */
    public void stopPush() {
        com.syralia.pushkit.comp.push.helper.PushHelper.Companion.getInstance(appContext).init();
    }

    public void setPushListener() {

        com.syralia.pushkit.comp.push.helper.PushHelper.Companion.getInstance(appContext).registerWithCallback(new PushCallback() {
            @Override
            public void onResult(String type, String token) {
                // Only the gcm and umeng types are handled; any other type is dropped.
                switch (type) {
                    case "gcm":
                        // A gcm token is neither saved nor uploaded until a session exists with an
                        // account holding a non-empty token. Until then the token is not kept
                        // anywhere.
                        AccountRepository session = AppDatabase.getSession();
                        if (session == null) {
                            return;
                        }
                        Account account = session.getAccount();
                        if (account == null || TextUtils.isEmpty(account.getToken())) {
                            return;
                        }
                        AppPreferences.getInstance().setFcmToken(token);
                        uploadGcmId(token);
                        break;
                    case "umeng":
                        // umeng tokens skip the login check and are saved and uploaded at once.
                        AppPreferences.getInstance().setUmengToken(token);
                        uploadUmengId(token);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 上传 GCM ID
     */
    @SuppressLint("CheckResult")
    public void uploadGcmId(String gcmId) {
        JsonObject obj = new JsonObject();
        // The body is a one-field JSON object: gcm_id mapped to the token.
        obj.addProperty("gcm_id", gcmId);
        ApiProvider.getApiService().registerGcmDevice(RequestBodyFactory.jsonBody(obj.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                }, (error) -> Logger.error(error.getMessage()));
    }

    /**
     * 上传 Umeng ID
     */
    @SuppressLint("CheckResult")
    public void uploadUmengId(String umengId) {
        JsonObject obj = new JsonObject();
        // The key is umen_id, which matches the umen channel name rather than the umeng callback
        // type.
        obj.addProperty("umen_id", umengId);
        ApiProvider.getApiService().reportUmengDevice(RequestBodyFactory.jsonBody(obj.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                }, (error) -> Logger.error(error.getMessage()));
    }
}
