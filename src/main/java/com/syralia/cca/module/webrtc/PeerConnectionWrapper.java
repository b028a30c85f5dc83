/*
 * Builds one WebRTC peer connection and its local stream. The microphone track and, when a camera
 * is chosen, the camera track both start disabled, and capture starts only through
 * setVideoEnabled. createOffer/createAnswer and setLocal/RemoteDescription block on a latch until
 * WebRTC's observer answers. Stored descriptions feed codec detection, and the adjust methods
 * rewrite the m=video line so a shared H265 or VP9 comes first, recording the shared codec in
 * videoCodec. cameraState is replaced on every capture start, stop or flip, and dispose releases
 * capturer, helper, connection and sources in that order.
 */
package com.syralia.cca.module.webrtc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call's peer connection with its local media: a microphone track and, for video calls, a
 * camera track shown on the local renderer. The SDP steps run synchronously (each waits for
 * WebRTC's answer) and throw PeerConnectionException when WebRTC reports a failure.
 */
public class PeerConnectionWrapper {

    /**
     * Preference order for preferredCodec and the keys of getCodecSupport; the first entry both
     * sides share wins, and only the first two lead to a rewrite.
     */
    private static final String[] CODECS = {"H265", "VP9", "H264", "VP8"};

    private final PeerConnection peerConnection;
    private final AudioTrack audioTrack;
    private final AudioSource audioSource;
    @Nullable
    private final CameraVideoCapturer capturer;
    @Nullable
    private final VideoSource videoSource;
    @Nullable
    private final VideoTrack videoTrack;
    @Nullable
    private final SurfaceTextureHelper surfaceTextureHelper;
    private final CameraStateListener cameraStateListener;
    private final CameraEnumerator enumerator;
    /**
     * Replaced rather than changed, since CameraState is immutable; it is NONE until capture
     * starts and PENDING while a flip is under way.
     */
    private CameraState cameraState;
    /**
     * Records the last request even without a camera, so after setVideoEnabled(true) on an
     * audio-only call isVideoEnabled is true although nothing captures.
     */
    private boolean videoEnabled;
    /**
     * Keeps startCapture and stopCapture from running twice when setVideoEnabled repeats the same
     * value.
     */
    private boolean capturing;
    /**
     * Taken from the chosen device and updated by a finished flip; decides FRONT or BACK when
     * capture starts.
     */
    private boolean frontCamera;
    /**
     * Stays "VP8" until preferredCodec finds a shared codec, and is updated even when no rewrite
     * follows.
     */
    private String videoCodec = "VP8";
    private SessionDescription offer;
    private SessionDescription answer;

    public PeerConnectionWrapper(@NonNull Context context,
                                 @NonNull PeerConnectionFactory factory,
                                 @NonNull PeerConnection.Observer observer,
                                 @Nullable SurfaceViewRenderer localRenderer,
                                 @NonNull List<PeerConnection.IceServer> iceServers,
                                 @NonNull CameraStateListener cameraStateListener,
                                 boolean audioOnly,
                                 @NonNull EglBase eglBase) {
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(iceServers);
        // All media share one transport with RTCP multiplexed on it, so the remote SDP has to
        // accept bundling and rtcp-mux.
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        // The call service receives the remote media through onAddStream.
        configuration.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
        this.peerConnection = factory.createPeerConnection(configuration, observer);
        this.cameraStateListener = cameraStateListener;
        // Camera1 is the fallback; its true argument asks for capture to a texture, which fits the
        // SurfaceTextureHelper handed to the capturer below.
        this.enumerator = Camera2Enumerator.isSupported(context) ? new Camera2Enumerator(context) : new Camera1Enumerator(true);

        MediaStream stream = factory.createLocalMediaStream("ARDAMS");
        audioSource = factory.createAudioSource(new MediaConstraints());
        audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        // The microphone stays muted until setAudioEnabled(true); isAudioMuted reports true until
        // then.
        audioTrack.setEnabled(false);
        stream.addTrack(audioTrack);

        // Front camera first, then back; audio-only skips both. On a device with only a back
        // camera, findCamera(true) gives null, the back camera is taken and frontCamera becomes
        // false.
        String device = audioOnly ? null : findCamera(true);
        if (device == null && !audioOnly) {
            device = findCamera(false);
        }
        if (device != null) {
            capturer = enumerator.createCapturer(device, null);
            frontCamera = enumerator.isFrontFacing(device);
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = factory.createVideoSource(false);
            capturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            videoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
            // Neither the track nor the capturer runs yet; setVideoEnabled(true) enables the track
            // and starts capture together.
            videoTrack.setEnabled(false);
            if (localRenderer != null) {
                videoTrack.addSink(localRenderer);
            }
            stream.addTrack(videoTrack);
            // The direction is NONE because nothing is capturing yet; the count is every device
            // the enumerator lists.
            cameraState = new CameraState(CameraState.Direction.NONE, enumerator.getDeviceNames().length);
        } else {
            capturer = null;
            surfaceTextureHelper = null;
            videoSource = null;
            videoTrack = null;
            // The count is 0 whenever no camera was set up, so an audio-only call on a two-camera
            // phone reports "NONE of 0".
            cameraState = new CameraState(CameraState.Direction.NONE, 0);
        }
        // A whole-stream add, which matches the PLAN_B semantics set above.
        peerConnection.addStream(stream);
    }

    @Nullable
    private String findCamera(boolean front) {
        // Returns the first matching device in the enumerator's order.
        for (String name : enumerator.getDeviceNames()) {
            if (front ? enumerator.isFrontFacing(name) : enumerator.isBackFacing(name)) {
                return name;
            }
        }
        return null;
    }

    public DataChannel createDataChannel(String label) {
        DataChannel.Init init = new DataChannel.Init();
        // Messages arrive in the order they were sent.
        init.ordered = true;
        return peerConnection.createDataChannel(label, init);
    }

    public SessionDescription createOffer(MediaConstraints constraints) throws PeerConnectionException {
        return createDescription(true, constraints);
    }

    public SessionDescription createAnswer(MediaConstraints constraints) throws PeerConnectionException {
        return createDescription(false, constraints);
    }

    private SessionDescription createDescription(boolean offer, MediaConstraints constraints) throws PeerConnectionException {
        // One-element arrays let the anonymous observer hand values back; either onCreateSuccess
        // or onCreateFailure releases the latch.
        final SessionDescription[] result = new SessionDescription[1];
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        SdpObserver observer = new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                result[0] = sdp;
                done.countDown();
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onCreateFailure(String message) {
                error[0] = message;
                done.countDown();
            }

            @Override
            public void onSetFailure(String message) {
            }
        };
        if (offer) {
            peerConnection.createOffer(observer, constraints);
        } else {
            peerConnection.createAnswer(observer, constraints);
        }
        await(done);
        // A missing result means onCreateFailure ran, so its message, possibly null, goes into the
        // exception.
        if (result[0] == null) {
            throw new PeerConnectionException(error[0]);
        }
        return result[0];
    }

    public void setLocalDescription(SessionDescription sdp) throws PeerConnectionException {
        setDescription(true, sdp);
    }

    public void setRemoteDescription(SessionDescription sdp) throws PeerConnectionException {
        setDescription(false, sdp);
    }

    private void setDescription(boolean local, SessionDescription sdp) throws PeerConnectionException {
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        SdpObserver observer = new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription description) {
            }

            @Override
            public void onSetSuccess() {
                done.countDown();
            }

            @Override
            public void onCreateFailure(String message) {
            }

            @Override
            public void onSetFailure(String message) {
                // A null message is replaced because the check below treats a null error as
                // success; without this, a failure with no message would pass silently.
                error[0] = message == null ? "set description failed" : message;
                done.countDown();
            }
        };
        if (local) {
            peerConnection.setLocalDescription(observer, sdp);
        } else {
            peerConnection.setRemoteDescription(observer, sdp);
        }
        await(done);
        // Success is the absence of an error, unlike createDescription, which tests for a result.
        if (error[0] != null) {
            throw new PeerConnectionException(error[0]);
        }
    }

    private static void await(CountDownLatch latch) throws PeerConnectionException {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before reporting, so callers further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            throw new PeerConnectionException(e.getMessage());
        }
    }

    /** Keeps the call's offer or answer (by its type) for codec logging and SDP adjustment. */
    public void storeDescription(SessionDescription sdp) {
        // Every type other than OFFER, such as ANSWER or PRANSWER, is kept as the answer.
        if (sdp.type == SessionDescription.Type.OFFER) {
            offer = sdp;
        } else {
            answer = sdp;
        }
    }

    /**
     * Stores the description as the answer whatever its type.
     */
    public void storeAnswer(SessionDescription sdp) {
        answer = sdp;
    }

    /**
     * Returns whatever storeDescription last kept as an offer, whichever side it came from.
     */
    public SessionDescription getLocalOffer() {
        return offer;
    }

    public SessionDescription getLocalAnswer() {
        return answer;
    }

    /**
     * Which video codecs an SDP offers: Boolean values under findH265, findVP9, findH264, findVP8.
     */
    public Map<String, Object> getCodecSupport(String sdp) {
        // Values are Booleans. An SDP with rtpmap lines for VP8 and VP9 only gives findVP8 and
        // findVP9 true and findH265 and findH264 false.
        Map<String, Object> support = new HashMap<>();
        for (String codec : CODECS) {
            support.put("find" + codec, !payloadTypes(sdp, codec).isEmpty());
        }
        return support;
    }

    /**
     * The remote description with the best codec both ends support (H265, then VP9) moved to the
     * front of its video line; null when they share neither, so the original stays.
     */
    @Nullable
    public SessionDescription adjustRemoteDescription(SessionDescription remote, SessionDescription local) {
        // Also updates videoCodec through preferredCodec, even when it returns null.
        String codec = preferredCodec(remote, local);
        return codec == null ? null : new SessionDescription(remote.type, preferCodec(remote.description, codec));
    }

    /** As adjustRemoteDescription, for the local description. */
    @Nullable
    public SessionDescription adjustLocalDescription(SessionDescription remote, SessionDescription local) {
        String codec = preferredCodec(remote, local);
        return codec == null ? null : new SessionDescription(local.type, preferCodec(local.description, codec));
    }

    @Nullable
    private String preferredCodec(SessionDescription remote, SessionDescription local) {
        // Example: remote offers VP9 and H264, local offers H264 and VP8. VP9 is missing locally,
        // so H264 matches first, videoCodec becomes "H264" and null is returned, meaning no
        // rewrite. When nothing is shared, videoCodec is left as it was.
        for (String codec : CODECS) {
            if (!payloadTypes(remote.description, codec).isEmpty() && !payloadTypes(local.description, codec).isEmpty()) {
                videoCodec = codec;
                return codec.equals("H265") || codec.equals("VP9") ? codec : null;
            }
        }
        return null;
    }

    private static List<String> payloadTypes(String sdp, String codec) {
        List<String> types = new java.util.ArrayList<>();
        // Matches "a=rtpmap:<type> <codec>/90000" anywhere in the SDP, ignoring case, and collects
        // every payload type, so a codec listed under several profiles yields several types.
        Matcher matcher = Pattern.compile("a=rtpmap:(\\d+) " + codec + "/90000", Pattern.CASE_INSENSITIVE).matcher(sdp);
        while (matcher.find()) {
            types.add(matcher.group(1));
        }
        return types;
    }

    private static String preferCodec(String sdp, String codec) {
        List<String> preferred = payloadTypes(sdp, codec);
        // Lines are split on CRLF and each one is written back with CRLF, including the last.
        String[] lines = sdp.split("\r\n");
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            if (line.startsWith("m=video ")) {
                String[] parts = line.split(" ");
                // Keeps the first three fields (m=video, port, protocol), then the preferred types
                // in rtpmap order, then the rest in their original order. For example, "m=video 9
                // UDP/TLS/RTP/SAVPF 96 97 98 99" with VP9 at 98 becomes "... 98 96 97 99".
                StringBuilder m = new StringBuilder(parts[0] + " " + parts[1] + " " + parts[2]);
                for (String type : preferred) {
                    m.append(' ').append(type);
                }
                for (int i = 3; i < parts.length; i++) {
                    if (!preferred.contains(parts[i])) {
                        m.append(' ').append(parts[i]);
                    }
                }
                line = m.toString();
            }
            out.append(line).append("\r\n");
        }
        return out.toString();
    }

    public String getVideoCodec() {
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return videoCodec.toUpperCase(Locale.ROOT);
    }

    /** Caps the video sender's bitrate (kbps); a min of 0 leaves the lower bound to WebRTC. */
    public void setVideoBitrate(int maxKbps, int minKbps) {
        for (RtpSender sender : peerConnection.getSenders()) {
            // Skips senders without a track and audio senders, so only video encodings are capped.
            if (sender.track() == null || !"video".equals(sender.track().kind())) {
                continue;
            }
            // Parameters are read fresh from each sender and written back to that same sender, as
            // setParameters expects the object from its own getParameters.
            RtpParameters parameters = sender.getParameters();
            for (RtpParameters.Encoding encoding : parameters.encodings) {
                // kbps to bps, so 1500 becomes 1,500,000; the int product overflows above
                // 2,147,483 kbps.
                encoding.maxBitrateBps = maxKbps * 1000;
                encoding.minBitrateBps = minKbps > 0 ? minKbps * 1000 : null;
            }
            sender.setParameters(parameters);
        }
    }

    public void addIceCandidate(IceCandidate candidate) {
        peerConnection.addIceCandidate(candidate);
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        peerConnection.getStats(callback);
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        if (videoTrack == null || capturer == null) {
            return;
        }
        videoTrack.setEnabled(enabled);
        // Capture is requested at 1280x720 and 30 fps; a repeated true only re-enables the track.
        if (enabled && !capturing) {
            capturer.startCapture(1280, 720, 30);
            capturing = true;
            cameraState = new CameraState(frontCamera ? CameraState.Direction.FRONT : CameraState.Direction.BACK,
                    enumerator.getDeviceNames().length);
        } else if (!enabled && capturing) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                // The flag is restored and capturing still becomes false, so a later enable starts
                // capture again.
                Thread.currentThread().interrupt();
            }
            capturing = false;
            cameraState = new CameraState(CameraState.Direction.NONE, enumerator.getDeviceNames().length);
        }
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setAudioEnabled(boolean enabled) {
        audioTrack.setEnabled(enabled);
    }

    public boolean isAudioMuted() {
        return !audioTrack.enabled();
    }

    public void setAudioOutputEnabled(boolean enabled) {
        // Turns playback of received audio on or off; the microphone is controlled by
        // setAudioEnabled.
        peerConnection.setAudioPlayout(enabled);
    }

    @Nullable
    public VideoTrack getLocalVideoTrack() {
        return videoTrack;
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    /** Switches between the front and back camera; the listener hears the new state. */
    public void flipCamera(Context context, EglBase eglBase) {
        // PENDING counts as enabled, so a flip requested during another flip still goes ahead, and
        // next is then FRONT.
        if (capturer == null || !cameraState.isEnabled()) {
            return;
        }
        final CameraState.Direction next = cameraState.getActiveDirection() == CameraState.Direction.FRONT
                ? CameraState.Direction.BACK : CameraState.Direction.FRONT;
        // The listener is not told about PENDING, only about the outcome below.
        cameraState = new CameraState(CameraState.Direction.PENDING, cameraState.getCameraCount());
        capturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                frontCamera = isFrontCamera;
                cameraState = new CameraState(isFrontCamera ? CameraState.Direction.FRONT : CameraState.Direction.BACK,
                        enumerator.getDeviceNames().length);
                cameraStateListener.onCameraStateChanged(cameraState);
            }

            @Override
            public void onCameraSwitchError(String error) {
                // Reverts to the direction before the flip: a flip from FRONT wants BACK, so an
                // error restores FRONT.
                cameraState = new CameraState(next == CameraState.Direction.FRONT ? CameraState.Direction.BACK : CameraState.Direction.FRONT,
                        enumerator.getDeviceNames().length);
                cameraStateListener.onCameraStateChanged(cameraState);
            }
        });
    }

    public void dispose() {
        if (capturer != null) {
            // Capture is stopped before the capturer is disposed, and the helper goes after the
            // capturer that used it.
            if (capturing) {
                try {
                    capturer.stopCapture();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            capturer.dispose();
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
        // The connection is disposed before the sources that feed its tracks.
        peerConnection.dispose();
        if (videoSource != null) {
            videoSource.dispose();
        }
        audioSource.dispose();
    }

    public interface CameraStateListener {
        void onCameraStateChanged(@NonNull CameraState newCameraState);
    }

    /**
     * A checked exception; its message can be null when WebRTC or the interruption supplied none.
     */
    public static class PeerConnectionException extends Exception {
        public PeerConnectionException(String message) {
            super(message);
        }
    }
}
