package com.syralia.cca.module.webrtc.service;

import android.view.View;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.webrtc.bean.Caller;

/**
 * A tap on the floating call window: the window goes and the full call screen comes back, in
 * resume mode, for the call the service is running.
 */
class MiniWindowClickListener implements View.OnClickListener {

    private final WebRtcCallService service;

    MiniWindowClickListener(WebRtcCallService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Caller caller = service.caller;
        if (caller == null) {
            return;
        }
        service.exitMiniWindow();
        RouteNavigator.openWebRtcCallResume(caller.getMode(), caller.getName(), caller.getAvatar(),
                caller.getCallId(), caller.getToken(), service.isIncoming);
    }
}
