/*
 * Uploads the device's notification settings to the server. onHandleIntent serializes the current
 * ConfigSnapshotUtils snapshot to JSON. When the TYPE extra is true, it skips the upload if that
 * JSON matches the copy saved after the last successful upload. Only a successful response
 * overwrites that saved copy, so a failed upload is retried on the next call.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.syralia.cca.lib.base.logging.ConfigSnapshotUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.message.mvp.model.NotificationConfigModel;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 同步设备通知配置给服务器
 */
public class SyncNotificationConfigService extends IntentService {
    /**
     * The system needs this public no-argument constructor to create the service; the worker
     * thread gets an empty name.
     */
    public SyncNotificationConfigService() {
        super("");
    }
    private static final String TAG = "SyncNotificationConfigS";

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // NOTIFICATION_CONFIG holds the JSON from the last successful upload. It is compared
        // exactly, including letter case, with the current snapshot.
        String oldJson = PreferenceUtil.getString(BaseApplication.getAppContext(), "NOTIFICATION_CONFIG");
        String newJson = JsonUtil.toJson(ConfigSnapshotUtils.getSnapshot(BaseApplication.getAppContext()));
        // The comparison is skipped unless TYPE is true, so an intent without the extra always
        // uploads, even when nothing changed.
        if (intent.getBooleanExtra("TYPE", false)) {
            //判断上一回同步的时候发送的json是否一致
            if (oldJson.equals(newJson)) {
                Logger.info("通知配置信息对比没变化，返回不处理: ");
                return;
            }
        }
        // The request runs on an io thread, and the result handlers run after onHandleIntent has
        // returned.
        new NotificationConfigModel()
                .syncNotificationConfig(newJson)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> stringQueryResult) throws Exception {
                        // Code 66024 is checked before success: it is logged as a warning and the
                        // saved JSON stays as it was.
                        if (66024 == stringQueryResult.getCode() ) {
                            Logger.warn("同步设备通知配置失败:" + stringQueryResult.getCode());
                        } else if (stringQueryResult.isSuccess()) {
                            //同步成功
                            Logger.info("同步设备通知配置成功");
                            // The stored JSON is updated only here. A later call with TYPE true
                            // and an unchanged snapshot will then return without any network
                            // request.
                            PreferenceUtil.putString(BaseApplication.getAppContext(), "NOTIFICATION_CONFIG", newJson);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error( "同步设备通知配置失败", throwable);
                    }
                });
    }

    /**
     * Gives the worker thread a caller-chosen name; otherwise behaves like the no-argument form.
     */
    public SyncNotificationConfigService(String name) {
        super(name);
    }
}
