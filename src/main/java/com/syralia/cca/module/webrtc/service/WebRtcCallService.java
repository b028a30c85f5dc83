/*
 * Runs one-to-one WebRTC audio or video calls as a started Android service. Each command arrives
 * as an Intent action and is dispatched on a fresh worker thread by onStartCommand. It drives a
 * small state machine (idle, dialing, answering, connected, failed) kept in a static field. The
 * dialer gets ICE servers (from a 30-second cache or a fresh TURN lookup), builds a peer
 * connection and data channel, and sends an offer over signaling; the callee answers the offer
 * carried in its Intent. Local and remote ICE candidates are queued until the SDP exchange and the
 * answer acknowledgment release them, while RxJava timers handle ring, connecting and network-loss
 * timeouts, stats polling and call duration, and results reach the UI as EventBus models. End
 * paths set callEnded and release audio, and handleCallFinish then disposes WebRTC objects and
 * returns to idle so the next call can start.
 */
package com.syralia.cca.module.webrtc.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.ringtone.player.RingtoneAudition;
import com.syralia.cca.comp.ringtone.RingtonePlayer;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.ForwardData;
import com.syralia.cca.lib.message.bean.IceUpdate;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.PhoneStateManager;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.webrtc.CallStateMonitor;
import com.syralia.cca.module.webrtc.CameraState;
import com.syralia.cca.module.webrtc.PeerConnectionWrapper;
import com.syralia.cca.module.webrtc.R;
import com.syralia.cca.module.webrtc.WebRtcFactoryOptions;
import com.syralia.cca.module.webrtc.api.WebRtcApiService;
import com.syralia.cca.module.webrtc.audio.BluetoothStateManager;
import com.syralia.cca.module.webrtc.audio.WebRTCRingtone;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.syralia.cca.module.webrtc.bean.TurnServerInfo;
import com.syralia.cca.module.webrtc.bean.protobuf.WebRtcDataProtos;
import com.syralia.cca.module.webrtc.components.WebRtcCallMiniScreen;
import com.syralia.cca.module.webrtc.events.WebRTCRenderModel;
import com.syralia.cca.module.webrtc.events.WebRtcUINotifyModel;
import com.syralia.cca.module.webrtc.events.WebRtcViewModel;
import com.syralia.cca.module.webrtc.locks.LockManager;
import com.syralia.cca.module.webrtc.util.AudioUtil;
import com.syralia.cca.module.webrtc.util.CallRecordUtil;
import com.syralia.cca.module.webrtc.util.CallUtil;
import com.syralia.cca.module.webrtc.util.MessageUtil;
import com.syralia.cca.module.webrtc.util.SignalingUtil;
import com.syralia.cca.widget.floating.window.manager.MiniWindowController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.webrtc.AudioTrack;
import org.webrtc.CalledByNative;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class WebRtcCallService extends Service implements PeerConnection.Observer, DataChannel.Observer, BluetoothStateManager.BluetoothStateListener, PeerConnectionWrapper.CameraStateListener {

    /**
     * Intent extra read by handlePhoneCallHangup. A missing extra counts as true; the EventCenter
     * subscribers set it to false, so their notices are acted on only while the call is in the
     * mini window.
     */
    public static final String EXTRA_PHONE_IS_ACTIVITY_MSG = "PHONE_IS_ACTIVITY_MSG";
    private static final String TAG = WebRtcCallService.class.getSimpleName();
    /**
     * The timer subscriptions are static, so every instance of this service shares them. Each
     * start method either returns when one is already running or disposes the old one first, and
     * each cancel method nulls the field so a later start can run again.
     */
    private static Disposable timeoutDisposable;
    private static Disposable callDurationDisposable;
    private static Disposable lowSpeedTipDisposable;
    private static Disposable networkTimeoutDisposable;
    private static Disposable connectingTipDisposable;
    private static Disposable statsDisposable;
    private static Disposable turnServersDisposable;
    /**
     * Static and volatile so the static isCallIdle can read it and the per-command worker threads
     * see each other's updates; IDLE and FAILED both count as idle.
     */
    private static volatile CallState callState = CallState.STATE_IDLE;
    /**
     * Guards pendingIceCandidates and the disposal of peerConnectionWrapper, so adding a remote
     * candidate and tearing down the connection cannot interleave.
     */
    private final Object remoteLock = "remoteLock";
    /**
     * Guards pendingIceUpdates, the local candidates that onIceCandidate buffers until the SDP
     * exchange allows them to be sent.
     */
    private final Object localLock = "localLock";
    /**
     * Set once the dialer has sent its offer. handleCallFinish sends a signaling hangup only for
     * an outgoing call with this flag set; reject, unreachable and finish clear it.
     */
    private boolean offerSent = false;
    /**
     * Totals from the previous stats sample; each poll derives rates from the difference with it,
     * and endCall replaces it so a new call starts from the sentinel timestamp.
     */
    private StatsSnapshot statsState = new StatsSnapshot();
    private final int maxConnectAttempts = 5;
    /**
     * Makes the connected analytics event fire once per call, on the first stats sample whose
     * selected local candidate type is known; endCall resets it.
     */
    private boolean connectedReported = false;
    /**
     * Follows the call screen's pause and resume commands; onDestroy signals and records a hangup
     * only when the service is destroyed while the screen is paused during a non-idle call.
     */
    private boolean activityPaused = false;
    /**
     * Text comparing local and remote codec support, filled by logCodecSupport and appended to the
     * stats summary.
     */
    private String codecInfo = "";
    /**
     * Selected local candidate type from the previous stats sample. startCallStatsMonitor resets
     * it to an empty string, which never equals a real type or the "null" placeholder, so the
     * first video-mode sample counts as a change and sets the bitrate.
     */
    private String lastCandidateType = "default";
    /**
     * Limits the outgoing no-answer hint to one showing per timeout timer; cancelCallTimeoutTimer
     * clears it.
     */
    private boolean videoTimeoutTipShown = false;
    /**
     * True while the call is shown in the floating mini window. It is volatile because main-thread
     * lambdas set it and worker threads read it.
     */
    private volatile boolean inMiniWindow = false;
    /**
     * Last formatted value from the per-second duration timer, used when recording how long a
     * connected call lasted; endCall resets it.
     */
    private volatile String callDuration = "00:00";
    private final Object offerLock = "offerLock";
    /**
     * Peer of the current call, set from the Intent when a call starts and nulled by
     * handleCallFinish. Handlers that dereference it rely on a guard such as isCallEnded or caller
     * == null, or on being reached only during a call.
     */
    volatile Caller caller;
    /**
     * Wraps the peer connection for the current call; it is created in startOutgoingCall or
     * processIncomingCall and disposed in endCall under remoteLock.
     */
    @Nullable
    private PeerConnectionWrapper peerConnectionWrapper;
    /**
     * Created by the dialer in startOutgoingCall or handed to the callee by onDataChannel; it
     * carries protobuf hangup and video-status messages between the peers.
     */
    @Nullable
    private DataChannel dataChannel;
    /**
     * Local ICE candidates gathered before the SDP exchange, in gathering order. The queue is null
     * outside a call, so candidates that arrive after endCall are dropped.
     */
    @Nullable
    private List<IceUpdate> pendingIceUpdates;
    /**
     * Remote ICE candidates received before remoteDescriptionSet became true; they are replayed
     * when the local answer or the peer's set-answer notice arrives.
     */
    private List<IceCandidate> pendingIceCandidates;
    private PeerConnectionFactory peerConnectionFactory;
    /**
     * EGL context shared by both renderers and the codec factories; created per call in
     * initializeWebRtc and released in endCall after the renderers.
     */
    private EglBase eglBase;
    private EglBase eglBaseAux;
    private EglBase eglBaseExtra;
    private SurfaceViewRenderer localRenderer;
    private SurfaceViewRenderer remoteRenderer;
    /**
     * Remote video track kept from onAddStream so handleExchangeRender can move it between
     * renderers.
     */
    private VideoTrack remoteVideoTrack;
    private RingtonePlayer ringtonePlayer;
    private RingtoneAudition audioRouter;
    private LockManager lockManager;
    private CallStateMonitor callStateMonitor;
    private BluetoothStateManager bluetoothStateManager;
    private HeadsetPlugReceiver headsetReceiver;
    private ScreenStateReceiver screenReceiver;
    private CameraState cameraState = CameraState.UNKNOWN;
    private boolean remoteVideoEnabled = false;
    private boolean bluetoothAvailable = false;
    /**
     * The user's microphone choice. It is kept even before a peer connection exists so that
     * handleCallConnected can apply it.
     */
    private boolean localAudioEnabled = true;
    /**
     * True when the local track is drawn on remoteRenderer and the remote track on localRenderer;
     * it decides mirroring and which renderer the mini window shows.
     */
    private boolean rendersSwapped = false;
    /**
     * Set once offer and answer have been exchanged; from then on onIceCandidate sends local
     * candidates at once instead of queuing them.
     */
    private boolean sdpExchanged = false;
    /**
     * Set when the answer is known to be applied (local answer, or the peer's notice on the dialer
     * side); until then remote candidates are queued rather than added.
     */
    private boolean remoteDescriptionSet = false;
    volatile boolean isIncoming = false;
    /**
     * Set by the first handler that ends the call, so later hangup, failure and timeout paths
     * return early. handleCallFinish and onDestroy clear it so a new call can start.
     */
    private volatile boolean callEnded;

    /**
     * Sets up the audio, lock and Bluetooth helpers, starts listening for headset plugs and
     * registers for EventCenter events before any command arrives.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        initCallManagers();
        registerHeadsetReceiver();
        EventCenter.register(this);
        // A new instance never starts in the mini window, even if the static mini-mode flag was
        // left set.
        inMiniWindow = false;
        super.onCreate();
    }

    /**
     * Callee side: the dialer created the channel, so it arrives through this callback.
     * Registering the service as observer routes its messages to onMessage.
     */
    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Logger.debug("[WebRTC-P2P通信]来电方onDataChannel回调取得DataChannel, 通道名" + dataChannel.label());
        this.dataChannel = dataChannel;
        dataChannel.registerObserver(this);
    }

    /**
     * Resets the static call state to idle, because a previous instance may have left another
     * value. It also wires the uncaught-exception handler so that a crash on the monitored thread
     * releases the proximity lock.
     */
    private void initCallManagers() {
        callState = CallState.STATE_IDLE;
        ringtonePlayer = RingtonePlayer.getInstance(this);
        audioRouter = new RingtoneAudition(this);
        lockManager = new LockManager(this);
        bluetoothStateManager = new BluetoothStateManager(this, this);
        callStateMonitor = new CallStateMonitor();
        callStateMonitor.setExceptionHandler(new ProximityExceptionHandler(lockManager));
    }

    /**
     * 主动去电回调方法
     *
     * @param intent
     */
    private void handleOutgoingCall(final Intent intent) {
        // A previous call that has ended but not yet finished blocks a new one. The attempt is
        // refused and the UI gets START_CALL_FAILURE for the caller named in this Intent.
        if (this.callEnded) {
            handleStartCallFailure(false);
            Caller failedCaller = getCallerFromIntent(intent);
            if (failedCaller != null) {
                postCallEvent(WebRtcViewModel.State.START_CALL_FAILURE, failedCaller, cameraState,
                        remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
            }
            Log.d(TAG, "handleOutgoingCall: 连接异常");
            return;
        }

        Log.i(TAG, "handleOutgoingCall...");
        // The Intent's extras must be present and must carry the remote caller; everything below
        // dereferences it.
        caller = intent.getExtras().getParcelable(EXTRA_REMOTE_CALLER);
        callState = CallState.STATE_DIALING;
        isIncoming = false;
        // Fresh candidate queues and exchange flags for each call. endCall nulls the queues, so
        // they must exist again before the peer connection starts gathering candidates.
        pendingIceUpdates = new LinkedList<>();
        pendingIceCandidates = new LinkedList<>();
        sdpExchanged = remoteDescriptionSet = offerSent = false;
        // Paired with PhoneStateManager.release in releaseCallResources, which passes the same
        // argument.
        PhoneStateManager.acquire(this, 3);
        // Voice call: earpiece, in communication mode unless a Bluetooth device is present. Video
        // call: normal mode with the loudspeaker.
        if (caller.isVoiceCallMode() && !isIncoming) {
            if (!bluetoothAvailable) {
                audioRouter.setCommunicationMode();
            } else {
                audioRouter.setNormalMode();
            }
            audioRouter.setSpeakerOff();
        } else {
            audioRouter.setNormalMode();
            audioRouter.setSpeakerOn();
        }
        if (bluetoothAvailable) {
            // Bluetooth routing is started on top of the mode chosen above.
            audioRouter.startBluetooth();
        }
        ringtonePlayer.init();
        // Ringback plays for CALL_TIMEOUT_SECONDS. The timeout timer, started with remote = false,
        // uses the full 60 seconds and ends the attempt at tick index 30, about 62 seconds in.
        ringtonePlayer.play(WebRTCRingtone.getRingtone(WebRTCRingtone.Type.SONAR), CALL_TIMEOUT_SECONDS);
        startCallTimeoutTimer(false, CALL_TIMEOUT_SECONDS);
        // ICE servers are cached for 30 seconds; inside that window the cached list is reused and
        // no lookup is made.
        if (isIceServerResultOverdue()) {
            Logger.debug("[WebRTC-NAT/FW穿透]step1:拨号方获取进行穿透地址变换的服务器地址");
            fetchTurnServers(new QueryResultListener() {
                @Override
                public void onSuccess(int errorCode, LinkedList<PeerConnection.IceServer> iceServers) {
                    // Cached before the ended check, so a lookup that finishes after the call was
                    // cancelled still fills the cache for the next call.
                    storeIceServerResult(iceServers);
                    if (callEnded || isCallIdle()) {
                        return;
                    }
                    startOutgoingCall(iceServers, caller);
                }

                @Override
                public void onFailure(String message) {
                    Logger.error("OnQueryResultFailureListener: " + message);
                    // Without ICE servers the call cannot start; the state becomes FAILED before
                    // the failure handler records the attempt.
                    callState = CallState.STATE_FAILED;
                    handleStartCallFailure(false);
                }
            });
        } else {
            // The cached list object is passed as is, so every call within the 30-second window
            // uses the same list.
            startOutgoingCall(iceServerResult.iceServers, caller);
        }
    }

    /**
     * Builds the dialer side in order: WebRTC factory, renderers for video, the peer connection,
     * the data channel, then the offer, which is stored, applied locally and sent over signaling.
     * The data channel is created before the offer so that the offer describes it.
     */
    void startOutgoingCall(LinkedList<PeerConnection.IceServer> iceServers, Caller caller) {
        Logger.debug("OnQueryResultSuccessListener: ");
        try {
            initializeWebRtc(this);
            if (caller.isVideoCallMode()) {
                // Renderers must exist before the wrapper is built, because the local renderer is
                // handed to its constructor.
                initRenderersAsync();
            }
            boolean isAioCallMode = caller.isVoiceCallMode();
            peerConnectionWrapper = new PeerConnectionWrapper(this, peerConnectionFactory, this,
                    localRenderer, iceServers, this, isAioCallMode, eglBase);
            peerConnectionWrapper.setVideoEnabled(caller.isVideoCallMode());
            // The camera state is read back after video has been enabled or disabled for the call
            // mode.
            this.cameraState = peerConnectionWrapper.getCameraState();
            // The dialer owns the channel; the callee receives it through onDataChannel.
            dataChannel = peerConnectionWrapper.createDataChannel(DATA_CHANNEL_LABEL);
            dataChannel.registerObserver(this);
            Logger.debug("[WebRTC-信令交换]拨号方将offer信令发送给来电方token=" + caller.getToken());
            // The offer is stored in the wrapper so that handleRemoteAnswer can later compare the
            // answer against it.
            SessionDescription sessionDescription = peerConnectionWrapper.createOffer(new MediaConstraints());
            peerConnectionWrapper.storeDescription(sessionDescription);
            peerConnectionWrapper.setLocalDescription(sessionDescription);
            SignalingUtil.sendOffer(caller.getCallId(), sessionDescription.description,
                    caller.getMode(), caller.getToken());
            // From here a finished call also sends a signaling hangup, because the peer has
            // received an offer.
            offerSent = true;
            postLocalCameraReady();
            // Sends the outgoing connecting analytics event.
            reportConnectingMode(false);
        } catch (PeerConnectionWrapper.PeerConnectionException e) {
            e.printStackTrace();
            Logger.exception("OnQueryResultSuccessListener creat offer", e);
            handleStartCallFailure(false);
        }
    }

    /**
     * Creates the renderers on the main thread and blocks the calling worker thread until that is
     * done. The countDown is in finally so the wait ends even if initialization throws; an
     * interrupt ends the wait early and restores the thread's interrupt flag.
     */
    private void initRenderersAsync() {
        final CountDownLatch latch = new CountDownLatch(1);
        CallUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    initRenderers(WebRtcCallService.this);
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


    /**
     * 来电方回调方法
     *
     * @param intent
     */
    private void handleIncomingCall2(final Intent intent) {
        // As for outgoing calls, a call that is still ending blocks this offer.
        // handleConnectingRemoteFailure returns early because callEnded is set, so the failure
        // signal is sent directly, built from the offer's caller.
        if (callEnded) {
            handleConnectingRemoteFailure(true);
            Caller offerCaller = getCallerFromIntent(intent);
            if (offerCaller != null) {
                SignalingUtil.sendFailure(offerCaller.getCallId(),
                        offerCaller.getMode(), offerCaller.getToken());
            }
            Log.d(TAG, "handleIncomingCall: 连接异常");
            return;
        }

        Log.i(TAG, "handleIncomingCall()");
        caller = intent.getExtras().getParcelable(EXTRA_REMOTE_CALLER);
        // assertNotNull throws AssertionError, which aborts this command on its worker thread.
        assertNotNull(caller); //必须存在
        final String remoteDescription = intent.getExtras().getString(EXTRA_REMOTE_DESCRIPTION);
        final boolean hasCameraPermission = intent.getBooleanExtra(EXTRA_LOCAL_HAS_CAMERA_PERMISSION, false);
        // In show mode the ringtone is not played, but the timers and setup still run.
        final boolean showMode = intent.getExtras().getBoolean(EXTRA_IS_INCOMING_SHOW_MODE, false);
        assertNotNull(remoteDescription);
        isIncoming = true;

        // The callee stays in ANSWERING until ICE connects.
        callState = CallState.STATE_ANSWERING;
        pendingIceUpdates = new LinkedList<>();
        pendingIceCandidates = new LinkedList<>();
        sdpExchanged = remoteDescriptionSet = false;
        // Paired with the release in releaseCallResources.
        PhoneStateManager.acquire(this, 3);
        audioRouter.setNormalMode();
        audioRouter.setSpeakerOn();
        if (bluetoothAvailable) {
            audioRouter.startBluetooth();
        }
        ringtonePlayer.init();
        // Only the ringtone depends on show mode.
        if (!showMode) {
            ringtonePlayer.play(WebRTCRingtone.getRingtone(WebRTCRingtone.Type.RINGING),
                    CALL_TIMEOUT_SECONDS);
        }
        // The ring timeout uses the offer's ring time when it lies strictly between 0 and 60
        // seconds; for example 40 ends at tick index 20, about 42 seconds in. Any other value
        // falls back to 60.
        startCallTimeoutTimer(true, caller.getOfferRingTime());
        // A forward-data message with reachable set to false goes back to the dialer as soon as
        // the offer is handled, before any ICE server lookup.
        ForwardData forwardData = new ForwardData();
        forwardData.setReachable(false);
        forwardData.setData("test");
        SignalingUtil.sendForwardData(caller.getCallId(), forwardData, caller.getMode(), caller.getToken());
        Log.i(TAG, "onSuccessContinue: sendForwardData " + forwardData.getData());

        // Same cached-or-fetched ICE server choice as the dialer; both the answer path and the
        // processed notice wait for the servers.
        if (isIceServerResultOverdue()) {
            fetchTurnServers(new QueryResultListener() {
                @Override
                public void onSuccess(int errorCode, LinkedList<PeerConnection.IceServer> iceServers) {
                    Log.d(TAG, "OnQueryResultSuccessListener: setICEServerResul");
                    storeIceServerResult(iceServers);
                    if (callEnded || isCallIdle()) {
                        return;
                    }
                    processIncomingCall(remoteDescription, caller, iceServers, hasCameraPermission);
                    // Posts the processed notice through EventCenter after the answer path has
                    // run.
                    notifyIncomingCallProcessed();
                }

                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "OnQueryResultFailureListener: " + message);
                    // A failed lookup ends the call and sends a failure signal to the dialer.
                    handleConnectingRemoteFailure(true);
                }
            });
        } else {
            // The cached list is reused, so processing happens on this command's thread without
            // waiting.
            processIncomingCall(remoteDescription, caller, iceServerResult.iceServers, hasCameraPermission);
            notifyIncomingCallProcessed();
        }
    }

    private String getCallDuration() {
        return callDuration;
    }

    /**
     * Returns null when the Intent has no extras.
     */
    private String getCallIdFromIntent(Intent intent) {
        if (intent.getExtras() == null) {
            return null;
        }
        return intent.getExtras().getString(EXTRA_CALL_ID);
    }

    /**
     * Returns null for a null Intent or missing extras, but throws when extras exist without a
     * caller, so a non-null result is guaranteed whenever extras are present.
     */
    private Caller getCallerFromIntent(@Nullable Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        Caller remoteCaller = intent.getExtras().getParcelable(EXTRA_REMOTE_CALLER);
        if (remoteCaller == null) {
            throw new AssertionError("No caller in intent!");
        }
        return remoteCaller;
    }

    /**
     * 缓存的ICE服务器地址30秒内有效
     */
    private boolean isIceServerResultOverdue() {
        // Age is measured from the moment the list was stored. For example, stored at 10,000 ms
        // and checked at 38,000 ms gives 28,000 ms, which is still fresh; checked at 41,000 ms
        // gives 31,000 ms and forces a new lookup. With no cached result a lookup is always made.
        if (iceServerResult != null) {
            long curTimeMs = System.currentTimeMillis() - iceServerResult.timestampMs;
            Logger.debug(String.format("isICEServerResultOverdue: curTimeMs = %d", curTimeMs));
            if (curTimeMs <= 30000L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the static cache with a new entry stamped with the current time.
     */
    private void storeIceServerResult(LinkedList<PeerConnection.IceServer> iceServers) {
        IceServerResult result = new IceServerResult();
        iceServerResult = result;
        result.iceServers = iceServers;
        result.timestampMs = System.currentTimeMillis();
    }

    /**
     * Builds the ICE server list from the TURN lookup and reports it through the listener.
     */
    private void fetchTurnServers(final QueryResultListener listener) {
        final LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        // Only one TURN lookup runs at a time; a lookup already running is disposed first and its
        // listener is never called.
        if (turnServersDisposable != null) {
            turnServersDisposable.dispose();
        }
        turnServersDisposable = WebRtcApiService.getInstance().getTurnServers()
                .subscribe(new Consumer<QueryResult<TurnServerInfo>>() {
                    @Override
                    public void accept(QueryResult<TurnServerInfo> result) throws Exception {
                        // An unsuccessful result still calls onSuccess, with its code and an empty
                        // list, so callers go on with no ICE servers rather than failing.
                        if (result.isSuccess()) {
                            Logger.debug("retrieveTurnServers：获取WebRTC穿透服务Turn会话接口成功");
                            TurnServerInfo info = result.getData();
                            for (String host : info.getHosts()) {
                                // Hosts starting with "turn" (which also covers "turns") get the
                                // shared username and password; any other host is added without
                                // credentials.
                                if (host.startsWith("turn")) {
                                    Logger.debug("retrieveTurnServers：Turn会话==》" + host);
                                    iceServers.add(new PeerConnection.IceServer(host, info.getUsername(), info.getPassword()));
                                    continue;
                                }
                                Logger.debug("retrieveTurnServers：sTurn会话==》" + host);
                                iceServers.add(new PeerConnection.IceServer(host));
                            }
                        }
                        // Called once per result, after all hosts have been added.
                        listener.onSuccess(result.getCode(), iceServers);
                    }
                }, new Consumer<Throwable>() {
                    // Network or parsing errors arrive here and are passed on as the failure
                    // message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        listener.onFailure(throwable.getMessage());
                    }
                });
    }

    /**
     * Callback for fetchTurnServers. onSuccess may carry an empty list when the server reported a
     * failure.
     */
    private interface QueryResultListener {
        void onFailure(String message);

        void onSuccess(int errorCode, LinkedList<PeerConnection.IceServer> iceServers);
    }

    /**
     * Cached ICE server list and the wall-clock time it was stored, checked by
     * isIceServerResultOverdue.
     */
    private class IceServerResult {
        LinkedList<PeerConnection.IceServer> iceServers;
        long timestampMs;
    }

    /**
     * Builds the callee side from the remote offer. It applies the offer, creates and stores an
     * answer, re-applies an adjusted remote description and an adjusted or original local one,
     * sets the video bitrate, then sends the answer and flushes queued local candidates.
     */
    private void processIncomingCall(String remoteDescription, Caller caller, LinkedList<PeerConnection.IceServer> iceServers, boolean hasCameraPermission) {
        Log.d(TAG, "incomingCallPorcessor: ");
        try {
            initializeWebRtc(this);
            if (caller.isVideoCallMode()) {
                initRenderersAsync();
            }
            boolean isAioCallMode = caller.isVoiceCallMode();
            peerConnectionWrapper = new PeerConnectionWrapper(this, peerConnectionFactory, this,
                    localRenderer, iceServers, this, isAioCallMode, eglBase);
            // The offer text comes from the Intent; the wrapper keeps it for the later
            // adjustments.
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, remoteDescription);
            peerConnectionWrapper.storeDescription(sdp);
            peerConnectionWrapper.setRemoteDescription(sdp);
            SessionDescription sessionDescription = peerConnectionWrapper.createAnswer(new MediaConstraints());
            peerConnectionWrapper.storeAnswer(sessionDescription);
            logCodecSupport(sdp, sessionDescription);
            // A null adjustment means the offer already applied stays in force.
            SessionDescription remoteSdp = peerConnectionWrapper.adjustRemoteDescription(sdp, sessionDescription);
            if (remoteSdp != null) {
                peerConnectionWrapper.setRemoteDescription(remoteSdp);
            }
            // Falls back to the unadjusted answer when the wrapper returns no adjusted local
            // description.
            SessionDescription localSdp = peerConnectionWrapper.adjustLocalDescription(sdp, sessionDescription);
            if (localSdp != null) {
                peerConnectionWrapper.setLocalDescription(localSdp);
            } else {
                peerConnectionWrapper.setLocalDescription(sessionDescription);
            }
            // Initial bitrate call with 80 and 0; stats polling later sets other values when the
            // candidate type changes.
            peerConnectionWrapper.setVideoBitrate(80, 0);
            // Setup can take a while. If the call was ended or reset in the meantime, no answer is
            // sent.
            if (callEnded || isCallIdle()) {
                return;
            }
            Logger.debug("[WebRTC-信令交换]step2:来电方将answer信令发送给拨号方");
            SignalingUtil.sendAnswer(caller.getCallId(), peerConnectionWrapper.getLocalAnswer().description,
                    caller.getMode(), caller.getToken());
            // Set before the flush so that candidates gathered from here on are sent directly
            // instead of queued.
            sdpExchanged = true;
            // Sends, in order, the local candidates gathered while the answer was being prepared.
            sendPendingIceUpdates();
            // Without camera permission, video stays at the wrapper's default.
            if (hasCameraPermission) peerConnectionWrapper.setVideoEnabled(caller.isVideoCallMode());
            cameraState = peerConnectionWrapper.getCameraState();
            postLocalCameraReady();
            reportConnectingMode(true);
        } catch (PeerConnectionWrapper.PeerConnectionException e) {
            e.printStackTrace();
            Log.w(TAG, e);
            handleConnectingRemoteFailure(true);
        }
    }

    /**
     * Decodes a protobuf message from the data channel. Hangup and video-status messages become
     * service Intents, so they are handled on a command thread like signaling input; a connected
     * message is ignored and malformed data is only logged.
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        Logger.debug("[WebRTC-peer回调]:onMessage...");

        try {
            // Copies the remaining bytes of the buffer so the parser gets a plain array.
            byte[] data = new byte[buffer.data.remaining()];
            buffer.data.get(data);
            WebRtcDataProtos.Data dataObj = WebRtcDataProtos.Data.parseFrom(data);
            if (dataObj.hasConnected()) {

            } else if (dataObj.hasHangup()) {
                Logger.debug("hasHangup...");
                // No token extra is attached, so the token check in handleRemoteHangup accepts
                // this message.
                Intent intent = new Intent(this, WebRtcCallService.class);
                intent.setAction(ACTION_REMOTE_HANGUP);
                startService(intent);
                // In mini mode there is no call screen, so a toast tells the user that the peer
                // hung up.
                if (inMiniWindow) {
                    showResToast(R.string.webrtc_remote_hangup_call_over, Toast.LENGTH_SHORT);
                }
            } else if (dataObj.hasVideoStreamingStatus()) {
                Logger.debug("hasVideoStreamingStatus...");
                Intent intent = new Intent(this, WebRtcCallService.class);
                intent.setAction(ACTION_DC_VIDEO_STATE);
                intent.putExtra(EXTRA_CALL_ID, dataObj.getVideoStreamingStatus().getId());
                // The service's mute flag is the inverse of the peer's enabled flag.
                intent.putExtra(EXTRA_MUTE_VALUE, !dataObj.getVideoStreamingStatus().getEnabled());
                startService(intent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Log.w(TAG, e);
        }
    }

    /**
     * Rate limit for weak-network toasts, with times in microseconds, so the difference is divided
     * by 1,000,000. For example, last 10,000,000 and now 13,000,000 gives 3 s and is suppressed,
     * while 16,000,000 gives 6 s and is shown. Returns whether a toast was shown so the caller can
     * update the last time.
     */
    private boolean toastWeakNetTips(double lastToastTime, double timeStamp, String toastMsg) {
        //消息不能显示太频繁，5秒只能有一个
        double diffToastTimeS = (timeStamp - lastToastTime) / 1000000;
        Logger.debug(String.format("startPcStatsObserve toastWeakNetTips: diffToastTimeS = %d", (int) diffToastTimeS));
        // Double.MIN_VALUE is only a sentinel for "nothing shown yet" and is compared by equality.
        if (lastToastTime == Double.MIN_VALUE || diffToastTimeS >= 5) {
            showToast(toastMsg, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Routes audio after the mini window changes: Bluetooth first, otherwise the speaker unless a
     * wired headset is on. It then posts the UI update, passing whether local audio is unmuted.
     */
    private void updateSpeakerOnSwitch(final Intent intent) {
        if (bluetoothAvailable) {
            audioRouter.startBluetoothInCall();
        } else if (!audioRouter.isHeadsetOn()) {
            audioRouter.setSpeakerOn();
        } else {
            audioRouter.setSpeakerOff();
        }
        // False when there is no connection yet.
        boolean audioEnable = peerConnectionWrapper != null && !peerConnectionWrapper.isAudioMuted();
        postMiniWindowUpdate(audioEnable);
    }

    /**
     * Both renderers use the call's EGL context, so initializeWebRtc must run first;
     * initRenderersAsync runs this on the main thread.
     */
    public void initRenderers(Context context) {
        localRenderer = new SurfaceViewRenderer(context);
        localRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
    }

    /**
     * The null checks let this run for audio calls, which have no renderers, and when teardown
     * repeats.
     */
    public void releaseRenderers() {
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
    }

    /**
     * Installed on the call state monitor. On an uncaught exception it resets the lock manager to
     * idle so the proximity lock is not left held; it does not rethrow.
     */
    private static class ProximityExceptionHandler implements Thread.UncaughtExceptionHandler {

        private final LockManager lockManager;

        private ProximityExceptionHandler(LockManager lockManager) {
            this.lockManager = lockManager;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e(TAG, "Uncaught exception - releasing proximity lock", e);
            // Setting IDLE is what lets the lock manager release its lock.
            lockManager.updatePhoneState(LockManager.PhoneState.IDLE);
        }
    }

    /**
     * Forwards headset plug broadcasts to the service as a command.
     */
    private static class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 means unplugged; any other value, including -1 for a missing extra, is
            // passed on as plugged.
            int state = intent.getIntExtra("state", -1);
            Intent i = new Intent(context, WebRtcCallService.class);
            i.setAction(ACTION_WIRED_HEADSET_CHANGE);
            i.putExtra(EXTRA_ENABLED_VALUE, state != 0);
            context.startService(i);
        }
    }

    /**
     * Registered by registerScreenReceiver for screen on and off broadcasts once ICE connects.
     */
    private static class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


        }
    }

    /**
     * Each command runs on a new thread created by RxJava, so handlers can overlap; only offer,
     * outgoing-call and finish commands are serialized by offerLock. Intents with no action are
     * ignored.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }

        Log.d(TAG, "onStartCommand=" + intent.getAction());

        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Call setup and teardown share offerLock, so a new call cannot start while the
                // previous one is being finished.
                if (intent.getAction().equals(ACTION_REMOTE_OFFER)) {
                    synchronized (offerLock) {
                        handleIncomingCall2(intent);
                    }
                } else if (intent.getAction().equals(ACTION_LOCAL_OUTGOING_CALL)) {
                    synchronized (offerLock) {
                        handleOutgoingCall(intent);
                    }
                } else if (intent.getAction().equals(ACTION_LOCAL_ANSWER_CALL)) {
                    // Sent when the local user answers; it releases the queued remote candidates.
                    handleSetRemoteCandidateFromAnswer(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_ANSWER)) {
                    handleRemoteAnswer(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_CANDIDATE)) {
                    handleRemoteCandidate(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_NOTIFY_SET_ANSWER)) {
                    handleRemoteNotifySetAnswer(intent);
                } else if (intent.getAction().equals(ACTION_PC_CONNECTED)) {
                    handleCallConnected(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_OPEN_CAMERA)) {
                    handleLocalOpenCamera(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_OPEN_MIC)) {
                    handleLocalOpenMic(intent);
                } else if (intent.getAction().equals(ACTION_DC_VIDEO_STATE)) {
                    // Reached from onMessage when the peer switches its video.
                    handleRemoteVideoMute2(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_MUTE_VIDEO)) {
                    handleLocalMuteVideo(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_MUTE_AUDIO)) {
                    handleLocalMuteAudio(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_FLIP_CAMERA)) {
                    handleFlipCamera(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_ACTIVITY_EXCHANGE_RENDER)) {
                    handleExchangeRender(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_MUTE_INCOMING_VOICE)) {
                    handleMuteIncomingVoice(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_QUICK_SEND_MSG)) {
                    handleQuickSendMessage(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_MINI_UPDATE_UI)) {
                    updateSpeakerOnSwitch(intent);
                } else if (intent.getAction().equals(ACTION_WIRED_HEADSET_CHANGE)) {
                    handleWiredHeadsetChange(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_MUTE_SPEAKER)) {
                    handleLocalMuteSpeaker(intent);
                } else if (intent.getAction().equals(ACTION_SCREEN_STATE)) {
                    handleScreenStateChange(intent);
                } else if (intent.getAction().equals(ACTION_BLUETOOTH_CHANGE)) {
                    handleBluetoothStateChange(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_HANGUP)) {
                    handleLocalHangup(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_DENY_CALL)) {
                    handleLocalDenyCall(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_REJECT)) {
                    handleRemoteReject(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_BUSY)) {
                    handleRemoteBusy(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_HANGUP)) {
                    handleRemoteHangup(intent);
                } else if (intent.getAction().equals(ACTION_LOGOUT_HANGUP)) {
                    // On logout only the data-channel hangup is sent; no teardown happens in this
                    // branch.
                    sendHangupOnDataChannel(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_UNREACH)) {
                    handleRemoteUnreach(intent);
                } else if (intent.getAction().equals(ACTION_ACCOUNT_DISABLE)) {
                    handleAccountDisable(intent);
                } else if (intent.getAction().equals(ACTION_REMOTE_FAILED)) {
                    handleRemoteFailed(intent);
                } else if (intent.getAction().equals(ACTION_PHONE_CALL_HANGUP)) {
                    handlePhoneCallHangup(intent);
                } else if (intent.getAction().equals(ACTION_PHONE_CALL_CONNECTED)) {
                    handlePhoneCallConnected(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_ERROR_SEND)) {
                    handleLocalErrorSend(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_ACTIVITY_FINISH)) {
                    synchronized (offerLock) {
                        handleCallFinish(intent);
                    }
                } else if (intent.getAction().equals(ACTION_LOCAL_ACTIVITY_RESUME)) {
                    handleActivityResume(intent);
                } else if (intent.getAction().equals(ACTION_LOCAL_ACTIVITY_PAUSE)) {
                    handleActivityPause(intent);
                } else {
                    Log.d(TAG, "subscribe: ERROR: no command!");
                }
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();


        // The service is not restarted by the system if it is killed.
        return START_NOT_STICKY; // don't restart the service if it gets terminated
    }

    /**
     * Final teardown: an optional data-channel hangup, leaving the mini window, endCall, a
     * signaling hangup for an outgoing call whose offer went out, then audio routing and state are
     * reset. The data-channel hangup must come before endCall, which nulls the channel.
     */
    private void handleCallFinish(final Intent intent) {
        boolean sendHangup = false;
        // Without extras no data-channel hangup is sent.
        if (intent != null && intent.getExtras() != null) {
            sendHangup = intent.getExtras().getBoolean(EXTRA_SEND_HANGUP, false);
        }
        if (sendHangup && caller != null) {
            sendHangupOnDataChannel(null);
        }
        if (inMiniWindow) {
            exitMiniWindow();
        }
        endCall();
        // Only the dialer sends a hangup here; a callee's hangup is sent by handleLocalHangup.
        if (caller != null) {
            if (!isIncoming && offerSent) {
                Logger.debug("handleCallActivityFinish: sendHangUpMessage ");
                SignalingUtil.sendHangup(caller.getCallId(), caller.getMode(),caller.getToken());
            }
            caller = null;
        }
        offerSent = false;
        // Stops any ring still playing and leaves Bluetooth and normal mode for the next use.
        ringtonePlayer.stop();
        audioRouter.stopBluetooth();
        audioRouter.setNormalMode();
        // The speaker stays off only when both a wired headset and Bluetooth are present;
        // otherwise it is switched on.
        if (audioRouter.isHeadsetOn() && bluetoothAvailable) {
            audioRouter.setSpeakerOff();
        } else {
            audioRouter.setSpeakerOn();
        }
        // The screen receiver is needed only while connected.
        unregisterScreenReceiver();
        MiniModeState.isMiniMode = false;
        // Clearing the flag and returning to IDLE is what lets the next outgoing or incoming
        // command proceed.
        callEnded = false;
        callState = CallState.STATE_IDLE;
        Logger.debug("handleCallActivityFinish: ");
    }

    /**
     * The null check keeps the receiver from being unregistered twice, which the platform would
     * reject with an exception.
     */
    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /**
     * Requires a non-null caller. For video calls the touch listeners are removed from the
     * renderers; the floating window is then dismissed on the main thread, where the emitted value
     * only triggers the thread hop.
     */
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    final void exitMiniWindow() {
        if (caller.isVideoCallMode()) {
            if (localRenderer != null) {
                localRenderer.setOnTouchListener(null);
            }
            if (remoteRenderer != null) {
                remoteRenderer.setOnTouchListener(null);
            }
        }
        Observable.create((emitter) -> emitter.onNext("1z2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((param) -> {
                    MiniWindowController controller = MiniWindowController.getInstance();
                    controller.dismiss();
                });
        // The flags are cleared at once, while the dismissal itself is still pending on the main
        // thread.
        inMiniWindow = false;
        MiniModeState.isMiniMode = false;
    }

    /**
     * Reuses screen-state handling for the call screen's lifecycle: pausing acts like the screen
     * turning off, resuming like it turning on, both delivered as a new service command.
     */
    private void handleActivityPause(Intent intent) {
        activityPaused = true;
        Intent screenStateIntent = new Intent(this, WebRtcCallService.class);
        screenStateIntent.setAction(ACTION_SCREEN_STATE);
        screenStateIntent.putExtra(EXTRA_SCREEN_ON_OFF, Intent.ACTION_SCREEN_OFF);
        startService(screenStateIntent);
    }

    private void handleActivityResume(Intent intent) {
        activityPaused = false;
        Intent screenStateIntent = new Intent(this, WebRtcCallService.class);
        screenStateIntent.setAction(ACTION_SCREEN_STATE);
        screenStateIntent.putExtra(EXTRA_SCREEN_ON_OFF, Intent.ACTION_SCREEN_ON);
        startService(screenStateIntent);
    }

    /**
     * Cancels every timer first so none fires against released objects, then drops the candidate
     * queues and the peer connection under their locks. It releases the renderers before the EGL
     * context and factory they depend on and resets per-call fields; errors are logged and
     * swallowed so handleCallFinish can still reset audio and state.
     */
    private void endCall() {

        try {
            Logger.debug("[WebRTC-通话流程]结束通话");
            cancelCallTimeoutTimer();
            cancelCallStatsMonitor();
            cancelNetworkTimeoutTimer();
            cancelLowSpeedTipTimer();
            cancelConnectingTimer();
            cancelCallDurationTimer();
            synchronized (localLock) {
                // Nulling the queue makes later onIceCandidate calls drop their candidates.
                if (pendingIceUpdates != null) {
                    pendingIceUpdates.clear();
                    pendingIceUpdates = null;
                }
            }
            synchronized (remoteLock) {
                if (pendingIceCandidates != null) {
                    pendingIceCandidates.clear();
                    pendingIceCandidates = null;
                }
                // Disposed under remoteLock so that handleRemoteCandidate cannot add a candidate
                // to a connection that is being torn down.
                if (peerConnectionWrapper != null) {
                    peerConnectionWrapper.dispose();
                    peerConnectionWrapper = null;
                }
            }
            // Any later data-channel send is skipped because the channel is gone.
            dataChannel = null;
            sdpExchanged = remoteDescriptionSet = false;
            rendersSwapped = false;
            remoteVideoTrack = null;
            // The renderers use the EGL context, so they are released before
            // releaseWebRtcResources frees it.
            releaseRenderers();
            releaseWebRtcResources();
            cameraState = CameraState.UNKNOWN;
            localAudioEnabled = true;
            remoteVideoEnabled = false;
            callDuration = "00:00";
            // Releases the proximity lock for this call.
            lockManager.updatePhoneState(LockManager.PhoneState.IDLE);
            connectedReported = false;
            statsState = new StatsSnapshot();
            // Stops a TURN lookup still in flight so its listener does not start the call that
            // just ended.
            if (turnServersDisposable != null) {
                turnServersDisposable.dispose();
                turnServersDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }

    /**
     * Restores speaker routing after a phone call ends.
     */
    private void handlePhoneCallHangup(Intent intent) {
        boolean isActivityPhoneMsg = true;
        if (intent.getExtras() != null) {
            isActivityPhoneMsg = intent.getExtras().getBoolean(EXTRA_PHONE_IS_ACTIVITY_MSG, true);
        }
        // A notice from the event bus (flag false) is ignored outside the mini window.
        if (!inMiniWindow && !isActivityPhoneMsg) {
            return;
        }
        // Nothing to restore without an active call.
        if (caller == null || callEnded) {
            return;
        }
        Logger.debug("handlePhoneCallHangup: ");
        updateSpeakerForState(bluetoothAvailable);
    }

    /**
     * Only in mini mode: an incoming phone call that connects ends the WebRTC call. It hangs up
     * when outgoing or connected, denies when still ringing in, then finishes.
     */
    private void handlePhoneCallConnected(Intent intent) {
        if (!inMiniWindow || isCallIdle() || callEnded) {
            return;
        }
        // An outgoing call, or any call that has connected, is hung up; an incoming call still
        // ringing is denied.
        if (!isIncoming || callState == CallState.STATE_CONNECTED) {
            handleLocalHangup(null);
        } else {
            handleLocalDenyCall(null);
        }
        handleCallFinish(intent);
    }

    /**
     * Same outcome as a connected phone call, except that a connected call also tells the peer
     * over the data channel before hanging up.
     */
    private void handleAccountDisable(Intent intent) {
        if (!inMiniWindow || isCallIdle() || callEnded) {
            return;
        }
        if (!isIncoming || callState == CallState.STATE_CONNECTED) {
            // The data-channel hangup is needed only when a media session exists.
            if (callState == CallState.STATE_CONNECTED) {
                sendHangupOnDataChannel(null);
            }
            handleLocalHangup(null);
        } else {
            handleLocalDenyCall(null);
        }
        handleCallFinish(null);
    }

    /**
     * Sends a protobuf hangup on the data channel. The call ID is parsed as a decimal long, so it
     * must be numeric or NumberFormatException is thrown; nothing is sent when there is no
     * channel.
     */
    private void sendHangupOnDataChannel(Intent intent) {
        if (caller == null) {
            return;
        }
        Logger.debug("handldSendHangupOnDC: ");
        WebRtcDataProtos.Data dataMessage = WebRtcDataProtos.Data.newBuilder().setHangup(
                WebRtcDataProtos.Hangup.newBuilder()
                        .setId(Long.valueOf(caller.getCallId()).longValue())).build();
        DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(dataMessage.toByteArray()), false);
        if (dataChannel != null) {
            Logger.debug("handldSendHangupOnDC send hangup msg");
            dataChannel.send(buffer);
        }
    }

    /**
     * EventCenter events are matched by code; only code 35 is handled here, and it becomes a
     * PHONE_CALL_HANGUP command marked as not coming from the activity.
     */
    @Subscribe
    public void onPhoneCallIsHangup(EventCenter.EventMessage event) {
        if (event.code != 35) {
            return;
        }
        Logger.debug("onPhoneCallIsHangup: ");
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.setAction(ACTION_PHONE_CALL_HANGUP);
        intent.putExtra(EXTRA_PHONE_IS_ACTIVITY_MSG, false);
        BaseApplication.getAppContext().startService(intent);
    }

    /**
     * Only code 31 is handled; it becomes a PHONE_CALL_CONNECTED command marked as not coming from
     * the activity.
     */
    @Subscribe
    public void onPhoneCallConnected(EventCenter.EventMessage event) {
        if (event.code != 31) {
            return;
        }
        Logger.debug("onPhoneCallConnected: ");
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.setAction(ACTION_PHONE_CALL_CONNECTED);
        intent.putExtra(EXTRA_PHONE_IS_ACTIVITY_MSG, false);
        BaseApplication.getAppContext().startService(intent);
    }

    /**
     * Only code 34 is handled; it becomes an ACCOUNT_DISABLE command.
     */
    @Subscribe
    public void onAcountDisable(EventCenter.EventMessage event) {
        if (event.code != 34) {
            return;
        }
        Logger.debug("onAcountDisable EVENT_FORCE_LOGOUT");
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.setAction(ACTION_ACCOUNT_DISABLE);
        BaseApplication.getAppContext().startService(intent);
    }

    /**
     * Sends an analytics event whose ID and single parameter depend on the side; for example the
     * callee sends webrtc_in_connecting with answer_platform set to android.
     */
    private void reportConnectingMode(boolean isReciver) {
        Logger.debug("reportConnectingMode: isReciver = " + isReciver);
        String eventId = isReciver ? "webrtc_in_connecting" : "webrtc_out_connecting";
        HashMap<String, String> map = new HashMap<>();
        if (isReciver) {
            map.put("answer_platform", "android");
        } else {
            map.put("offer_platform", "android");
        }
        UmengAnalytics.trackEventWithParams(getApplicationContext(), eventId, map);
    }

    /**
     * Posts the renderers with the connected state so the UI can attach them.
     */
    private void postCallConnectedEvent() {
        WebRTCRenderModel callEvent = new WebRTCRenderModel(
                WebRTCRenderModel.State.CALL_CONNECTED, caller, cameraState, localRenderer,
                remoteRenderer, bluetoothAvailable);
        EventBus.getDefault().post(callEvent);
    }

    /**
     * Posts the renderers as soon as local media is set up, before ICE connects.
     */
    private void postLocalCameraReady() {
        WebRTCRenderModel callEvent = new WebRTCRenderModel(
                WebRTCRenderModel.State.LOCAL_CAMERA_RENDER_READY, caller, cameraState, localRenderer,
                remoteRenderer, bluetoothAvailable);
        EventBus.getDefault().post(callEvent);
    }

    /**
     * Posted from onDestroy with code 8011.
     */
    private void notifyServiceDestroyed() {
        EventCenter.post(8011);
    }

    /**
     * Posted with code 8014 after the callee's answer path has run.
     */
    private void notifyIncomingCallProcessed() {
        EventCenter.post(8014);
    }

    /**
     * Runs when the local user answers. It stops the ring timeout, starts the connecting timer,
     * marks the remote description as set and replays the queued remote candidates, then notifies
     * the dialer with a notifySetAnswer forward message. The Intent must carry the caller, which
     * is the signaling target.
     */
    private void handleSetRemoteCandidateFromAnswer(final Intent intent) {
        Logger.debug("handleSetRemoteCandidate: ");
        if (callEnded) {
            return;
        }
        final Caller caller = getCallerFromIntent(intent);
        // Ringing is over, so the ring timeout gives way to the 40-second connecting guard.
        cancelCallTimeoutTimer();
        startConnectingTimer();
        remoteDescriptionSet = true;
        // Replayed under remoteLock so no candidate can slip in between the flag change and the
        // flush.
        synchronized (remoteLock) {
            if (peerConnectionWrapper != null && pendingIceCandidates != null) {
                for (IceCandidate iceUpdateMessage : pendingIceCandidates) {
                    peerConnectionWrapper.addIceCandidate(iceUpdateMessage);
                }
                pendingIceCandidates.clear();
            }
        }
        //LocalSetAnswer
        Map<String, Object> data = new LinkedHashMap<>();
        // Serialized as a JSON object with one APIName entry and sent with reachable set to false.
        data.put("APIName", "notifySetAnswer");
        ForwardData forwardData = new ForwardData();
        forwardData.setReachable(false);
        forwardData.setData(JsonUtil.toJson(data));
        SignalingUtil.sendForwardData(caller.getCallId(), forwardData, caller.getMode(), caller.getToken());
    }

    /**
     * Dialer side of the answer acknowledgment: it stops the ring timeout and replays the remote
     * candidates queued since the offer.
     */
    private void handleRemoteNotifySetAnswer(final Intent intent) {
        Logger.debug("handleSetRemoteCandidate: ");
        cancelCallTimeoutTimer();

        // A notice that arrives after ICE has already connected does not start the connecting
        // guard.
        if (callState != CallState.STATE_CONNECTED) {
            startConnectingTimer();
        }
        remoteDescriptionSet = true;
        synchronized (remoteLock) {
            if (peerConnectionWrapper != null && pendingIceCandidates != null) {
                for (IceCandidate iceUpdateMessage : pendingIceCandidates) {
                    peerConnectionWrapper.addIceCandidate(iceUpdateMessage);
                }
                pendingIceCandidates.clear();
            }
        }
    }

    private void showResToast(int res, int duration) {
        showToast(ResourceUtils.getString(BaseApplication.getAppContext(), res), duration);
    }

    /**
     * Default toasts are centered and shifted 200 pixels vertically.
     */
    private void showToast(String toast, int duration) {
        showToastAtOffset(toast, duration, 200);
    }

    private void showResToastAtOffset(int res, int duration, int offset) {
        showToastAtOffset(ResourceUtils.getString(BaseApplication.getAppContext(), res), duration, offset);
    }

    /**
     * Toasts are shown on the main thread, so callers on worker threads hop there; the emitted
     * value is ignored.
     */
    @SuppressLint("CheckResult")
    private void showToastAtOffset(String toast, int duration, int offset) {
        Observable.create((emitter) -> emitter.onNext("1z2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((param) -> {
                    Toast t = Toast.makeText(BaseApplication.getAppContext(), toast, duration);
                    t.setGravity(Gravity.CENTER, 0, offset);
                    t.show();
                });
    }

    /**
     * Guard against connecting forever, ticking every 5 seconds. Even-indexed ticks (5, 15, 25, 35
     * s) show a weak-network toast, and the tick with index 7, at 40 s, cancels the timer and
     * fails the call as incoming or outgoing. A second start, or a start after connecting, does
     * nothing, and ICE CONNECTED cancels it.
     */
    private void startConnectingTimer() {
        if (connectingTipDisposable != null) {
            return;
        }
        if (callState == CallState.STATE_CONNECTED) {
            return;
        }
        Logger.debug("timer: 连接中计时器 启动");
        connectingTipDisposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {

                    @Override
                    @SuppressLint("CheckResult")
                    public void accept(Long aLong) throws Exception {
                        long curTime = aLong + 1;
                        // Reached only if a tick arrives after the timer should already have
                        // stopped.
                        if (curTime > 8) {
                            cancelConnectingTimer();
                            return;
                        }
                        // Index 0, 2, 4 and 6 show the toast; index 7 does not.
                        if (aLong % 2 == 0) {
                            Logger.debug(String.format("startConnectingToastObserver accept: curTime = %d", curTime * 5));
                            showResToast(R.string.webrtc_call_net_weak, Toast.LENGTH_SHORT);
                        }
                        // Index 7 is reached 40 seconds after the start.
                        if (aLong + 1 >= 8) {
                            Logger.debug(String.format("startConnectingToastObserver accept: curTime = %d", curTime * 5));
                            cancelConnectingTimer();
                            if (isIncoming) {
                                handleConnectingRemoteFailure(false);
                            } else {
                                handleStartCallFailure(false);
                            }
                        }
                    }
                });
    }

    /**
     * While ringing, mutes the ring or restarts it. Restarting is skipped once the connecting
     * timer runs, that is after answering; the method is synchronized on the service so
     * overlapping mute commands do not interleave.
     */
    private synchronized void handleMuteIncomingVoice(final Intent intent) {
        if (callState.equals(CallState.STATE_ANSWERING)) {
            final boolean muteIncomingVoice = intent.getBooleanExtra(EXTRA_MUTE_INCOMING_VOICE, false);
            // Unmuting picks the tone by direction: sonar for the dialer, ringing for the callee.
            if (muteIncomingVoice) {
                ringtonePlayer.mute();
            } else if (connectingTipDisposable == null) {
                if (!isIncoming) {
                    ringtonePlayer.play(WebRTCRingtone.getRingtone(WebRTCRingtone.Type.SONAR),
                            CALL_TIMEOUT_SECONDS);
                } else {
                    ringtonePlayer.play(WebRTCRingtone.getRingtone(WebRTCRingtone.Type.RINGING),
                            CALL_TIMEOUT_SECONDS);
                }
            }
        }
    }

    /**
     * 远端失败，本端也同时关闭
     *
     * @param intent
     */
    private void handleRemoteFailed(final Intent intent) {
        // The caller must exist, because its token is compared below.
        if (isCallEnded()) {
            return;
        }
        if (intent.getExtras() != null) {
            String remoteToken = intent.getExtras().getString(EXTRA_CALLER_TOKEN, "");
            // An empty or missing token matches any call; only a non-empty, different token marks
            // the message as belonging to another session.
            if (!TextUtils.isEmpty(remoteToken) && caller.getToken() != null) {
                if (!caller.getToken().equals(remoteToken)) {
                    Logger.debug("handleRemoteHangup: 非当前会话消息 拒接接收");
                    return;
                }
            }
        }
        Logger.debug("handleRemoteFailed: ");
        // The failure path follows the phase: connected call, callee still connecting, or dialer.
        if (callState == CallState.STATE_CONNECTED) {
            handleConnectedCallFailure(false);
        } else if (isIncoming) {
            handleConnectingRemoteFailure(false);
        } else {
            handleStartCallFailure(false);
        }
    }

    /**
     * Busy is accepted only while dialing. It plays the busy tone, records the result, posts
     * CALL_BUSY and releases audio; the peer connection waits for handleCallFinish.
     */
    private void handleRemoteBusy(final Intent intent) {
        if (callEnded) {
            return;
        }
        String remoteToken = intent.getStringExtra(EXTRA_CALLER_TOKEN);
        // Reads as a || b || (c && d && e): the token comparison applies only when the token is
        // non-empty and the caller has one.
        if (callState != CallState.STATE_DIALING || caller == null || !TextUtils.isEmpty(remoteToken)
                && caller.getToken() != null && !caller.getToken().equals(remoteToken)) {
            Logger.warn("Got busy message for inactive session...");
            return;
        }
        // Set before the tone and event so other end paths return early.
        callEnded = true;
        CallRecordUtil.recordRemoteBusy(caller);
        ringtonePlayer.play(WebRTCRingtone.getRingtone(WebRTCRingtone.Type.BUSY), CALL_TIMEOUT_SECONDS);
        postCallEvent(WebRtcViewModel.State.CALL_BUSY, caller, cameraState,
                remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
        releaseCallResources();
    }

    /**
     * 对端拒接
     *
     * @param intent
     */
    private void handleRemoteReject(final Intent intent) {
        // Ignored once the call has ended or is idle or failed. Records the rejection and releases
        // audio resources.
        if (caller == null || callEnded) {
            return;
        }
        if (isCallIdle()) {
            return;
        }
        Logger.debug("handleRemoteReject: ");
        // Clearing offerSent keeps handleCallFinish from sending a hangup for a rejected offer.
        callEnded = true;
        offerSent = false;
        CallRecordUtil.recordRemoteReject(caller);
        releaseCallResources();
    }

    /**
     * 网络原因不可达
     *
     * @param intent
     */
    private void handleRemoteUnreach(final Intent intent) {
        // Records the unreachable result with the call direction and releases audio resources.
        if (caller == null || callEnded) {
            return;
        }
        Logger.debug("handleRemoteUnReach: ");
        callEnded = true;
        offerSent = false;
        CallRecordUtil.recordRemoteUnreach(caller, isIncoming);
        releaseCallResources();
    }

    /**
     * Releases what a call holds outside the peer connection: it mutes the connection's tracks if
     * connected, releases the ringtone player, resets audio routing and releases the phone state.
     * The peer connection itself is disposed later in endCall.
     */
    private void releaseCallResources() {
        if (callState == CallState.STATE_CONNECTED && peerConnectionWrapper != null) {//关闭摄像头
            peerConnectionWrapper.setAudioOutputEnabled(false);
            peerConnectionWrapper.setAudioEnabled(false);
            peerConnectionWrapper.setVideoEnabled(false);
        }
        // Read once so that all three comparisons see the same value.
        CallState state = callState;
        ringtonePlayer.release((state == CallState.STATE_DIALING || state == CallState.STATE_CONNECTED ||
                state == CallState.STATE_ANSWERING));
        audioRouter.setNormalMode();
        audioRouter.reset();
        PhoneStateManager.release(this, 3);
    }

    /**
     * Swaps which renderer shows which track. When not swapped, the local track leaves
     * localRenderer and the remote track joins it, then the remote track leaves remoteRenderer and
     * the local track joins it, so each renderer ends with exactly one track; when swapped the
     * roles reverse. Nothing happens unless both tracks and both renderers exist.
     */
    private synchronized void handleExchangeRender(final Intent intent) {
        if (callEnded) {
            return;
        }
        if (peerConnectionWrapper == null) {
            return;
        }
        VideoTrack localTrack = peerConnectionWrapper.getLocalVideoTrack();
        VideoTrack remoteTrack = remoteVideoTrack;
        SurfaceViewRenderer localRenderer = this.localRenderer;
        SurfaceViewRenderer remoteRenderer = this.remoteRenderer;
        if (localTrack == null || remoteTrack == null || localRenderer == null ||
                remoteRenderer == null) {
            return;
        }
        SurfaceViewRenderer toReleaseRenderer;
        SurfaceViewRenderer toAttachRenderer;
        if (rendersSwapped) {
            toReleaseRenderer = remoteRenderer;
            toAttachRenderer = localRenderer;
        } else {
            toReleaseRenderer = localRenderer;
            toAttachRenderer = remoteRenderer;
        }
        // Each renderer is detached from its current track before the other track is attached to
        // it.
        localTrack.removeSink(toReleaseRenderer);
        remoteTrack.addSink(toReleaseRenderer);
        remoteTrack.removeSink(toAttachRenderer);
        localTrack.addSink(toAttachRenderer);
        // Mirroring follows the new layout.
        rendersSwapped = !rendersSwapped;
        updateMirrorState();
    }

    /**
     * 拨号方处理来电方发送的answer信令
     *
     * @param intent
     */
    private void handleRemoteAnswer(final Intent intent) {
        // Dialer side: the answer completes the SDP exchange. It is stored and its codecs are
        // logged against the stored offer.
        try {
            Logger.debug("[WebRTC-信令交换]step5:拨号方收到answer信令");
            if (peerConnectionWrapper == null) {
                return;
            }
            SessionDescription sdp = new SessionDescription(
                    SessionDescription.Type.ANSWER, intent.getStringExtra(EXTRA_REMOTE_DESCRIPTION));
            peerConnectionWrapper.storeDescription(sdp);
            logCodecSupport(sdp, peerConnectionWrapper.getLocalOffer());

            // Local candidates queued since the offer are sent before the answer is applied.
            sdpExchanged = true;
            sendPendingIceUpdates();
            // The wrapper may adjust the answer against the stored offer; otherwise the answer is
            // applied as received.
            SessionDescription adjustedSdp = peerConnectionWrapper.adjustRemoteDescription(sdp, peerConnectionWrapper.getLocalOffer());
            if (adjustedSdp != null) {
                peerConnectionWrapper.setRemoteDescription(adjustedSdp);
            } else {
                peerConnectionWrapper.setRemoteDescription(sdp);
            }
            // Same initial bitrate call as on the callee side.
            peerConnectionWrapper.setVideoBitrate(80, 0);
        } catch (PeerConnectionWrapper.PeerConnectionException e) {
            e.printStackTrace();
            Log.w(TAG, e);
            // A failure here sends a failure signal to the callee.
            handleStartCallFailure(true);
        }
    }

    /**
     * FAILED counts as idle, so a failed call no longer counts as active in idle checks.
     */
    public static boolean isCallIdle() {
        return callState == CallState.STATE_IDLE || callState == CallState.STATE_FAILED;
    }

    /**
     * Ignores repeated values. The flag is updated every time, but the routing command is sent
     * only while the app is in the foreground.
     */
    @Override
    public void onBluetoothStateChanged(boolean observed) {
        if (bluetoothAvailable == observed) return;
        bluetoothAvailable = observed;

        Log.i(TAG, "BluetoothStateManager : StateChanged: " + observed);
        if (!AppForegroundUtils.isAppForeground(BaseApplication.getAppContext())) {
            return;
        }
        Intent intent = new Intent(this, WebRtcCallService.class);
        intent.setAction(ACTION_BLUETOOTH_CHANGE);
        intent.putExtra(EXTRA_ENABLED_VALUE, observed);
        startService(intent);
    }

    /**
     * Acts only when Bluetooth is gone; the caller must exist in the states handled.
     */
    private void updateSpeakerForState(Boolean observed) {
        if (!observed) {
            // While ringing, an outgoing voice call uses the earpiece in communication mode and
            // everything else uses the speaker.
            if (callState.equals(CallState.STATE_ANSWERING) ||
                    callState.equals(CallState.STATE_DIALING)) {
                if (!isIncoming && caller.isVoiceCallMode()) {
                    audioRouter.setCommunicationMode();
                    audioRouter.setSpeakerOff();
                } else {
                    audioRouter.setSpeakerOn();
                }
            } else if (callState.equals(CallState.STATE_CONNECTED)) {
                // Once connected, video uses the speaker and voice the earpiece.
                if (caller.isVideoCallMode()) {
                    audioRouter.setSpeakerOn();
                } else {
                    audioRouter.setSpeakerOff();
                }
            }
        }
    }

    /**
     * Bluetooth during a call starts the in-call route, outside a call the plain route; speaker
     * routing is then reapplied for the loss case.
     */
    private void handleBluetoothStateChange(final Intent intent) {
        boolean observed = intent.getBooleanExtra(EXTRA_ENABLED_VALUE, false);
        Log.i(TAG, String.format("BluetoothStateManager : updateSoundModeState = %s", observed));
        // The enabled value comes from onBluetoothStateChanged.
        if (observed) {
            if (!isCallIdle()) {
                audioRouter.startBluetoothInCall();
            } else {
                audioRouter.startBluetooth();
            }
        } else {
            audioRouter.stopBluetooth();
        }
        updateSpeakerForState(observed);
    }

    /**
     * In-call camera state changed
     *
     * @param newCameraState new state for the camera
     */
    @Override
    public void onCameraStateChanged(@NonNull CameraState newCameraState) {
        // Mirroring follows the new camera direction, and the UI gets the new state as a flip
        // event.
        this.cameraState = newCameraState;
        updateMirrorState();
        postCallEvent(WebRtcViewModel.State.CALL_CAMERA_FLIP, caller, cameraState,
                remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
    }

    /**
     * Polls every 2 seconds, first at 2 s, so tick index n falls at 2(n + 1) seconds. On expiry it
     * marks the call ended, handles the timeout and cancels itself.
     */
    private void startCallTimeoutTimer(final boolean remote, final long LimitTime) {
        cancelCallTimeoutTimer();
        Logger.debug("timer: 超时定时器 启动 : " + LimitTime);
        timeoutDisposable = Observable.interval(2, 2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Outgoing calls show a one-time hint at index 15, 32 seconds in.
                        if (aLong >= 15L && !videoTimeoutTipShown && !remote) {
                            videoTimeoutTipShown = true;
                            showResToast(R.string.webrtc_video_mode_timeout_tips, Toast.LENGTH_LONG);
                        }
                        // The limit is 60 seconds unless an incoming call brings a shorter ring
                        // time between 0 and 60 exclusive.
                        long limitTime = CALL_TIMEOUT_SECONDS;
                        if (remote && LimitTime > 0 && LimitTime < CALL_TIMEOUT_SECONDS) {
                            limitTime = LimitTime;
                        }
                        // Integer division: a limit of 60 ends at index 30 (62 s), a limit of 45
                        // at index 22 (46 s).
                        if (aLong >= limitTime / 2) {
                            callEnded = true;
                            Intent intent = new Intent(WebRtcCallService.this, WebRtcCallService.class);
                            intent.setAction(ACTION_CHECK_TIMEOUT);
                            Bundle bundle = new Bundle();
                            bundle.putString(EXTRA_CALL_ID, WebRtcCallService.this.caller.getCallId());
                            intent.putExtras(bundle);
                            handleCallTimeout(remote);
                            // Cancelling also clears the hint flag for the next call.
                            cancelCallTimeoutTimer();
                        }
                    }
                });
    }

    /**
     * Also clears the hint flag so the next timer can show it again.
     */
    private void cancelCallTimeoutTimer() {
        if (timeoutDisposable != null) {
            Logger.debug("timer: 60s超时定时器 停止");
            timeoutDisposable.dispose();
            timeoutDisposable = null;
            videoTimeoutTipShown = false;
        }
    }

    /**
     * Ignored once connected; otherwise the timeout is recorded and the UI gets CALL_DISCONNECTED.
     */
    private void handleCallTimeout(boolean remote) {
        if (callState == CallState.STATE_CONNECTED) {
            return;
        }
        Logger.debug("Timing out call: ");
        // An outgoing call whose offer was never sent is recorded as failed; otherwise the timeout
        // is recorded for the current phase.
        if (!offerSent && !remote) {
            CallRecordUtil.recordCallFailed(caller, remote);
        } else {
            playCallStateTone();
        }
        postCallEvent(WebRtcViewModel.State.CALL_DISCONNECTED, caller, cameraState,
                remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
    }

    /**
     * Started when ICE drops. If ICE does not return to CONNECTED within 60 seconds, the first
     * tick disposes the timer, stops the low-speed toasts and fails the connected call.
     */
    private void startNetworkTimeoutTimer() {
        if (networkTimeoutDisposable != null) {
            return;
        }
        Logger.debug("timer: 网络异常断开超时计时器 启动");
        networkTimeoutDisposable = Observable.interval(60, 0, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Disposes its own subscription on the first tick so the handling runs
                        // only once.
                        if (networkTimeoutDisposable != null) {
                            networkTimeoutDisposable.dispose();
                            networkTimeoutDisposable = null;
                        }
                        cancelLowSpeedTipTimer();
                        handleConnectedCallFailure(false);
                        cancelNetworkTimeoutTimer();
                    }
                });
    }

    /**
     * Repeats a low-speed toast every 4 seconds until ICE reconnects or the call ends.
     */
    private void startLowSpeedTipTimer() {
        if (lowSpeedTipDisposable != null) {
            return;
        }
        Logger.debug("timer: 异常断开提示计时器 启动");
        lowSpeedTipDisposable = Observable.interval(4, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void accept(Long aLong) throws Exception {
                        showResToast(R.string.webrtc_net_low_speed, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void cancelNetworkTimeoutTimer() {
        if (networkTimeoutDisposable != null) {
            Logger.debug("timer: 网络异常断开超时计时器 停止");
            networkTimeoutDisposable.dispose();
            networkTimeoutDisposable = null;
        }
    }

    private void cancelLowSpeedTipTimer() {
        if (lowSpeedTipDisposable != null) {
            Logger.debug("timer: 异常断开提示计时器 停止");
            lowSpeedTipDisposable.dispose();
            lowSpeedTipDisposable = null;
        }
    }

    private void cancelConnectingTimer() {
        if (connectingTipDisposable != null) {
            Logger.debug("timer: 连接中计时器 停止");
            connectingTipDisposable.dispose();
            connectingTipDisposable = null;
        }
    }

    /**
     * Ticks every second on the main thread and formats the tick index, so the first update comes
     * one second in with index 0. A second start while running does nothing.
     */
    private void startCallDurationTimer() {
        if (callDurationDisposable != null) {
            return;
        }
        callDurationDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        callDuration = TimeFormatUtil.formatClockDetailed(aLong, false);
                        postDurationUpdate(callDuration);
                    }
                });
    }

    private void cancelCallDurationTimer() {
        if (callDurationDisposable != null) {
            callDurationDisposable.dispose();
            callDurationDisposable = null;
        }
    }

    /**
     * Records a timeout for a ringing or dialing call; other states record nothing.
     */
    private void playCallStateTone() {
        if (callState == CallState.STATE_ANSWERING) {
            CallRecordUtil.recordIncomingTimeout(caller);
        } else if (callState == CallState.STATE_DIALING) {
            CallRecordUtil.recordOutgoingTimeout(caller);
        }
    }

    /**
     * 结束整个通话流程
     *
     * @param remote
     */
    private void handleConnectingRemoteFailure(boolean remote) {
        // Ends a call that failed while connecting. callEnded is set first so other end paths
        // return early, remote = true sends a failure signal to the peer, the record depends on
        // whether the call had connected, and the UI gets CONNECTING_REMOTE_FAILURE.
        if (callState == CallState.STATE_FAILED || callEnded) {
            return;
        }
        Logger.debug("handleConnectingRemoteFailure: ");
        callEnded = true;
        if (remote) {
            SignalingUtil.sendFailure(caller.getCallId(),
                    caller.getMode(), caller.getToken());
        }
        if (callState == CallState.STATE_CONNECTED) {
            cancelCallDurationTimer();
            CallRecordUtil.recordConnectedCallFailed(caller, isIncoming, getCallDuration());
        } else {
            CallRecordUtil.recordCallFailed(caller, isIncoming);
        }
        callState = CallState.STATE_FAILED;
        releaseCallResources();
        postCallEvent(WebRtcViewModel.State.CONNECTING_REMOTE_FAILURE, caller,
                cameraState, remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
    }

    /**
     * 结束通话
     *
     * @param remote
     */
    private void handleConnectedCallFailure(boolean remote) {
        // Same steps for a connected call, except that in mini mode, with no call screen to react,
        // the call is finished directly.
        if (callState == CallState.STATE_FAILED || callEnded) {
            return;
        }
        Logger.debug("handleConnectedCallFailure: ");
        callEnded = true;
        if (remote) {
            SignalingUtil.sendFailure(caller.getCallId(),
                    caller.getMode(), caller.getToken());
        }
        if (callState == CallState.STATE_CONNECTED) {
            cancelCallDurationTimer();
            CallRecordUtil.recordConnectedCallFailed(caller, isIncoming, getCallDuration());
        } else {
            CallRecordUtil.recordCallFailed(caller, isIncoming);
        }
        callState = CallState.STATE_FAILED;
        releaseCallResources();
        if (!inMiniWindow) {
            postCallEvent(WebRtcViewModel.State.CONNECTED_CALL_FAILURE, caller,
                    cameraState, remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
        } else {
            handleCallFinish(null);
        }
    }

    private void handleStartCallFailure(boolean remote) {
        // Unlike the other two failure handlers, a FAILED state does not block this one; only
        // callEnded does.
        if (callEnded) {
            return;
        }
        Logger.debug("handleStartCallFailure: ");
        callEnded = true;
        if (remote) {
            SignalingUtil.sendFailure(caller.getCallId(),
                    caller.getMode(), caller.getToken());
        }
        if (callState == CallState.STATE_CONNECTED) {
            cancelCallDurationTimer();
            CallRecordUtil.recordConnectedCallFailed(caller, isIncoming, getCallDuration());
        } else {
            CallRecordUtil.recordCallFailed(caller, isIncoming);
        }
        callState = CallState.STATE_FAILED;
        releaseCallResources();
        postCallEvent(WebRtcViewModel.State.START_CALL_FAILURE, caller,
                cameraState, remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
    }

    /**
     * Polls WebRTC statistics every second while connected. Each report is grouped by stats type,
     * the selected candidate pair is found, per-direction bytes, packets, frames and codecs are
     * read, and rates come from the difference with statsState. In video calls a change of local
     * candidate type resets the bitrate, and repeated low frame rates trigger a rate-limited
     * toast.
     */
    private void startCallStatsMonitor() {
        cancelCallStatsMonitor();
        lastCandidateType = "";
        Logger.debug("timer: 通话中状态监测计时器 启动");
        statsDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Stops sampling once the call has ended or the connection is gone.
                        if (callEnded) return;
                        if (peerConnectionWrapper == null) return;
                        peerConnectionWrapper.getStats(new RTCStatsCollectorCallback() {

                            @Override
                            public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
                                // Loss rates start at -1, meaning not computed; speeds and frame
                                // rates start at 0, and text fields hold the placeholder "null".
                                float videoPacketsLostRatePrev = -1, videoPacketsLossRateCur = -1;
                                float audioPacketsLostRatePrev = -1, audioPacketsLossRateCur = -1;
                                float videoOutboundFps = 0, videoInboundFps = 0;
                                float videoOutboundKbps = 0, videoInboundKbps = 0;
                                float audioOutboundKbps = 0, audioInboundKbps = 0;
                                long videoOutboundFrameHeight = 0, videoOutboundFrameWidth = 0, videoOutboundFrames = 0;
                                long videoInboundFrameHeight = 0, videoInboundFrameWidth = 0, videoInboundFrames = 0;
                                long videoOutboundBytes = 0, videoInboundBytes = 0, audioOutboundBytes = 0, audioInboundBytes = 0;
                                long videoPacketsSent = 0, videoPacketsReceived = 0, audioPacketsSent = 0, audioPacketsReceived = 0;
                                int videoPacketsLost = 0, audioPacketsLost = 0;
                                String outboundVideoCodecId = "null", outboundAudioCodecId = "null";
                                String inboundVideoCodecId = "null", inboundAudioCodecId = "null";
                                String outboundVideoTrackId = "null";
                                String inboundVideoTrackId = "null";
                                String localCandidateId = "null", remoteCandidateId = "null";
                                String localCandidateIP = "null", localCandiadtePort = "null", localCandidateType = "null", localCandidateNetworkType = "null", localCandidateProtocol = "null";
                                String remoteCandidateIP = "null", remoteCandidatePort = "null", remoteCandidateType = "null", remoteCandidateProtocol = "null";
                                // Uses the wrapper's current video flag, not the call mode, so a
                                // video call with local video off is sampled like an audio call.
                                boolean isVideoMode = peerConnectionWrapper.isVideoEnabled();
                                String codecOut = "null";
                                String codecIn = "null";
                                String audioCodecOut = "null";
                                String audioCodecIn = "null";
                                Map<String, Object> statsReportMap = new LinkedHashMap<>();
                                // Groups the entries into lists keyed by stats type, such as
                                // candidate-pair, outbound-rtp or codec.
                                for (RTCStats rtcStats : rtcStatsReport.getStatsMap().values()) {
                                    String reportType = rtcStats.getType();
                                    if (!statsReportMap.containsKey(reportType)) {
                                        statsReportMap.put(reportType, new ArrayList<RTCStats>());
                                    }
                                    ((ArrayList) (statsReportMap.get(reportType))).add(rtcStats);
                                }
                                ArrayList candidatePairs = (ArrayList) statsReportMap.get("candidate-pair");
                                //candidate-pair only Selected's Stats
                                for (int i = 0; i < candidatePairs.size(); i++) {
                                    Map<String, Object> candidatePairStatsMap = ((RTCStats) (candidatePairs.get(i))).getMembers();
                                    // The first pair in the succeeded state gives the local and
                                    // remote candidate IDs; they stay "null" until a pair
                                    // succeeds.
                                    if (candidatePairStatsMap.get("state").equals("succeeded")) {
                                        remoteCandidateId = candidatePairStatsMap.get("remoteCandidateId").toString();
                                        localCandidateId = candidatePairStatsMap.get("localCandidateId").toString();
                                        break;
                                    }
                                }
                                //local-candidate only Selected's Stats
                                ArrayList localCandidates = (ArrayList) statsReportMap.get("local-candidate");
                                // Reads address, port, type, network and protocol of the selected
                                // local candidate.
                                for (int i = 0; i < localCandidates.size(); i++) {
                                    RTCStats rtcStats = (RTCStats) localCandidates.get(i);
                                    if (rtcStats.getId().equals(localCandidateId)) {
                                        Map<String, Object> localCandidateStatsMap = rtcStats.getMembers();
                                        localCandidateIP = localCandidateStatsMap.get("ip").toString();
                                        localCandiadtePort = localCandidateStatsMap.get("port").toString();
                                        localCandidateType = localCandidateStatsMap.get("candidateType").toString();
                                        localCandidateNetworkType = localCandidateStatsMap.get("networkType").toString();
                                        localCandidateProtocol = localCandidateStatsMap.get("protocol").toString();
                                        break;
                                    }
                                }
                                //remote-candidate only Selected's Stats
                                ArrayList remoteCandidates = (ArrayList) statsReportMap.get("remote-candidate");
                                for (int i = 0; i < remoteCandidates.size(); i++) {
                                    RTCStats rtcStats = (RTCStats) remoteCandidates.get(i);
                                    if (rtcStats.getId().equals(remoteCandidateId)) {
                                        Map<String, Object> remoteCandidateStatsMap = rtcStats.getMembers();
                                        remoteCandidateIP = remoteCandidateStatsMap.get("ip").toString();
                                        remoteCandidatePort = remoteCandidateStatsMap.get("port").toString();
                                        remoteCandidateType = remoteCandidateStatsMap.get("candidateType").toString();
                                        remoteCandidateProtocol = remoteCandidateStatsMap.get("protocol").toString();
                                        break;
                                    }
                                }
                                //OutBound-RTP
                                ArrayList outbounds = (ArrayList) statsReportMap.get("outbound-rtp");
                                for (int i = 0; i < outbounds.size(); i++) {
                                    Map<String, Object> outboundStatsMap = ((RTCStats) (outbounds.get(i))).getMembers();
                                    // Outbound RTP entries fill the video or audio counters
                                    // according to mediaType; with several entries of one type,
                                    // the last one wins.
                                    if (outboundStatsMap.get("mediaType").equals("video")) {
                                        outboundVideoTrackId = outboundStatsMap.get("trackId").toString();
                                        outboundVideoCodecId = outboundStatsMap.get("codecId").toString();
                                        videoOutboundBytes = ((BigInteger) outboundStatsMap.get("bytesSent")).longValue();
                                        videoPacketsSent = (Long) outboundStatsMap.get("packetsSent");
                                    } else if (outboundStatsMap.get("mediaType").equals("audio")) {
                                        String outboundAToken = outboundStatsMap.get("trackId").toString();
                                        outboundAudioCodecId = outboundStatsMap.get("codecId").toString();
                                        audioOutboundBytes = ((BigInteger) outboundStatsMap.get("bytesSent")).longValue();
                                        audioPacketsSent = (Long) outboundStatsMap.get("packetsSent");
                                    }
                                }
                                //Inbound-RTP
                                ArrayList inbounds = (ArrayList) statsReportMap.get("inbound-rtp");
                                for (int i = 0; i < inbounds.size(); i++) {
                                    Map<String, Object> inboundStatsMap = ((RTCStats) (inbounds.get(i))).getMembers();
                                    if (inboundStatsMap.get("mediaType").equals("video")) {
                                        inboundVideoTrackId = inboundStatsMap.get("trackId").toString();
                                        // Inbound codec IDs can be absent early in a call, so they
                                        // are read only when present.
                                        if (inboundStatsMap.get("codecId") != null) {
                                            inboundVideoCodecId = inboundStatsMap.get("codecId").toString();
                                        }
                                        videoInboundBytes = ((BigInteger) inboundStatsMap.get("bytesReceived")).longValue();
                                        videoPacketsReceived = (Long) inboundStatsMap.get("packetsReceived");
                                        videoPacketsLost = (Integer) inboundStatsMap.get("packetsLost");
                                    } else if (inboundStatsMap.get("mediaType").equals("audio")) {
                                        String inboundToken = inboundStatsMap.get("trackId").toString();
                                        if (inboundStatsMap.get("codecId") != null) {
                                            inboundAudioCodecId = inboundStatsMap.get("codecId").toString();
                                        }
                                        audioInboundBytes = ((BigInteger) inboundStatsMap.get("bytesReceived")).longValue();
                                        audioPacketsReceived = (Long) inboundStatsMap.get("packetsReceived");
                                        audioPacketsLost = (Integer) inboundStatsMap.get("packetsLost");
                                    }
                                }
                                //编码信息
                                ArrayList codecs = (ArrayList) statsReportMap.get("codec");
                                // Maps codec entry IDs to MIME types for the four streams; the
                                // else-if chain lets each entry match only one of them.
                                for (int i = 0; i < codecs.size(); i++) {
                                    RTCStats rtcStats = (RTCStats) codecs.get(i);
                                    Map<String, Object> codecStatsMap = rtcStats.getMembers();
                                    if (rtcStats.getId().equals(outboundVideoCodecId)) {
                                        codecOut = codecStatsMap.get("mimeType").toString();
                                    } else if (rtcStats.getId().equals(outboundAudioCodecId)) {
                                        audioCodecOut = codecStatsMap.get("mimeType").toString();
                                    } else if (rtcStats.getId().equals(inboundVideoCodecId)) {
                                        codecIn = codecStatsMap.get("mimeType").toString();
                                    } else if (rtcStats.getId().equals(inboundAudioCodecId)) {
                                        audioCodecIn = codecStatsMap.get("mimeType").toString();
                                    }
                                }

                                // Track entries give frame size and frame count for the local
                                // video track found above.
                                ArrayList outboundVideoTracks = (ArrayList) statsReportMap.get("track");
                                for (int i = 0; i < outboundVideoTracks.size(); i++) {
                                    RTCStats rtcStats = (RTCStats) outboundVideoTracks.get(i);
                                    if (rtcStats.getId().equals(outboundVideoTrackId)) {
                                        Map<String, Object> outboundVideoTrackStatsMap = rtcStats.getMembers();
                                        videoOutboundFrameWidth = (Long) outboundVideoTrackStatsMap.get("frameWidth");
                                        videoOutboundFrameHeight = (Long) outboundVideoTrackStatsMap.get("frameHeight");
                                        videoOutboundFrames = (Long) outboundVideoTrackStatsMap.get("framesSent");
                                        break;
                                    }
                                }
                                ArrayList inboundVideoTracks = (ArrayList) statsReportMap.get("track");
                                for (int i = 0; i < inboundVideoTracks.size(); i++) {
                                    RTCStats rtcStats = (RTCStats) inboundVideoTracks.get(i);
                                    if (rtcStats.getId().equals(inboundVideoTrackId)) {
                                        Map<String, Object> inboundVideoTrackStatsMap = rtcStats.getMembers();
                                        // Inbound frame fields can be absent early on and default
                                        // to 0.
                                        videoInboundFrameWidth = inboundVideoTrackStatsMap.get("frameWidth") != null ? (Long) inboundVideoTrackStatsMap.get("frameWidth") : 0;
                                        videoInboundFrameHeight = inboundVideoTrackStatsMap.get("frameHeight") != null ? (Long) inboundVideoTrackStatsMap.get("frameHeight") : 0;
                                        videoInboundFrames = inboundVideoTrackStatsMap.get("framesReceived") != null ? (Long) inboundVideoTrackStatsMap.get("framesReceived") : 0;
                                        break;
                                    }
                                }
                                // Sends the connected analytics event once per call; relay
                                // connections also report the relay server's address.
                                if (!localCandidateType.equals("null") && !connectedReported) {
                                    connectedReported = true;
                                    String eventId = isIncoming ? "webrtc_in_connected" : "webrtc_out_connected";
                                    String mediaType = isVideoMode ? "video" : "audio";
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("local_candidateType", localCandidateType + ":" + mediaType);
                                    map.put("local_networkType", localCandidateNetworkType);
                                    map.put("local_protocol", localCandidateProtocol);
                                    if (localCandidateType.equals("relay")) {
                                        map.put("relay_server_ip", localCandidateIP);
                                    }
                                    UmengAnalytics.trackEventWithParams(getApplicationContext(), eventId, map);
                                }
                                // Report timestamps are in microseconds. The span to the previous
                                // sample is converted to seconds, and the first sample yields 0,
                                // which skips the rate calculation.
                                double timesSpan = rtcStatsReport.getTimestampUs();
                                float spanSecond;
                                if (statsState.timestampUs == Double.MIN_VALUE) {
                                    spanSecond = 0;
                                } else {
                                    spanSecond = (float) (timesSpan - statsState.timestampUs) / 1000000F;
                                }
                                if (spanSecond > 0) {
                                    // Rates over the span: for example 256,000 more bytes over 2 s
                                    // give 256,000 / 2 / 1024 = 125, and 30 more frames over 2 s
                                    // give 15 fps.
                                    if (isVideoMode) {
                                        videoOutboundFps = (videoOutboundFrames - statsState.videoOutboundFrames) / spanSecond;
                                        videoOutboundKbps = ((videoOutboundBytes - statsState.videoOutboundBytes) / spanSecond) / 1024;
                                        videoInboundFps = (videoInboundFrames - statsState.videoInboundFrames) / spanSecond;
                                        videoInboundKbps = ((videoInboundBytes - statsState.videoInboundBytes) / spanSecond) / 1024;
                                        // Interval loss is the lost delta over the received delta
                                        // times 100, capped at 100. For example lost 10 to 15 and
                                        // received 1,000 to 1,100 give 5%; no new packets counts
                                        // as 100%.
                                        if ((videoPacketsReceived - statsState.videoPacketsReceived) == 0) {
                                            videoPacketsLostRatePrev = 100;
                                        } else {
                                            videoPacketsLostRatePrev = ((float) (videoPacketsLost - statsState.videoPacketsLost) / (videoPacketsReceived - statsState.videoPacketsReceived)) * 100;
                                        }
                                        if (videoPacketsLostRatePrev > 100) {
                                            videoPacketsLostRatePrev = 100;
                                        }
                                        // Cumulative loss is lost over lost plus received, times
                                        // 100; for example 15 lost and 1,100 received give about
                                        // 1.3%.
                                        if ((videoPacketsLost + videoPacketsReceived) != 0) {
                                            videoPacketsLossRateCur = ((float) videoPacketsLost / (float) (videoPacketsLost + videoPacketsReceived)) * 100;
                                        }
                                    }
                                    // Audio rates are computed in both modes.
                                    audioOutboundKbps = ((audioOutboundBytes - statsState.audioOutboundBytes) / spanSecond) / 1024;
                                    audioInboundKbps = ((audioInboundBytes - statsState.audioInboundBytes) / spanSecond) / 1024;
                                    if ((audioPacketsReceived - statsState.audioPacketsReceived) == 0) {
                                        audioPacketsLostRatePrev = 100;
                                    } else {
                                        audioPacketsLostRatePrev = ((float) (audioPacketsLost - statsState.audioPacketsLost) / (audioPacketsReceived - statsState.audioPacketsReceived)) * 100;
                                    }
                                    if (audioPacketsLostRatePrev > 100) {
                                        audioPacketsLostRatePrev = 100;
                                    }
                                    if ((audioPacketsLost + audioPacketsReceived) != 0) {
                                        audioPacketsLossRateCur = ((float) audioPacketsLost / (float) (audioPacketsLost + audioPacketsReceived)) * 100;
                                    }
                                }
                                // The current totals become the baseline for the next sample.
                                statsState.timestampUs = timesSpan;
                                statsState.videoOutboundFrameWidth = videoOutboundFrameWidth;
                                statsState.videoOutboundFrameHeight = videoOutboundFrameHeight;
                                statsState.videoOutboundFrames = videoOutboundFrames;
                                statsState.videoOutboundBytes = videoOutboundBytes;
                                statsState.audioOutboundBytes = audioOutboundBytes;
                                statsState.videoInboundFrameWidth = videoInboundFrameWidth;
                                statsState.videoInboundFrameHeight = videoInboundFrameHeight;
                                statsState.videoInboundFrames = videoInboundFrames;
                                statsState.videoInboundBytes = videoInboundBytes;
                                statsState.audioInboundBytes = audioInboundBytes;
                                statsState.videoPacketsReceived = videoPacketsReceived;
                                statsState.audioPacketsReceived = audioPacketsReceived;
                                statsState.videoPacketsLost = videoPacketsLost;
                                statsState.audioPacketsLost = audioPacketsLost;
                                // Builds a readable summary of addresses, candidate types, speeds,
                                // traffic and loss, followed by video or audio codec details and
                                // codecInfo.
                                String header1 = String.format(Locale.CHINA, "呼叫方: %s\r\n本地IP: %s:%s\r\n远端IP: %s:%s\r\n通讯信息: %s %s %s 远端:%s %s\r\n" +
                                                "实时网速: 上行↑ = %.0f/k 下行↓ = %.0f/k \r\n累计流量: 上行↑ = %.2f M 下行↓ = %.2f M\r\n" +
                                                "丢包率: 实时 = %.0f%s 累计 = %.0f%s",
                                        isIncoming ? "false" : "true",
                                        localCandidateIP, localCandiadtePort,
                                        remoteCandidateIP, remoteCandidatePort,
                                        localCandidateType, localCandidateNetworkType, localCandidateProtocol, remoteCandidateType, remoteCandidateProtocol,
                                        isVideoMode ? videoOutboundKbps : audioOutboundKbps, isVideoMode ? videoInboundKbps : audioInboundKbps,
                                        (isVideoMode ? (float) videoOutboundBytes : (float) audioOutboundBytes) / 1024 / 1024, (isVideoMode ? (float) videoInboundBytes : (float) audioInboundBytes) / 1024 / 1024,
                                        isVideoMode ? videoPacketsLostRatePrev : audioPacketsLostRatePrev, "%",
                                        isVideoMode ? videoPacketsLossRateCur : audioPacketsLossRateCur, "%"
                                );
                                String header2 = String.format(Locale.CHINA, "本地视频流信息: %s %dx%d %.0f\r\n远端视频流信息: %s %dx%d %.0f",
                                        codecOut, videoOutboundFrameWidth, videoOutboundFrameHeight, videoOutboundFps,
                                        codecIn, videoInboundFrameWidth, videoInboundFrameHeight, videoInboundFps
                                );
                                String header3 = String.format(Locale.CHINA, "本地音频流信息: %s\r\n远端音频流信息: %s", audioCodecOut, audioCodecIn);
                                String header = String.format("%s\r\n%s\r\n%s", header1, isVideoMode ? header2 : header3, codecInfo);
                                // Bitrate adaptation and frame-rate hints apply only to video.
                                if (!isVideoMode) {
                                    return;
                                }
                                boolean isLocalCandidateTypeChange = false;
                                if (!localCandidateType.equals(lastCandidateType)) {
                                    isLocalCandidateTypeChange = true;
                                    lastCandidateType = localCandidateType;
                                }
                                if (isLocalCandidateTypeChange) {
                                    Logger.debug("onStatsDelivered: isLocalCandidateTypeChange");
                                    // Relay paths get lower values than direct ones, and VP9 or
                                    // H265 lower than other codecs: relay 80 or 100, direct 120 or
                                    // 150.
                                    if (localCandidateType.equals("relay")) {
                                        if (peerConnectionWrapper.getVideoCodec().equals("VP9") ||
                                                peerConnectionWrapper.getVideoCodec().equals("H265")) {
                                            peerConnectionWrapper.setVideoBitrate(80, 0);
                                        } else {
                                            peerConnectionWrapper.setVideoBitrate(100, 0);
                                        }
                                    } else {
                                        if (peerConnectionWrapper.getVideoCodec().equals("VP9") ||
                                                peerConnectionWrapper.getVideoCodec().equals("H265")) {
                                            peerConnectionWrapper.setVideoBitrate(120, 0);
                                        } else {
                                            peerConnectionWrapper.setVideoBitrate(150, 0);
                                        }
                                    }
                                }
                                //连续多次低于阈值则提示
                                if (videoInboundFrames > 0 && videoInboundFps <= 10) {
                                    statsState.remoteLowFpsCount++;
                                } else {
                                    statsState.remoteLowFpsCount = 0;
                                }
                                // A sample counts as low when frames have flowed and the rate is
                                // at most 10 fps; three in a row trigger a hint.
                                if (videoOutboundFrames > 0 && videoOutboundFps <= 10) {
                                    statsState.localLowFpsCount++;
                                } else {
                                    statsState.localLowFpsCount = 0;
                                }
                                // Local low frame rate is checked before remote. The counter
                                // resets after each hint attempt, even if the 5-second limit
                                // suppressed the toast.
                                if (statsState.localLowFpsCount >= 3) {
                                    if (toastWeakNetTips(statsState.lastToastTimeUs, timesSpan, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_local_net_low_speed))) {
                                        statsState.lastToastTimeUs = timesSpan;
                                    }
                                    statsState.localLowFpsCount = 0;
                                } else if (statsState.remoteLowFpsCount >= 3) {
                                    if (toastWeakNetTips(statsState.lastToastTimeUs, timesSpan, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_remote_net_low_speed))) {
                                        statsState.lastToastTimeUs = timesSpan;
                                    }
                                    statsState.remoteLowFpsCount = 0;
                                }
                            }
                        });

                    }
                });
    }

    private void cancelCallStatsMonitor() {
        if (statsDisposable != null) {
            Logger.debug("timer: 通话中状态监测计时器 停止");
            statsDisposable.dispose();
            statsDisposable = null;
        }
    }

    /**
     * Wraps the call's current state into a view model and posts it to the UI over EventBus.
     */
    private void postCallEvent(@NonNull WebRtcViewModel.State state,
                               @NonNull Caller caller, @NonNull CameraState cameraState,
                               boolean remoteVideoEnabled, boolean bluetoothAvailable,
                               boolean localAudioEnabled) {
        WebRtcViewModel callEvent = new WebRtcViewModel(
                state, caller, cameraState, remoteVideoEnabled, bluetoothAvailable, localAudioEnabled
        );
        EventBus.getDefault().post(callEvent);
    }

    /**
     * Duration updates use the same model with an extra duration string.
     */
    private void postDurationUpdate(String duration) {
        WebRtcViewModel callEvent = new WebRtcViewModel(
                WebRtcViewModel.State.CALL_UPDATE_DURATION, caller, cameraState, remoteVideoEnabled,
                bluetoothAvailable, localAudioEnabled, null, duration
        );
        EventBus.getDefault().post(callEvent);
    }

    /**
     * Posts the mini-window UI update with the speaker state and both renderers.
     */
    private void postMiniWindowUpdate(boolean needAutoFinish) {
        WebRtcUINotifyModel callEvent = new WebRtcUINotifyModel(
                WebRtcUINotifyModel.State.UPDATE_UI_AFTER_MINI_WINDOW, caller, bluetoothAvailable, needAutoFinish, audioRouter.isSpeakerphoneOn(), localRenderer, remoteRenderer);
        EventBus.getDefault().post(callEvent);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so headset changes reach the service
     * for its whole life.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        int sdkInt = Build.VERSION.SDK_INT;
        IntentFilter intent = new IntentFilter(Intent
                .ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intent);
    }

    /**
     * Registered on ICE CONNECTED; the null check keeps a reconnect from registering a second
     * receiver.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, intentFilter);
        }
    }

    /**
     * Acts only while dialing or connected.
     */
    private void handleWiredHeadsetChange(final Intent intent) {
        Log.i(TAG, "handleWiredHeadsetChange...");
        if (callState != CallState.STATE_CONNECTED &&
                callState != CallState.STATE_DIALING) {
            return;
        }

        AudioManager mAudioManager = AudioUtil.getAudioManager(this);
        boolean present = intent.getBooleanExtra(EXTRA_ENABLED_VALUE, false);
        // Plugging in turns off the speaker and SCO when the speaker was on; unplugging turns the
        // speaker on only when neither the speaker nor SCO is active and the camera is enabled.
        if (present && mAudioManager.isSpeakerphoneOn()) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setBluetoothScoOn(false);
        } else if (!present && !mAudioManager.isSpeakerphoneOn() && !mAudioManager.isBluetoothScoOn() && cameraState.isEnabled()) {
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Only for a connected call outside mini mode: screen off stops local video, and screen on
     * restarts it for video calls.
     */
    private void handleScreenStateChange(final Intent intent) {
        if (callEnded || peerConnectionWrapper == null || !callState.equals(CallState.STATE_CONNECTED)) {
            return;
        }
        if (MiniModeState.isMiniMode) return;
        String action = intent.getStringExtra(EXTRA_SCREEN_ON_OFF);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.d(TAG, "handleScreenStateChange: off");
            // Local video is switched off only if it is currently on.
            if (peerConnectionWrapper.isVideoEnabled()) {
                Log.d(TAG, "setVideoEnabled: off");
                peerConnectionWrapper.setVideoEnabled(false);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Log.d(TAG, "handleScreenStateChange: on");
            if (caller.isVideoCallMode()) {
                Log.d(TAG, "setVideoEnabled: on");
                peerConnectionWrapper.setVideoEnabled(true);
            }
        }
    }

    /**
     * Assumes a peer connection exists; opening the camera also enables audio.
     */
    private void handleLocalOpenCamera(Intent intent) {
        peerConnectionWrapper.setVideoEnabled(true);
        peerConnectionWrapper.setAudioEnabled(true);
    }

    /**
     * Assumes a peer connection exists.
     */
    private void handleLocalOpenMic(Intent intent) {
        peerConnectionWrapper.setAudioEnabled(true);
    }

    /**
     * Sends a local candidate over signaling only when the Intent's call ID matches the current
     * call.
     */
    private void sendIceCandidate(Intent intent) {
        if (caller != null && CallUtil.isSameCallId(caller.getCallId(), getCallIdFromIntent(intent))) {
            IceUpdate iceUpdateMsg = new IceUpdate();
            iceUpdateMsg.setSdpMid(intent.getStringExtra(EXTRA_ICE_SDP_MID));
            iceUpdateMsg.setSdpMlineIndex(intent.getIntExtra(EXTRA_ICE_SDP_LINE_INDEX, 0));
            iceUpdateMsg.setSdp(intent.getStringExtra(EXTRA_ICE_SDP));
            Logger.debug("[WebRTC-NAT/FW穿透]发送穿透信息");
            SignalingUtil.sendIceUpdate(caller.getCallId(), iceUpdateMsg, caller.getMode(),
                    caller.getToken());
        } else {
            Logger.warn("State is now idle, ignoring ice candidate...");
        }
    }

    /**
     * Remote candidate from signaling, filtered by token like the other remote messages.
     */
    private void handleRemoteCandidate(final Intent intent) {
        if (isCallEnded()) return;
        if (intent.getExtras() != null) {
            String remoteToken = intent.getExtras().getString(EXTRA_CALLER_TOKEN, "");
            if (!TextUtils.isEmpty(remoteToken) && caller.getToken() != null) {
                if (!caller.getToken().equals(remoteToken)) {
                    Logger.debug("handleRemoteHangup: 非当前会话消息 拒接接收");
                    return;
                }
            }
        }
        Logger.debug("[WebRTC-NAT/FW穿透]接收对端穿透信息");
        // A missing line index defaults to 0.
        IceCandidate iceUpdateMessage = new IceCandidate(intent.getStringExtra(EXTRA_ICE_SDP_MID), intent.getIntExtra(EXTRA_ICE_SDP_LINE_INDEX, 0), intent.getStringExtra(EXTRA_ICE_SDP));
        synchronized (remoteLock) {
            // Added at once after remoteDescriptionSet, otherwise queued. Both happen under
            // remoteLock so they cannot race with the flush or with disposal; candidates that
            // arrive when the queue is null are dropped.
            if (remoteDescriptionSet) {
                if (peerConnectionWrapper != null) {
                    peerConnectionWrapper.addIceCandidate(iceUpdateMessage);
                }
            } else {
                if (pendingIceCandidates != null) {
                    pendingIceCandidates.add(iceUpdateMessage);
                }
            }
        }
    }

    /**
     * A call counts as ended when there is no caller or an end path has already run.
     */
    private boolean isCallEnded() {
        return caller == null || callEnded;
    }

    /**
     * Only the front camera is mirrored, on whichever renderer shows the local track.
     */
    void updateMirrorState() {
        boolean selfMirror = false;
        boolean oppositeMirror = false;
        // Not swapped, localRenderer shows the local track; swapped, remoteRenderer does.
        if (cameraState.getActiveDirection() == CameraState.Direction.FRONT) {
            if (rendersSwapped) {
                oppositeMirror = true;
            } else {
                selfMirror = true;
            }
        }
        if (localRenderer != null) {
            if (selfMirror) {
                localRenderer.setMirror(true);
            } else {
                localRenderer.setMirror(false);
            }
        }
        if (remoteRenderer != null) {
            if (oppositeMirror) {
                remoteRenderer.setMirror(true);
            } else {
                remoteRenderer.setMirror(false);
            }
        }
    }

    @Override
    public void onStateChange() {
        Logger.debug("[WebRTC-P2P通信] datachannel onStateChange");
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
        Logger.debug("[WebRTC-P2P通信] datachannel onBufferedAmountChange: " + previousAmount);
    }

    /**
     * Sends the local candidates queued before the SDP exchange, in gathering order, and empties
     * the queue; the caller is needed for routing.
     */
    private void sendPendingIceUpdates() {
        Logger.debug("sendLocalCandidates");
        if (caller == null) {
            return;
        }
        synchronized (localLock) {
            if (pendingIceUpdates != null) {
                for (IceUpdate update : pendingIceUpdates) {
                    Logger.debug("[WebRTC-NAT/FW穿透]发送candidate信息");
                    SignalingUtil.sendIceUpdate(caller.getCallId(), update,
                            caller.getMode(), caller.getToken());
                }
                pendingIceUpdates.clear();
            }
        }
    }

    @CalledByNative("Observer")
    @Override
    public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
        PeerConnection.Observer.super.onConnectionChange(newState);
    }

    /**
     * 记录本端与远端的编码能力
     *
     * @param remote
     * @param local
     */
    private void logCodecSupport(final SessionDescription remote,
                                 final SessionDescription local) {
        // Each support map must hold the four find entries, since unboxing a missing one throws.
        // The text compares H265, VP9, H264 and VP8 support on both sides.
        Map<String, Object> remoteSupport = peerConnectionWrapper.getCodecSupport(remote.description);
        Map<String, Object> localSupport = peerConnectionWrapper.getCodecSupport(local.description);
        codecInfo = String.format(Locale.CHINA, "本端编码能力: H265 = %s vp9 = %s\r\n远端编码能力: H265 = %s vp9 = %s\r\n" +
                        "本端编码能力: H264 = %s vp8 = %s\r\n远端编码能力: H264 = %s vp8 = %s",
                (boolean) localSupport.get("findH265") ? "true" : "false",
                (boolean) localSupport.get("findVP9") ? "true" : "false",
                (boolean) remoteSupport.get("findH265") ? "true" : "false",
                (boolean) remoteSupport.get("findVP9") ? "true" : "false",
                (boolean) localSupport.get("findH264") ? "true" : "false",
                (boolean) localSupport.get("findVP8") ? "true" : "false",
                (boolean) remoteSupport.get("findH264") ? "true" : "false",
                (boolean) remoteSupport.get("findVP8") ? "true" : "false"
        );
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        Logger.debug("[WebRTC-peer回调]:onIceGatheringChange:" + newState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Logger.debug("[WebRTC-peer回调]:onIceConnectionReceivingChange:" + receiving);
    }

    @CalledByNative("Observer")
    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Logger.debug("[WebRTC-peer回调]:onAddTrack: " + mediaStreams);
    }

    /**
     * 穿透反馈
     *
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        // Before the SDP exchange candidates are queued, afterwards they are sent at once;
        // candidates that arrive after the call ended are dropped.
        Logger.debug(String.format("onIceCandidate: %s %d %s", candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
        if (callEnded) {
            return;
        }
        if (sdpExchanged) {
            Logger.debug("sendLocalCandidate");
            if (caller != null) {
                // The Intent only carries the fields into sendIceCandidate, which is called
                // directly rather than through startService.
                Intent intent = new Intent(this, WebRtcCallService.class);
                intent.setAction(ACTION_PC_CANDIDATE);
                intent.putExtra(EXTRA_ICE_SDP_MID, candidate.sdpMid);
                intent.putExtra(EXTRA_ICE_SDP_LINE_INDEX, candidate.sdpMLineIndex);
                intent.putExtra(EXTRA_ICE_SDP, candidate.sdp);
                intent.putExtra(EXTRA_CALL_ID, caller.getCallId());
                sendIceCandidate(intent);
            }
        } else {
            Logger.debug("LocalCandidate buffer");
            synchronized (localLock) {
                if (pendingIceUpdates != null) {
                    IceUpdate iceUpdateMessage = new IceUpdate();
                    iceUpdateMessage.setSdpMid(candidate.sdpMid);
                    iceUpdateMessage.setSdpMlineIndex(candidate.sdpMLineIndex);
                    iceUpdateMessage.setSdp(candidate.sdp);
                    pendingIceUpdates.add(iceUpdateMessage);
                }
            }
        }
    }

    /**
     * Enables incoming audio. Video is taken only from a stream with exactly one video track; it
     * is kept for render swapping and drawn on remoteRenderer when that exists.
     */
    @Override
    public void onAddStream(MediaStream stream) {
        Logger.debug("[WebRTC-peer回调]:onAddStream:" + stream);
        if (callEnded) {
            return;
        }
        // Every audio track of the stream is switched on.
        for (AudioTrack audioTrack : stream.audioTracks) {
            audioTrack.setEnabled(true);
        }
        if (stream.videoTracks == null || stream.videoTracks.size() != 1) {
            return;
        }
        VideoTrack videoTrack = stream.videoTracks.get(0);
        videoTrack.setEnabled(true);
        remoteVideoTrack = videoTrack;
        if (remoteRenderer != null) {
            videoTrack.addSink(remoteRenderer);
        }
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        Logger.debug("[WebRTC-peer回调]:onRemoveStream:" + stream);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        Logger.debug("[WebRTC-peer回调]:onIceCandidatesRemoved:" + ((candidates != null) ? candidates.length : null));
    }

    @Override
    public void onRenegotiationNeeded() {
        Logger.debug("onRenegotiationNeeded");
    }

    @CalledByNative("Observer")
    @Override
    public void onTrack(final RtpTransceiver transceiver) {
        PeerConnection.Observer.super.onTrack(transceiver);
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
        Logger.debug("[WebRTC-peer回调]:onSignalingChange: " + newState);
    }

    /**
     * Drives the connected state from ICE.
     */
    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Logger.debug("[WebRTC-P2P通信]:onIceConnectionChange:" + newState);
        // CONNECTED stops the connecting and loss timers, marks the call connected, watches the
        // screen and starts stats polling.
        if (newState == PeerConnection.IceConnectionState.CONNECTED) {
            cancelConnectingTimer();
            cancelNetworkTimeoutTimer();
            cancelLowSpeedTipTimer();
            Intent intent = new Intent(this, WebRtcCallService.class);
            intent.setAction(ACTION_PC_CONNECTED);
            // Called directly on the WebRTC callback thread, not through a service command.
            handleCallConnected(intent);
            registerScreenReceiver();
            startCallStatsMonitor();
        } else if (newState == PeerConnection.IceConnectionState.COMPLETED) {
        } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
            // DISCONNECTED starts the loss timers unless the call has ended; COMPLETED above is
            // ignored.
            cancelCallStatsMonitor();
            if (!callEnded) {
                startNetworkTimeoutTimer();
                startLowSpeedTipTimer();
            }
        } else if (newState == PeerConnection.IceConnectionState.FAILED) {
            cancelCallStatsMonitor();
            // FAILED starts the loss timers only for a connected call.
            if (callState == CallState.STATE_CONNECTED) {
                startNetworkTimeoutTimer();
                startLowSpeedTipTimer();
            }
        }
    }

    /**
     * Runs once per call, because the state check returns early on reconnects. It stops ringing,
     * routes audio, enables video for video calls, turns on audio output, applies the stored mute
     * choice, posts the connected event and starts the duration timer.
     */
    private void handleCallConnected(Intent intent) {
        Logger.debug("handleCallConnected: [WebRTC-通话流程]handleCallConnected");
        if (peerConnectionWrapper == null || callState == CallState.STATE_CONNECTED) {
            return;
        }

        callState = CallState.STATE_CONNECTED;
        ringtonePlayer.stop();
        // Voice calls: the callee switches to the earpiece here, while the dialer already chose
        // its route when dialing.
        if (caller.isVoiceCallMode()) {
            //默认走受话器
            if (isIncoming) {
                audioRouter.setCommunicationMode();
                audioRouter.setSpeakerOff();
            }
        } else {
            // Video calls keep the speaker unless a headset or Bluetooth is present.
            if (audioRouter.isHeadsetOn() || bluetoothAvailable) {
                audioRouter.setCommunicationMode();
                audioRouter.setSpeakerOff();
            }
        }
        ringtonePlayer.setConnected(true);
        if (bluetoothAvailable) {
            audioRouter.startBluetoothInCall();
        }
        if (caller.isVideoCallMode()) {
            peerConnectionWrapper.setVideoEnabled(true);
            cameraState = peerConnectionWrapper.getCameraState();
        }
        peerConnectionWrapper.setAudioOutputEnabled(true);
        // Applies the mute choice that handleLocalMuteAudio may have stored before connection.
        peerConnectionWrapper.setAudioEnabled(localAudioEnabled);
        postCallConnectedEvent();
        startCallDurationTimer();
    }

    /**
     * Tears down everything: releases audio resources, then handles the paused-screen hangup,
     * leaves the mini window, runs the finish sequence, unregisters receivers and event
     * registration, and notifies listeners.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        callEnded = false;
        releaseCallResources();
        // When the call screen was paused, the service going away counts as a local hangup, which
        // is signaled and recorded.
        if (activityPaused && caller != null &&
                callState != CallState.STATE_IDLE) {
            Log.d(TAG, "onDestroy: sendHangUpMessage");
            SignalingUtil.sendHangup(caller.getCallId(), caller.getMode(),caller.getToken());
            CallRecordUtil.recordLocalHangup(caller, isIncoming);
        }
        if (inMiniWindow) {
            exitMiniWindow();
        }
        // Runs the same finish sequence as a normal end, which also resets the static state to
        // idle.
        handleCallFinish(null);
        unregisterScreenReceiver();
        if (callStateMonitor != null) {
            callStateMonitor.release();
        }
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        EventCenter.unregister(this);
        notifyServiceDestroyed();
        super.onDestroy();
    }

    /**
     * Disposes the factory and the EGL context; endCall calls it after the renderers are released.
     */
    private void releaseWebRtcResources() {
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }

    /**
     * Switches on WebRTC's own echo canceller, noise suppressor and gain control where supported,
     * then creates a new EGL context and factory for this call.
     */
    private void initializeWebRtc(Context context) {
        if (WebRtcAudioUtils.isAcousticEchoCancelerSupported()) {
            Log.d(TAG, "initializeWebRtc: 开启aec算法");
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        }
        if (WebRtcAudioUtils.isNoiseSuppressorSupported()) {
            Log.d(TAG, "initializeWebRtc: 开启ans算法");
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        }
        if (WebRtcAudioUtils.isAutomaticGainControlSupported()) {
            Log.d(TAG, "initializeWebRtc: 开启agc算法");
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        }
        // A new EGL context and factory are created for each call and released by endCall.
        eglBase = EglBase.create();
        peerConnectionFactory = createPeerConnectionFactory2(context, eglBase);
    }

    /**
     * Initializes the library and builds a factory from WebRtcFactoryOptions with the default
     * video encoder and decoder factories on the shared EGL context.
     */
    private PeerConnectionFactory createPeerConnectionFactory2(Context context, EglBase eglBase) {
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                        .createInitializationOptions()
        );
        WebRtcFactoryOptions options = new WebRtcFactoryOptions();
        DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(),
                        true,
                        true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        PeerConnectionFactory factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();
        return factory;
    }

    /**
     * Only started, never bound: binding returns no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return null;
    }

    /**
     * Moves the call into the floating mini window on the main thread; if the call has already
     * ended, it finishes it instead.
     */
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    private void handleQuickSendMessage(final Intent intent) {
        Observable.create((emitter) -> emitter.onNext("1z2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((param) -> {
                    if (callEnded) {
                        handleCallFinish(null);
                        return;
                    }
                    inMiniWindow = true;
                    MiniModeState.isMiniMode = true;
                    // A wired headset or Bluetooth keeps the speaker off.
                    if (audioRouter.isHeadsetOn() || bluetoothAvailable) {
                        audioRouter.setSpeakerOff();
                    } else {
                        audioRouter.setSpeakerOn();
                    }
                    WebRtcCallMiniScreen miniScreen = new WebRtcCallMiniScreen(this.getBaseContext());
                    if (!caller.isVideoCallMode()) {
                        miniScreen.showAudioCallView();
                    } else {
                        // Shows the renderer carrying the remote track: localRenderer when
                        // swapped, remoteRenderer otherwise.
                        SurfaceViewRenderer render = rendersSwapped ? localRenderer : remoteRenderer;
                        miniScreen.showView(render);
                    }
                    MiniWindowController controller = MiniWindowController.getInstance();
                    controller.setView(miniScreen);
                    controller.show(miniScreen);
                    miniScreen.setOnMiniWindowViewClickListener(new MiniWindowClickListener(this));
                });
    }

    /**
     * Throws AssertionError for null.
     */
    private static void assertNotNull(@Nullable Object thisIsNull) {
        if (thisIsNull == null) {
            throw new AssertionError(TAG + " AssertionError : object is null");
        }
    }

    /**
     * The mute choice is stored even without a peer connection, so it is applied when the call
     * connects.
     */
    private void handleLocalMuteAudio(final Intent intent) {
        if (callEnded) {
            return;
        }
        boolean mute = intent.getBooleanExtra(EXTRA_MUTE_VALUE, false);
        localAudioEnabled = !mute;
        if (peerConnectionWrapper == null) {
            return;
        }
        Logger.debug("handleSetMuteAudio:" + mute);
        peerConnectionWrapper.setAudioEnabled(localAudioEnabled);
    }

    /**
     * Turns local video on or off and sets the caller's mode to 21.
     */
    private void handleLocalMuteVideo(Intent intent) {
        if (callEnded) {
            return;
        }
        AudioUtil.getAudioManager(this);
        boolean mute = intent.getBooleanExtra(EXTRA_MUTE_VALUE, false);
        final boolean needNotify = intent.getBooleanExtra(EXTRA_NOTIFY_VALUE, true);
        if (peerConnectionWrapper != null) {
            peerConnectionWrapper.setVideoEnabled(!mute);
            cameraState = peerConnectionWrapper.getCameraState();
        }
        Logger.debug("handleSetMuteVideo: muted " + mute + " notify " + needNotify);
        // Tells the peer unless the notify extra is false.
        if (needNotify && dataChannel != null) {
            Logger.debug("handleSetMuteVideo: 发送视频切换到音频通知");
            WebRtcDataProtos.Data dataMessage = WebRtcDataProtos.Data.newBuilder().setVideoStreamingStatus(
                    WebRtcDataProtos.VideoStreamingStatus.newBuilder()
                            .setId(Long.valueOf(caller.getCallId()).longValue())
                            .setEnabled(!mute)
            ).build();
            DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(dataMessage.toByteArray()), false);
            dataChannel.send(buffer);
        }
        // Audio routing follows: earpiece in communication mode when video goes off, speaker when
        // it comes on without Bluetooth.
        caller.setMode(21);
        if (mute) {
            audioRouter.setCommunicationMode();
            audioRouter.setSpeakerOff();
        } else if (!bluetoothAvailable) {
            audioRouter.setSpeakerOn();
        }
    }

    /**
     * Turning the speaker on is skipped while Bluetooth is present.
     */
    private void handleLocalMuteSpeaker(Intent intent) {
        boolean mute = intent.getBooleanExtra(EXTRA_MUTE_VALUE, false);
        Logger.debug("handleSetMuteSpeaker:muted= " + mute);
        if (mute) {
            audioRouter.setSpeakerOff();
        } else if (!bluetoothAvailable) {
            audioRouter.setSpeakerOn();
        }
    }

    /**
     * 远端视频状态，开启或是关闭
     *
     * @param intent
     */
    private void handleRemoteVideoMute2(final Intent intent) {
        // The peer switched its video. Local video follows, audio routing follows unless in mini
        // mode, the UI gets CALL_REMOTE_SWITCH, the caller's mode becomes 21, and the mini window
        // switches to its audio view.
        if (callEnded) {
            return;
        }
        boolean mute = intent.getBooleanExtra(EXTRA_MUTE_VALUE, false);
        Logger.debug("handleRemoteVideoMute() called with: mute = [" + mute + "]");
        if (peerConnectionWrapper != null) {
            peerConnectionWrapper.setVideoEnabled(!mute);
            cameraState = peerConnectionWrapper.getCameraState();
        }
        if (mute) {
            if (!inMiniWindow) {
                audioRouter.setCommunicationMode();
                audioRouter.setSpeakerOff();
            }
        } else if (!bluetoothAvailable) {
            audioRouter.setSpeakerOn();
        }
        remoteVideoEnabled = !mute;
        postCallEvent(WebRtcViewModel.State.CALL_REMOTE_SWITCH, caller, cameraState,
                remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
        caller.setMode(21);
        if (inMiniWindow) {
            showMiniWindow();
        }
    }

    /**
     * Expects the floating window to hold the mini screen created by handleQuickSendMessage, and
     * refreshes it as an audio view.
     */
    @SuppressLint("CheckResult")
    private void showMiniWindow() {
        Observable.create((emitter) -> emitter.onNext("1z2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((param) -> {
                    MiniWindowController controller = MiniWindowController.getInstance();
                    WebRtcCallMiniScreen miniScreen = (WebRtcCallMiniScreen) controller.getView();
                    miniScreen.showAudioCallView();
                    controller.setView(miniScreen);
                    controller.refresh();
                    miniScreen.setOnMiniWindowViewClickListener(new MiniWindowResumeListener(this));
                });
    }

    /**
     * After a one-second delay on an I/O thread, resends a failed signaling message for the
     * current call.
     */
    @SuppressLint("CheckResult")
    private void handleLocalErrorSend(Intent intent) {
        Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Resent only while a call is active.
                        if (isCallEnded()) {
                            return;
                        }
                        if (intent.getExtras() == null) {
                            return;
                        }
                        UserMessage lostMessage = intent.getExtras().getParcelable(EXTRA_USER_MESSAGE);
                        if (lostMessage == null) {
                            return;
                        }
                        JsonObject jsonObject = JsonUtil.fromJson(lostMessage.getContent(), JsonObject.class);
                        if (jsonObject == null) {
                            return;
                        }
                        // The message content must be JSON whose token matches this call, and its
                        // recipient must be the current peer.
                        if (!jsonObject.get("token").getAsString().equals(caller.getToken())) {
                            return;
                        }
                        if (!lostMessage.getToUserId().equals(caller.getCallId())) {
                            return;
                        }
                        Logger.debug(String.format("accept: handleLocalErrorSend msgType = %s", lostMessage.getType()));
                        SignalingUtil.resendMessage(lostMessage);
                    }
                });
    }

    /**
     * Declines the ringing call: sends a deny, records it, optionally sends a quick text reply,
     * then releases audio.
     */
    @SuppressLint("CheckResult")
    private void handleLocalDenyCall(@Nullable Intent intent) {
        if (callEnded) {
            return;
        }
        callEnded = true;
        Logger.debug("[WebRTC-通话流程]本地拒接");
        // The peer comes from the Intent or, when the Intent is absent, from the current caller.
        Caller remoteCaller = getCallerFromIntent(intent);
        if (remoteCaller == null) {
            remoteCaller = caller;
        }
        SignalingUtil.sendDeny(remoteCaller.getCallId(), remoteCaller.getMode(),remoteCaller.getToken());
        CallRecordUtil.recordLocalDeny(remoteCaller);
        final String quickMessageText = intent != null ? intent.getStringExtra(EXTRA_LOCAL_QUICK_MSG) : null;
        // A blank or missing quick message sends nothing.
        if (quickMessageText != null && !quickMessageText.trim().equals("")) {
            // Copied into locals so the delayed send does not depend on the caller field, which
            // handleCallFinish clears.
            String callid = remoteCaller.getCallId();
            String callname = remoteCaller.getName();
            String callavatar = remoteCaller.getAvatar();
            // Sent 50 ms later on an I/O thread, after the deny.
            Observable.just("")
                    .delay(50, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Logger.debug("accept: sendTextMessage ");
                            MessageUtil.sendTextMessage(callid,
                                    quickMessageText, callname, callavatar);
                        }
                    });
        }
        releaseCallResources();
    }

    /**
     * Records the hangup, with the duration if connected, and releases audio.
     */
    private void handleLocalHangup(@Nullable Intent intent) {
        if (caller == null) {
            Logger.debug("caller为空，但仍要通知页面关闭");
            return;
        }
        if (callEnded) {
            return;
        }
        Logger.debug("[WebRTC-通话流程]handleLocalHangup");
        callEnded = true;
        if (callState == CallState.STATE_CONNECTED) {
            cancelCallDurationTimer();
            CallRecordUtil.recordConnectedLocalHangup(caller, isIncoming, getCallDuration());
        } else {
            CallRecordUtil.recordLocalHangup(caller, isIncoming);
        }
        releaseCallResources();
        //通知远端自己本地挂断
        if (isIncoming) {
            // Only the callee signals the hangup here; a dialer's hangup goes out in
            // handleCallFinish when its offer was sent.
            SignalingUtil.sendHangup(caller.getCallId(), caller.getMode(),caller.getToken());
        }
    }

    /**
     * Flips only with an enabled camera and an existing connection; the new state is read back
     * from the wrapper.
     */
    private void handleFlipCamera(Intent intent) {
        if (callEnded) {
            return;
        }
        if (!cameraState.isEnabled() || peerConnectionWrapper == null) {
            return;
        }
        Logger.debug("handleSetCameraFlip()...");
        peerConnectionWrapper.flipCamera(this, eglBase);
        cameraState = peerConnectionWrapper.getCameraState();
    }

    /**
     * The peer hung up. The message is filtered by token like other remote messages; then the UI
     * event and the record depend on whether the call was connected and on its direction.
     */
    private void handleRemoteHangup(final Intent intent) throws InterruptedException {
        if (isCallEnded()) {
            return;
        }
        if (intent.getExtras() != null) {
            String remoteToken = intent.getExtras().getString(EXTRA_CALLER_TOKEN, "");
            if (!TextUtils.isEmpty(remoteToken) && caller.getToken() != null) {
                if (!caller.getToken().equals(remoteToken)) {
                    Logger.debug("handleRemoteHangup: 非当前会话消息 拒接接收");
                    return;
                }
            }
        }
        if (callEnded) {
            return;
        }
        callEnded = true;
        Logger.debug("handleRemoteHangup: ");
        // Connected calls get CALL_REMOTE_HANGUP; unanswered calls get RECIPIENT_UNAVAILABLE for
        // the dialer or CALL_REMOTE_CANCEL for the callee.
        if (callState == CallState.STATE_CONNECTED) {
            postCallEvent(WebRtcViewModel.State.CALL_REMOTE_HANGUP, caller, cameraState,
                    remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
        } else {//未接听状态
            if (!isIncoming) {
                postCallEvent(WebRtcViewModel.State.RECIPIENT_UNAVAILABLE, caller, cameraState,
                        remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
            } else {
                postCallEvent(WebRtcViewModel.State.CALL_REMOTE_CANCEL, caller, cameraState,
                        remoteVideoEnabled, bluetoothAvailable, localAudioEnabled);
            }
        }

        if (callState == CallState.STATE_CONNECTED) {
            cancelCallDurationTimer();
            CallRecordUtil.recordConnectedRemoteHangup(caller, isIncoming, getCallDuration());
        } else {
            if (!isIncoming) {
                CallRecordUtil.recordRecipientUnavailable(caller);
            } else {
                CallRecordUtil.recordRemoteCancel(caller);
            }
        }
        releaseCallResources();
        // In mini mode there is no call screen to finish the call, so it is finished here and a
        // centered toast is shown.
        if (inMiniWindow) {
            handleCallFinish(null);
            showResToastAtOffset(R.string.webrtc_remote_hangup_call_over, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Totals from the previous stats sample; Double.MIN_VALUE in the time fields means no sample
     * or toast yet.
     */
    private class StatsSnapshot {
        public double timestampUs = Double.MIN_VALUE;
        public long videoOutboundFrameHeight = 0;
        public long videoOutboundFrameWidth = 0;
        public long videoOutboundFrames = 0;
        public long videoOutboundBytes = 0;
        public long audioOutboundBytes = 0;
        public long videoInboundFrameHeight = 0;
        public long videoInboundFrameWidth = 0;
        public long videoInboundFrames = 0;
        public long videoInboundBytes = 0;
        public long audioInboundBytes = 0;
        public long videoPacketsReceived = 0;
        public long audioPacketsReceived = 0;
        public long videoPacketsLost = 0;
        public long audioPacketsLost = 0;
        public double lastToastTimeUs = Double.MIN_VALUE;
        //网速监测
        public int remoteLowFpsCount = 0;//对端
        public int localLowFpsCount = 0;//本端
    }

    /**
     * IDLE and FAILED count as idle for isCallIdle; DIALING is the dialer and ANSWERING the callee
     * before ICE connects.
     */
    private enum CallState {
        STATE_IDLE,
        STATE_DIALING,
        STATE_ANSWERING,
        STATE_CONNECTED,
        STATE_FAILED
    }

    public static final String ACTION_REMOTE_OFFER = "REMOTE_OFFER";
    public static final String ACTION_REMOTE_ANSWER = "REMOTE_ANSWER";
    public static final String ACTION_REMOTE_CANDIDATE = "REMOTE_CANDIDATE";
    public static final String ACTION_REMOTE_HANGUP = "REMOTE_HANGUP";
    public static final String EXTRA_SEND_HANGUP = "EXTRA_SEND_HANGUP";
    public static final String EXTRA_USER_MESSAGE = "EXTRA_USER_MESSAGE";
    public static final String ACTION_REMOTE_BUSY = "REMOTE_BUSY";
    public static final String ACTION_REMOTE_FAILED = "REMOTE_FAILED";
    public static final String ACTION_REMOTE_NOTIFY_SET_ANSWER = "REMOTE_NOTIFY_SET_ANSWER";
    public static final String ACTION_REMOTE_REJECT = "REMOTE_REJECT";
    public static final String ACTION_REMOTE_UNREACH = "REMOTE_UNREACH";
    public static final String ACTION_LOCAL_BUSY = "LOCAL_BUSY";
    public static final String ACTION_LOCAL_OUTGOING_CALL = "LOCAL_OUTGOING_CALL";
    public static final String ACTION_LOCAL_ANSWER_CALL = "LOCAL_ANSWER_CALL";
    public static final String ACTION_LOCAL_HANGUP = "LOCAL_HANGUP";
    public static final String ACTION_LOCAL_DENY_CALL = "LOCAL_DENY_CALL";
    public static final String ACTION_LOCAL_MUTE_AUDIO = "LOCAL_MUTE_AUDIO";
    public static final String ACTION_LOCAL_MUTE_VIDEO = "LOCAL_MUTE_VIDEO";
    public static final String ACTION_LOCAL_MUTE_SPEAKER = "LOCAL_MUTE_SPEAKER";
    public static final String ACTION_LOCAL_FLIP_CAMERA = "LOCAL_FLIP_CAMERA";
    public static final String ACTION_LOCAL_ACTIVITY_FINISH = "LOCAL_ACTIVITY_FINISH";
    public static final String ACTION_LOCAL_ACTIVITY_PAUSE = "LOCAL_ACTIVITY_PAUSE";
    public static final String ACTION_LOCAL_ACTIVITY_RESUME = "LOCAL_ACTIVITY_RESUME";
    public static final String ACTION_LOCAL_ACTIVITY_EXCHANGE_RENDER = "LOCAL_ACTIVITY_EXCHANGE_RENDER";
    public static final String ACTION_LOCAL_MUTE_INCOMING_VOICE = "LOCAL_MUTE_INCOMING_VOICE";
    public static final String ACTION_LOCAL_QUICK_SEND_MSG = "LOCAL_QUICK_SEND_MSG";
    public static final String ACTION_LOCAL_MINI_UPDATE_UI = "LOCAL_MINI_UPDATE_UI";
    public static final String ACTION_LOCAL_OPEN_CAMERA = "LOCAL_OPEN_CAMERA";
    public static final String ACTION_LOCAL_OPEN_MIC = "LOCAL_OPEN_MIC";
    public static final String ACTION_LOCAL_ERROR_SEND = "LOCAL_ERROR_SEND";
    public static final String EXTRA_REMOTE_CALLER = "remote_caller";
    public static final String ACTION_PC_CANDIDATE = "PC_CANDIDATE";
    public static final String EXTRA_CALL_ID = "call_id";
    public static final String ACTION_PC_CONNECTED = "PC_CONNECTED";
    public static final String ACTION_DC_VIDEO_STATE = "DC_VIDEO_STATE";
    public static final String EXTRA_CALLER_TOKEN = "caller_token";
    public static final String ACTION_START_CALL_FAILURE = "START_CALL_FAILURE";
    public static final String EXTRA_CALLER_DEVICE_TYPE = "caller_device_type";
    public static final String EXTRA_CALLER_DEVICE_VERSION = "caller_device_version";
    public static final String ACTION_CONNECTING_REMOTE_FAILURE = "CONNECTINT_REMOTE_FAILURE";
    public static final String EXTRA_ICE_SDP = "ice_sdp";
    public static final String ACTION_CONNECTED_CALL_FAILURE = "CONNECTED_CALL_FAILURE";
    public static final String EXTRA_ICE_SDP_MID = "ice_sdp_mid";
    public static final String ACTION_PHONE_CALL_CONNECTED = "PHONE_CALL_CONNECTED";
    public static final String EXTRA_ICE_SDP_LINE_INDEX = "ice_sdp_line_index";
    public static final String ACTION_PHONE_CALL_HANGUP = "PHONE_CALL_HANGUP";
    public static final String EXTRA_IS_INCOMING = "is_incoming";
    public static final String ACTION_LOGOUT_HANGUP = "LOGOUT_HANGUP";
    public static final String EXTRA_MUTE_VALUE = "mute_value";
    public static final String ACTION_ACCOUNT_DISABLE = "ACOUNT_DISABLE";
    public static final String EXTRA_ENABLED_VALUE = "enabled_value";
    public static final String ACTION_BLUETOOTH_CHANGE = "BLUETOOTH_CHANGE";
    public static final String EXTRA_REMOTE_DESCRIPTION = "remote_description";
    public static final String ACTION_WIRED_HEADSET_CHANGE = "WIRED_HEADSET_CHANGE";
    public static final String EXTRA_TIMESTAMP = "timestamp";
    public static final String ACTION_SCREEN_STATE = "SCREEN_STATE";
    public static final String EXTRA_DURATION = "duration";
    public static final String ACTION_CHECK_TIMEOUT = "CHECK_TIMEOUT";
    /**
     * Ringtone length and default ring timeout in seconds; the timeout timer ends at tick index
     * CALL_TIMEOUT_SECONDS / 2.
     */
    public static final int CALL_TIMEOUT_SECONDS = 60;
    public static final String EXTRA_NOTIFY_VALUE = "notify_value";
    public static final String EXTRA_SCREEN_ON_OFF = "screen_on_off";
    public static final String EXTRA_PAUSE_CALL_TIME = "pause_call_time";
    public static final String EXTRA_MUTE_INCOMING_VOICE = "mute_incoming_voice";
    public static final String EXTRA_LOCAL_QUICK_MSG = "local_quick_msg";
    public static final String EXTRA_IS_INCOMING_SHOW_MODE = "local_is_incoming_show_mode";
    public static final String EXTRA_LOCAL_HAS_CAMERA_PERMISSION = "LOCAL_HAS_CAMERA_PERMISSION";
    /**
     * Label of the data channel the dialer creates.
     */
    private static final String DATA_CHANNEL_LABEL = "yai";
    /**
     * Static ICE server cache shared by all instances, valid for 30 seconds after it is stored.
     */
    private static IceServerResult iceServerResult;
}
