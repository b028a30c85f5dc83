/*
 * Starts SyncNotificationConfigService for router callers, retargeting their intent with the
 * context saved by init.
 */
package com.syralia.cca.module.message.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

@Route(path = "/Message/SyncNotificationConfigService")
public class SyncNotificationConfigServiceProvider implements IService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        // init must have run first, since the context used here is only set there; the intent's
        // TYPE extra reaches the service unchanged.
        intent.setClass(context, SyncNotificationConfigService.class);
        context.startService(intent);
    }
}
