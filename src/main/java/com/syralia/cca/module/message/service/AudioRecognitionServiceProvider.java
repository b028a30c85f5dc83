/*
 * Exposes AudioRecognitionService through the router: init stores a context, and start later uses
 * it to launch the service. init must therefore run before start.
 */
package com.syralia.cca.module.message.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

@Route(path = "/Message/AudioRecognitionService")
public class AudioRecognitionServiceProvider implements IService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        // Only the target component is set, so the caller's action and extras reach
        // AudioRecognitionService as they were.
        intent.setClass(this.context, AudioRecognitionService.class);
        context.startService(intent);
    }
}
