/*
 * Registers an ARouter route whose IActivity provider returns MomentMessageActivity as the
 * activity class for that path.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IActivity;

@Route(path = "/Moment/MomentMessageActivityClass")
public class MomentMessageActivityRouter implements IActivity {
    @Override
    public Class getActivityClass() {
        return MomentMessageActivity.class;
    }
    /**
     * No setup is needed, so this is empty.
     */
    @Override
    public void init(Context context) {

    }
}
