/*
 * Adapts an UploadListener to the WorkCallback interface by keeping the listener and passing each
 * received Data, together with that listener, to LogoutController.dispatchWorkResult.
 */
package com.syralia.cca.module.base.manager;

import androidx.work.Data;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.module.base.listener.UploadListener;

/**
 * WorkDataAdapter 把UploadListener适配到WorkCallback
 */
public final class WorkDataAdapter implements WorkCallback {
    public final UploadListener listener;
    public WorkDataAdapter(final UploadListener len) {
        this.listener = len;
    }
    @Override
    public final void onDataReceived(final Data data) {
        // Handling of the Data is left entirely to dispatchWorkResult; this adapter only supplies
        // the stored listener.
        com.syralia.cca.module.base.manager.LogoutController.dispatchWorkResult(listener, data);
    }
}
