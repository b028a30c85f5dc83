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
 * 快捷回复，根据是否前台处理不同Service
 */
@Route(path = "/Message/QuickReplyService")
public class QuickReplyServiceProvider implements IService {

    private static final String TAG = "QuickReplyServiceProvider";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * The app-context foreground check decides between an immediate service start and a queued
     * job.
     */
    @Override
    public void start(Intent intent) {
        //如果当前属于前台运行状态，启动普通Service
        if (AppForegroundUtils.isAppInForeground(BaseApplication.getAppContext())) {
            Logger.info("App运行于前台，采用QuickReplyService处理业务: ");
            intent.setClass(context, QuickReplyService.class);
            context.startService(intent);
        } else {
            //后台运行时交给JobIntentService排队处理
            Logger.info("App运行于后台，采用QuickReplyBackgroundService处理业务(可能会阻塞) ");
            // JobIntentService needs a constant job id per class. 10115 must stay fixed for
            // QuickReplyBackgroundService and must differ from the other job ids.
            JobIntentService.enqueueWork(context, QuickReplyBackgroundService.class,
                    10115, intent);
        }
    }
}
