package com.syralia.cca.module.webrtc.service;

/**
 * The tap listener of the floating window once the peer turned video off and the window shows
 * the audio icon: it brings the call screen back like any tap on the window.
 */
class MiniWindowResumeListener extends MiniWindowClickListener {

    MiniWindowResumeListener(WebRtcCallService service) {
        super(service);
    }
}
