/*
 * Relays AudioRecorderManager events into VoiceSignatureActivity. Reaching the maximum duration, a
 * failure or a too-short take returns the screen to lastState. Duration ticks update the timer
 * text. A finished take stores its file path and duration, marks the change as unsaved and
 * switches to STATE_RECORDED. Volume levels go to RecordCallbackNotifier.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import com.syralia.cca.module.base.manager.AudioRecorderManager;
import com.syralia.cca.module.base.manager.RecordCallbackNotifier;

import java.io.File;

class VoiceRecordCallback implements AudioRecorderManager.RecordCallback {
    final VoiceSignatureActivity activity;

    VoiceRecordCallback(VoiceSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMaxDurationReached() {
        activity.setState(activity.lastState);
    }

    @Override
    public void onRecordFailed() {
        activity.setState(activity.lastState);
    }

    @Override
    public void onDurationChanged(long recordedDuration) {
        activity.showDuration(recordedDuration);
    }

    @Override
    public void onTooShort() {
        activity.setState(activity.lastState);
    }

    @Override
    public void onRecordFinished(long recordedDuration, File file) {
        activity.audioPath = file.getAbsolutePath();
        activity.duration = recordedDuration;
        // This flag makes confirmExit ask before leaving.
        activity.hasUnsavedChange = true;
        activity.setState(VoiceSignatureActivity.STATE_RECORDED);
    }

    @Override
    public void onVolumeChanged(int volumeLevel) {
        RecordCallbackNotifier.notifyVolume(this, volumeLevel);
    }
}
