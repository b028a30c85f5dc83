/*
 * Starts call result insertion through the router, picking the service by app state. In the
 * foreground the intent is sent straight to CallResultInsertService. In the background it is
 * queued to CallResultInsertBackgroundService through JobIntentService. start reads the context
 * stored by init, so init has to be called first.
 */
package com.syralia.cca.module.message.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;

@Route(path = "/Message/CallResultInsertService")
public class CallResultInsertServiceProvider implements IService {

    private static final String TAG = "CallResultInsertService";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        // The start attempt is logged before the foreground check, so each routed request shows up
        // in the log whichever service ends up handling it.
        Logger.info("[通话结果插入流程]通过路由尝试启动CallResultInsertService");
        //如果当前属于前台运行状态，启动普通Service
        if (AppForegroundUtils.isAppInForeground(BaseApplication.getAppContext())) {
            Logger.info("App运行于前台，采用CallResultInsertService处理业务: ");
            intent.setClass(context, CallResultInsertService.class);
            context.startService(intent);
        } else {
            //后台运行时交给JobIntentService排队处理
            Logger.info("App运行于后台，采用CallResultInsertBackgroundService处理业务(可能会阻塞) ");
            // 10113 is the fixed JobIntentService job id for this background class, and it has to
            // stay the same across enqueues. The original intent becomes the queued work.
            JobIntentService.enqueueWork(context, CallResultInsertBackgroundService.class,
                    10113, intent);
        }
    }
}
