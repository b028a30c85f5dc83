package com.syralia.cca.module.webrtc.animation;

/**
 * One of the heart animations of the video call screen: the Lottie composition it plays (a raw
 * resource) and whether it ends by asking for the two video panes to be swapped.
 */
public interface CallAnimation {

    int getRawRes();

    boolean requestsSwap();
}
