/*
 * Capture screen that closes itself when a decode outcome event arrives. Both handlers receive
 * every EventCenter.EventMessage posted, since EventBus matches on parameter type. Each one
 * finishes the activity only for its own code, 9001 or 9002.
 */
package com.syralia.cca.module.qrcode.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.qrcode.ui.activity.BaseCaptureActivity;
import com.syralia.cca.lib.base.event.EventCenter;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/QRCode/CaptureActivity")
public class CaptureActivity extends BaseCaptureActivity {
    @Subscribe
    public void onDecodeSuccess(EventCenter.EventMessage event) {
        if (event.code != 9001) {
            return;
        }
        this.finish();
    }

    @Subscribe
    public void onDecodeFail(EventCenter.EventMessage event) {
        if (event.code != 9002) {
            return;
        }
        this.finish();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
