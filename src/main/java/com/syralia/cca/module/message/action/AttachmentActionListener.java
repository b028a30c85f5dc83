package com.syralia.cca.module.message.action;

import android.os.Bundle;

import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * Attachment transfer, selection and sending callbacks; only onPermissionResult and buildBundle
 * return a value to the caller.
 */
public interface AttachmentActionListener {

    void onProgress(int progress);
    void onFileReady(File file);
    void onUrlReady(String path);
    void onAttachmentClick(AttachmentMessage attachmentMessage, int index);
    void onFileSend(String filePath, int type, long dataLength);
    void onFileDownload(String body, long dataLength);
    void onMediaSelected(ArrayList<MediaBean> beanArrayList);
    void onLocationSend(double lat, double lng, String address, String placeName, String placeId);
    boolean onPermissionResult(String permission, boolean needToRequest);
    Bundle buildBundle(boolean isGoogle, String address);
}
