package com.syralia.cca.module.webrtc.animation;

import com.syralia.cca.module.webrtc.R;

/**
 * The heart grows over the screen while the panes are split.
 */
public class HeartScaleAnimation implements CallAnimation {

    @Override
    public int getRawRes() {
        return R.raw.webrtc_heart_scale;
    }

    @Override
    public boolean requestsSwap() {
        return false;
    }
}
