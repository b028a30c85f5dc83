/*
 * Router entry under the watermark route that forwards any intent to GetSourceFileService. init
 * must run first, because start uses the stored context. The service reads the extras TYPE, URL,
 * ACTION, ID and NAME.
 */
package com.syralia.cca.module.community.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

@Route(path = "/Community/AddWaterMarkService")
public class SourceFileRouter implements IService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        intent.setClass(context, GetSourceFileService.class);
        context.startService(intent);
    }

}
