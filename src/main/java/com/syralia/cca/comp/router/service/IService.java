package com.syralia.cca.comp.router.service;

import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider that runs a module's background work for an intent (starting its service or
 * queueing a job). RouteNavigator looks it up by path and calls start.
 */
public interface IService extends IProvider {

    void start(Intent intent);
}
