/*
 * Starts call messaging work through the router, choosing the target by app state. In the
 * foreground the intent goes directly to CallMessagingService with startService. In the background
 * it is queued to CallMessagingBackgroundService through JobIntentService. The context used for
 * both comes from init, so init must be called before start.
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

/**
 * 根据app是否在前台，启动不同的Service
 */
@Route(path = "/Message/CallMessagingService")
public class CallMessagingServiceProvider implements IService {

    private static final String TAG = "SignalingInteractionSer";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Foreground state is checked against the application context rather than the stored one.
     * Newer Android versions restrict starting a plain service from the background, so that path
     * is taken only when the app is reported as foreground.
     */
    @Override
    public void start(Intent intent) {
        //如果当前属于前台运行状态，启动普通Service
        if (AppForegroundUtils.isAppInForeground(BaseApplication.getAppContext())) {
            Logger.info("App运行于前台，采用CallMessagingService处理业务: ");
            intent.setClass(context, CallMessagingService.class);
            context.startService(intent);
        } else {
            //后台运行时交给JobIntentService排队处理
            Logger.info("App运行于后台，采用CallMessagingBackgroundService处理业务(可能会阻塞) ");
            // JobIntentService expects the same job id on every enqueue for a given service class,
            // here 10112. The intent is passed on as the work item.
            JobIntentService.enqueueWork(context, CallMessagingBackgroundService.class,
                    10112, intent);
        }
    }
}
