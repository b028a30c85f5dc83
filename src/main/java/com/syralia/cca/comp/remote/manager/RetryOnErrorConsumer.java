/*
 * Handles a failed server-address request. It logs the error and, if the current user has a
 * non-empty token, schedules one RetryConnectTask after 10 s. Each failed retry comes back here,
 * so retries repeat every 10 s while the user stays logged in and the request keeps failing.
 */
package com.syralia.cca.comp.remote.manager;

import android.text.TextUtils;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class RetryOnErrorConsumer implements Consumer<Throwable> {

    final PushServiceManager manager;
    final String action;

    RetryOnErrorConsumer(PushServiceManager manager, String action) {
        this.manager = manager;
        this.action = action;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.error("消息聊天服务器接口请求失败：", throwable);

        //判断是否在登录状态（有token没token），有token就10s后重新获取
        if (!TextUtils.isEmpty(AppDatabase.getInstance().getCurrentUser().getToken())) {
            // The timer's Disposable is not kept, so disposeRequest does not cancel a retry that
            // has already been scheduled.
            Observable.timer(10L, TimeUnit.SECONDS).subscribe(new RetryConnectTask(this));
        }
    }
}
