/*
 * Router entry that forwards any intent to GetArticleDetailService. init must run first, because
 * start uses the stored context both to target the service and to start it.
 */
package com.syralia.cca.module.community.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

@Route(path = "/Community/GetArticleDetailService")
public class GetArticleDetailRouter implements IService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        intent.setClass(context, GetArticleDetailService.class);
        context.startService(intent);
    }
}
