package com.syralia.cca.module.webrtc.animation;

import com.syralia.cca.module.webrtc.R;

/**
 * A double tap on the video: the heart beats, then the panes are asked to swap.
 */
public class HeartBeatAnimation implements CallAnimation {

    @Override
    public int getRawRes() {
        return R.raw.webrtc_heart_beat;
    }

    @Override
    public boolean requestsSwap() {
        return true;
    }
}
