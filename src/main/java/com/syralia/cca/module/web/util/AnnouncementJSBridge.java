/*
 * Lets page script report the result of creating an announcement: on success it posts events 103
 * and 200004 through EventCenter, and on failure it does nothing.
 */
package com.syralia.cca.module.web.util;

import android.webkit.JavascriptInterface;

import com.syralia.cca.lib.base.event.EventCenter;

public class AnnouncementJSBridge {

    public static final String BRIDGE_NAME = "AnnouncementJSBridge";

    @JavascriptInterface
    public void onCreateAnnouncementResult(boolean isSuccess) {
        if (isSuccess) {
            EventCenter.sendEvent(103);
            EventCenter.sendEvent(200004);
        }
    }
}
