/*
 * Router-registered IService that points the incoming intent at ReportPushTokenService and starts
 * it with the context saved by init. The service reads nothing from the intent, and init must run
 * before start.
 */
package com.syralia.cca.module.login.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

/**
 * 向后台上报推送ID
 *
 */
@Route(path = "/Login/ReportPushTokenService")
public class ReportPushTokenServiceProvider implements IService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        intent.setClass(context, ReportPushTokenService.class);
        context.startService(intent);
    }
}
