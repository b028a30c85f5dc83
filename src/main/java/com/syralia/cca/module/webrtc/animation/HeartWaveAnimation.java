package com.syralia.cca.module.webrtc.animation;

import com.syralia.cca.module.webrtc.R;

/**
 * The heart ripples out once the split layout is shown.
 */
public class HeartWaveAnimation implements CallAnimation {

    @Override
    public int getRawRes() {
        return R.raw.webrtc_heart_wave;
    }

    @Override
    public boolean requestsSwap() {
        return false;
    }
}
