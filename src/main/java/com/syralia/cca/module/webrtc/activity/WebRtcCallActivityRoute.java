package com.syralia.cca.module.webrtc.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IActivity;

/**
 * Names the call screen for callers that build its intent themselves (call notifications).
 */
@Route(path = "/WebRTC/WebRtcCallActivityClass")
public final class WebRtcCallActivityRoute implements IActivity {

    @Override
    public void init(Context context) {
    }

    @Override
    public Class<?> getActivityClass() {
        return WebRtcCallActivity.class;
    }
}
