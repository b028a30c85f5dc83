package com.syralia.cca.module.base.view;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;

import java.lang.ref.WeakReference;

/**
 * Hands the avatar-frame download work's progress and result to the avatar view (held weakly, so
 * a pending download does not keep a closed screen alive).
 */
class AvatarFrameCallback implements WorkInfoCallback {

    private final WeakReference<CompletableAvatarView> viewRef;

    AvatarFrameCallback(CompletableAvatarView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onWorkInfo(WorkInfo workInfo) {
        CompletableAvatarView view = viewRef.get();
        if (view == null || workInfo == null) {
            return;
        }
        Data data = workInfo.getState().isFinished() ? workInfo.getOutputData() : workInfo.getProgress();
        view.handleWorkResult(data);
    }
}
