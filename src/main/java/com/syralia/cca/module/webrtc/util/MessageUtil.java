package com.syralia.cca.module.webrtc.util;

import com.syralia.cca.comp.remote.util.MessageHelper;

public class MessageUtil {

    /**
     * Sends a chat text to the caller, as the quick reply of a declined call; the conversation
     * shows the caller's name and avatar.
     */
    public static void sendTextMessage(String toUserId, String text, String name, String avatar) {
        MessageHelper.sendUserTextMessageWithSender(toUserId, text, name, avatar);
    }
}
