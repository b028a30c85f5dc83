/*
 * Registers with ARouter at "/Main/MainActivityClass" and returns MainActivity's class through
 * IActivity; init does nothing.
 */
package com.syralia.cca.mvp.ui.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IActivity;

@Route(path = "/Main/MainActivityClass")
public class MainActivityRouter implements IActivity {
    @Override
    public Class getActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void init(Context context) {
    }
}
