/*
 * Binds press-to-talk recording to a view: a touch listener on the talk button checks the
 * microphone permission, starts the shared AudioRecorderManager on press, tracks whether the
 * finger has slid above the button, and on release either stops or cancels the recording. A
 * finished recording comes back through RecorderCallback, which hands the file path and length to
 * the chat's RecordCallback; too-short or failed recordings never reach the chat.
 */
package com.syralia.cca.module.message.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syralia.cca.module.base.manager.AudioRecorderManager;

import java.io.File;

/**
 * Press-to-talk: holding the talk button records a voice message, releasing it finishes the
 * recording and hands the file over; sliding the finger off the button above it and releasing
 * cancels it.
 */
public class VoiceRecordManager {

    /**
     * Request code passed to requestPermissions, so the activity's permission result can be told
     * apart from its other requests.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x52;

    /**
     * Longest and shortest recording, in millis.
     */
    private static final int MAX_DURATION = 60 * 1000;
    private static final int MIN_DURATION = 1000;

    /**
     * The one shared instance keeps no state itself; the press state lives in each bound listener.
     */
    private static final VoiceRecordManager INSTANCE = new VoiceRecordManager();

    public static VoiceRecordManager getInstance() {
        return INSTANCE;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindPressTalk(Activity activity, View talkView, RecordCallback callback) {
        talkView.setOnTouchListener(new View.OnTouchListener() {
            // Set only when this gesture's press started a recording, so a release stops or
            // cancels only a recording this listener began.
            private boolean recording;
            private boolean cancelled;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                            // Returning false without the permission leaves the rest of this
                            // gesture unhandled, so the user must press again once access is
                            // granted.
                            return false;
                        }
                        recording = true;
                        cancelled = false;
                        v.setPressed(true);
                        AudioRecorderManager.getInstance()
                                .setDurationLimits(MAX_DURATION, MIN_DURATION)
                                .startRecording(new RecorderCallback(callback));
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Y is relative to the view, so a negative value means the finger is above
                        // its top edge, and moving back down clears the flag again: y -40 marks a
                        // cancel, and a later y 12 keeps the recording.
                        cancelled = event.getY() < 0;
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        if (recording) {
                            recording = false;
                            // A system ACTION_CANCEL drops the recording just as a slide-off does;
                            // only a plain release with the finger not above the view keeps it.
                            if (cancelled || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                                AudioRecorderManager.getInstance().cancelRecording();
                            } else {
                                AudioRecorderManager.getInstance().stopRecording();
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Passes a finished recording on; the other recorder events need nothing from the chat.
     */
    private static class RecorderCallback implements AudioRecorderManager.RecordCallback {
        private final RecordCallback callback;

        RecorderCallback(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDurationChanged(long ms) {
        }

        @Override
        public void onMaxDurationReached() {
        }

        @Override
        public void onRecordFinished(long durationInMillis, File file) {
            // Turns the File into its absolute path and reorders the arguments to (path, duration)
            // for the chat's callback.
            callback.onRecordFinished(file.getAbsolutePath(), durationInMillis);
        }

        @Override
        public void onTooShort() {
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onRecordFailed() {
        }
    }

    /**
     * A finished recording: the file and its length in millis.
     */
    public interface RecordCallback {
        void onRecordFinished(String path, long duration);
    }
}
