/*
 * An immutable event that tells the call screen where to place video: the state, the peer, the
 * camera state and two renderers, either of which may be null. On LOCAL_CAMERA_RENDER_READY,
 * WebRtcCallActivity reads the local renderer with the camera state. On CALL_CONNECTED, it reads
 * the remote renderer.
 */
package com.syralia.cca.module.webrtc.events;

import androidx.annotation.Nullable;

import com.syralia.cca.module.webrtc.CameraState;
import com.syralia.cca.module.webrtc.bean.Caller;

import org.webrtc.SurfaceViewRenderer;

/**
 * Posted by the call service when the call screen has renderers to show: the local camera is
 * ready, or the call is connected (then the remote renderer too).
 */
public class WebRTCRenderModel {

    /**
     * The screen handles each of these two states differently.
     */
    public enum State {
        LOCAL_CAMERA_RENDER_READY,
        CALL_CONNECTED
    }

    private final State state;
    private final Caller caller;
    private final CameraState cameraState;
    /**
     * May be null. The screen places it only for a video-mode caller and only when it is non-null.
     */
    @Nullable
    private final SurfaceViewRenderer localRenderer;
    /**
     * May be null. When it is, the screen shows the connected layout instead of remote video.
     */
    @Nullable
    private final SurfaceViewRenderer remoteRenderer;
    private final boolean bluetoothAvailable;

    public WebRTCRenderModel(State state, Caller caller, CameraState cameraState,
                             @Nullable SurfaceViewRenderer localRenderer,
                             @Nullable SurfaceViewRenderer remoteRenderer, boolean bluetoothAvailable) {
        this.state = state;
        this.caller = caller;
        this.cameraState = cameraState;
        this.localRenderer = localRenderer;
        this.remoteRenderer = remoteRenderer;
        this.bluetoothAvailable = bluetoothAvailable;
    }

    public State getState() {
        return state;
    }

    public Caller getCaller() {
        return caller;
    }

    public CameraState getCameraState() {
        return cameraState;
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
