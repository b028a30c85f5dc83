/*
 * Carries one call-state change plus a snapshot of the call: the peer, the local camera's state
 * and the audio, video and Bluetooth flags. Every field is final and set only in the constructors,
 * and the short constructor hands null for message and duration to the long one, so each event is
 * a fixed record once built.
 */
package com.syralia.cca.module.webrtc.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.webrtc.CameraState;
import com.syralia.cca.module.webrtc.bean.Caller;

/**
 * A call-state event the call service posts on the default EventBus for the call screen, with a
 * snapshot of the call's flags; duration updates carry the running mm:ss text.
 */
public class WebRtcViewModel {

    /**
     * Names what changed: a duration tick, a camera flip, a remote switch, or one of the ways a
     * call ends or fails.
     */
    public enum State {
        CALL_UPDATE_DURATION,
        CALL_CAMERA_FLIP,
        CALL_REMOTE_SWITCH,
        CALL_BUSY,
        CALL_DISCONNECTED,
        CALL_REMOTE_HANGUP,
        CALL_REMOTE_CANCEL,
        RECIPIENT_UNAVAILABLE,
        START_CALL_FAILURE,
        CONNECTING_REMOTE_FAILURE,
        CONNECTED_CALL_FAILURE
    }

    private final State state;
    private final Caller caller;
    private final CameraState localCameraState;
    private final boolean remoteVideoEnabled;
    private final boolean bluetoothAvailable;
    private final boolean localAudioEnabled;
    @Nullable
    private final String message;
    @Nullable
    private final String duration;

    public WebRtcViewModel(@NonNull State state, @NonNull Caller caller, @NonNull CameraState localCameraState,
                           boolean remoteVideoEnabled, boolean bluetoothAvailable, boolean localAudioEnabled) {
        // Events built here have a null message and duration, so getDuration returns null for
        // them.
        this(state, caller, localCameraState, remoteVideoEnabled, bluetoothAvailable, localAudioEnabled, null, null);
    }

    public WebRtcViewModel(@NonNull State state, @NonNull Caller caller, @NonNull CameraState localCameraState,
                           boolean remoteVideoEnabled, boolean bluetoothAvailable, boolean localAudioEnabled,
                           @Nullable String message, @Nullable String duration) {
        this.state = state;
        this.caller = caller;
        this.localCameraState = localCameraState;
        this.remoteVideoEnabled = remoteVideoEnabled;
        this.bluetoothAvailable = bluetoothAvailable;
        this.localAudioEnabled = localAudioEnabled;
        this.message = message;
        this.duration = duration;
    }

    public State getState() {
        return state;
    }

    public Caller getCaller() {
        return caller;
    }

    public CameraState getLocalCameraState() {
        return localCameraState;
    }

    public boolean isRemoteVideoEnabled() {
        return remoteVideoEnabled;
    }

    /**
     * Null for every event from the short constructor; set only when the long one was given a
     * duration.
     */
    @Nullable
    public String getDuration() {
        return duration;
    }
}
