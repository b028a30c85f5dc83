/*
 * Sends a quick-reply text described by intent extras; onHandleIntent reads the type, target, text
 * and sender details.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.syralia.cca.comp.remote.util.MessageHelper;

/**
 * 快速回复服务
 *
 */
public class QuickReplyService extends IntentService {
    private static final String TAG = "QuickReplyService";

    public QuickReplyService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent: ");
        int type = intent.getIntExtra("TYPE", 0);
        String targetId = intent.getStringExtra("ID");
        String content = intent.getStringExtra("CONTENT");
        String nickname = intent.getStringExtra("NAME");
        String avatar = intent.getStringExtra("AVATAR");
        // Only type 1 sends, as a user text message carrying the nickname and avatar. A missing
        // TYPE reads as 0 and sends nothing.
        if (type == 1) {
            MessageHelper.sendUserTextMessageWithSender(targetId, content, nickname, avatar);
        }
    }

    public QuickReplyService(String name) {
        super(name);
    }
}
