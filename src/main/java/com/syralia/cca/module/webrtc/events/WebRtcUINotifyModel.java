/*
 * Holds the call state the service kept while the call ran in the mini window, so the returning
 * screen can restore it. onBackFromMiniWindow sets the speaker box from speakerOn and the silence
 * box from the inverse of audioEnabled, then places whichever renderers are non-null.
 */
package com.syralia.cca.module.webrtc.events;

import androidx.annotation.Nullable;

import com.syralia.cca.module.webrtc.bean.Caller;

import org.webrtc.SurfaceViewRenderer;

/**
 * Posted by the call service when the call screen comes back from the mini window: what it needs
 * to redraw itself (the caller, the audio route, the renderers).
 */
public class WebRtcUINotifyModel {

    /**
     * There is only one state, so subscribers act on the event type alone without checking it.
     */
    public enum State {
        UPDATE_UI_AFTER_MINI_WINDOW
    }

    private final State state;
    private final Caller caller;
    private final boolean bluetoothAvailable;
    /**
     * False when local audio is muted. The screen shows that as a checked silence box.
     */
    private final boolean audioEnabled;
    /**
     * True when audio goes to the speaker. The screen shows that as a checked speaker box.
     */
    private final boolean speakerOn;
    @Nullable
    private final SurfaceViewRenderer localRenderer;
    /**
     * When null, or for a voice-mode caller, the screen uses the connected layout without remote
     * video.
     */
    @Nullable
    private final SurfaceViewRenderer remoteRenderer;

    public WebRtcUINotifyModel(State state, Caller caller, boolean bluetoothAvailable, boolean audioEnabled,
                               boolean speakerOn, @Nullable SurfaceViewRenderer localRenderer,
                               @Nullable SurfaceViewRenderer remoteRenderer) {
        this.state = state;
        this.caller = caller;
        this.bluetoothAvailable = bluetoothAvailable;
        this.audioEnabled = audioEnabled;
        this.speakerOn = speakerOn;
        this.localRenderer = localRenderer;
        this.remoteRenderer = remoteRenderer;
    }

    public State getState() {
        return state;
    }

    public Caller getCaller() {
        return caller;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Nullable
    public SurfaceViewRenderer getLocalRenderer() {
        return localRenderer;
    }

    @Nullable
    public SurfaceViewRenderer getRemoteRenderer() {
        return remoteRenderer;
    }
}
