package com.syralia.cca.module.webrtc.audio;

import com.syralia.cca.module.webrtc.R;

/**
 * The tones of a call, as raw resources: the dialing tone while calling out, the ring of an
 * incoming call, and the busy tone.
 */
public class WebRTCRingtone {

    public enum Type {
        SONAR, RINGING, BUSY
    }

    public static int getRingtone(Type type) {
        switch (type) {
            case RINGING:
                return R.raw.call;
            case BUSY:
                return R.raw.webrtc_busy;
            case SONAR:
            default:
                return R.raw.webrtc_sonar;
        }
    }
}
