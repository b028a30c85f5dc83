/*
 * Router-registered IService that enqueues each incoming intent as JobIntentService work for
 * GetCountryCodeService under its JOB_ID. init must run before start, because start uses the
 * stored context.
 */
package com.syralia.cca.module.login.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

/**
 * 获取国家代码服务
 *
 */
@Route(path = "/Login/GetCountryCodeService")
public class CountryCodeServiceProvider implements IService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        JobIntentService.enqueueWork(context, GetCountryCodeService.class,
                GetCountryCodeService.JOB_ID, intent);
    }
}
