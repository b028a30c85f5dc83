/*
 * Callback contract for sending message content of many kinds from whoever implements it: files,
 * paths, attachment messages, emoji, voice, media lists, locations, text and game progress.
 */
package com.syralia.cca.module.message.action;

import android.os.Bundle;

import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * Attachment transfer, selection and sending callbacks; only sendTextMessage and buildSelectorBundle
 * return a value to the caller.
 */
public interface AttachmentActionListener {

    void sendGame(int progress);
    void sendFile(File file);
    void sendPath(String path);
    void sendAttachment(AttachmentMessage attachmentMessage, int index);
    /**
     * Emoji and voice callbacks both carry a long dataLength next to a file path or a body string.
     */
    void sendEmoji(String filePath, int type, long dataLength);
    void sendVoice(String body, long dataLength);
    void sendMedias(ArrayList<MediaBean> beanArrayList);
    void sendLocation(double lat, double lng, String address, String placeName, String placeId);
    boolean sendTextMessage(String permission, boolean needToRequest);
    Bundle buildSelectorBundle(boolean isGoogle, String address);
}
