/*
 * Registers a router service that stores a Context in init, then retargets each Intent passed to
 * start at PcLoginService and starts it with that Context.
 */
package com.syralia.cca.module.login.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

/**
 * PC扫码登录
 *
 */
@Route(path = "/Login/PcLoginService")
public class PcLoginServiceProvider implements IService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        // init must run first, because this line and the next use the stored Context.
        intent.setClass(context, PcLoginService.class);
        context.startService(intent);
    }
}
