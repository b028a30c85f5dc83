/*
 * Handles taps on push notifications delivered through the Umeng library: the message body is
 * parsed, and a custom payload that decodes as a PassThroughMessage opens the main screen with a
 * call URI; any other message opens the main screen with its default card.
 */
package com.syralia.cca;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

public class NotifyClickActivity extends UmengNotifyClickActivity {

    private static String pushChannelName = "友盟推送";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        UMessage msg = JsonUtil.fromJson(body, UMessage.class);

        if (msg != null && !TextUtils.isEmpty(msg.custom)) {
            PassThroughMessage passThroughMessage =
                    JsonUtil.fromJson(msg.custom, PassThroughMessage.class);
            if (passThroughMessage != null) {
                RouteNavigator.openMainWithUri(Flags.STATUS_NONE, Uri.parse("cca://turn/call?id=" + passThroughMessage.getSendTime()));
                return;
            }
        }

        // This runs only when no call URI has been opened.
        RouteNavigator.openMainWithCard(Flags.STATUS_NONE, Flags.STATUS_NONE);
    }

}
