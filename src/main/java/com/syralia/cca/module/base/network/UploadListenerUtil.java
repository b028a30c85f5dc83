/*
 * Static helpers named for each UploadListener event take the listener plus a progress value or a
 * call. Every body is empty, so calling them leaves the listener untouched.
 */
package com.syralia.cca.module.base.network;

public final class UploadListenerUtil {

    public static void notifyProgress(final UploadUtil.UploadListener upload, final int progress) {
    }

    public static void notifySuccess(final UploadUtil.UploadListener upload) {
    }

    public static void notifyStart(final UploadUtil.UploadListener upload, final UploadCall call) {
    }

    public static void notifyCancel(final UploadUtil.UploadListener upload) {
    }

}
