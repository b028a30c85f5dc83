/*
 * Lets page script start an update of an agency's participant list from a server path. The path is
 * appended to the API base URL, the host's Handler is sent message 20001, and the update is then
 * handed to AgencyWorkerRouter.
 */
package com.syralia.cca.module.web.util;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.network.ServerConfig;

public class EventJSBridge {

    public static final String BRIDGE_NAME = "EventJSBridge";

    public static final int EVENT_APPLY_LIST_MSG = 20001;

    private Handler handler;

    public EventJSBridge(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void downloadEventApplyList(String agencyId, String url) {
        String completeUrl = ServerConfig.getApiUrl() + url;

        Message msg = new Message();
        msg.what = EVENT_APPLY_LIST_MSG;
        handler.sendMessage(msg);
        AgencyWorkerRouter.updateParticipantList(agencyId, completeUrl);
    }
}
