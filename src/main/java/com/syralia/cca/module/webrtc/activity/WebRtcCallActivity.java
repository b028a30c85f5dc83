/*
 * Runs the screen side of a call while WebRtcCallService runs the call itself. onCreate picks one
 * of three starts from the intent extras: a return from the mini window, an incoming offer under
 * REMARK, or an outgoing call. After that, each user tap or peer signal becomes a startService
 * intent whose action tells the service what to do. The service answers with WebRtcViewModel,
 * WebRTCRenderModel and WebRtcUINotifyModel events on EventCenter, and the main-thread subscribers
 * below turn those into screen changes. The fields incoming, answered and ending decide whether
 * deny rejects or hangs up, whether lifecycle changes reach the service, and make sure endCall
 * runs only once.
 */
package com.syralia.cca.module.webrtc.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.module.base.manager.OfflineCallManager;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.webrtc.R;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.syralia.cca.module.webrtc.components.WebRtcCallScreen;
import com.syralia.cca.module.webrtc.databinding.WebrtcCallActivityBinding;
import com.syralia.cca.module.webrtc.events.WebRTCRenderModel;
import com.syralia.cca.module.webrtc.events.WebRtcUINotifyModel;
import com.syralia.cca.module.webrtc.events.WebRtcViewModel;
import com.syralia.cca.module.webrtc.service.WebRtcCallService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The call screen. It hosts WebRtcCallScreen and drives WebRtcCallService: it starts the call
 * (an outgoing one from launch, an incoming one from the offer in its extras, or it comes back to
 * the running call from the mini window), turns the user's taps and the peer's signals
 * (EventCenter codes from the message handler) into service actions, and shows the states the
 * service posts. A call that ends is finished in the service a moment after its end is shown.
 */
@Route(path = "/WebRTC/WebRtcCallActivity")
public class WebRtcCallActivity extends AppCompatActivity {

    /**
     * Extra key for the Caller that launch passes. The incoming and resume starts read flat string
     * and int extras instead, through callerFromExtras.
     */
    private static final String EXTRA_CALLER = "CALLER";
    /**
     * How long endCall keeps the end reason on screen before it tells the service to finish and
     * closes the activity: one second.
     */
    private static final long END_DELAY_MS = 1000L;

    private WebRtcCallScreen callScreen;
    private Caller caller;
    /**
     * True for a call the peer offered. Together with answered, it decides whether the deny button
     * rejects or hangs up, and whether onResume and onPause notify the service.
     */
    private boolean incoming;
    /**
     * Set when the user answers. It is set from the start when the screen comes back from the mini
     * window, because that call is already running.
     */
    private boolean answered;
    /**
     * Guards endCall so that a second end reason, such as a remote hang-up arriving after the user
     * tapped deny, neither replaces the shown text nor schedules a second finish.
     */
    private boolean ending;
    /**
     * Main-looper handler for the delayed finish in endCall. onDestroy clears its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Calls the peer: the screen opens dialing. */
    public static void launch(Activity activity, Caller caller) {
        Intent intent = new Intent(activity, WebRtcCallActivity.class);
        intent.putExtra(EXTRA_CALLER, caller);
        activity.startActivity(intent);
    }

    /**
     * Whether this device can take an incoming call now: the call service runs no call of its own
     * (it is idle, or its last call failed).
     */
    public static boolean isCallServiceRunning() {
        return WebRtcCallService.isCallIdle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during the call, and lets the screen wake the device and show above
        // the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        WebrtcCallActivityBinding binding = WebrtcCallActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        callScreen = binding.callScreen;
        // Registered before any service action is sent below, so the events the service posts in
        // reply find this subscriber.
        EventCenter.register(this);

        Intent intent = getIntent();
        // The checks run in order: a resume intent is tested first, then an offer under REMARK.
        // Only an intent with neither counts as outgoing, and it must carry its Caller under
        // EXTRA_CALLER.
        if (intent.getBooleanExtra("RESUME_ACTIVITY", false)) {
            caller = callerFromExtras(intent);
            incoming = intent.getBooleanExtra("RESUME_ISINCOMING", false);
            answered = true;
            // Shows the active layout with a connecting label until the WebRtcUINotifyModel reply
            // lets onBackFromMiniWindow redraw it as connected.
            callScreen.setActiveCall(caller, getString(R.string.webrtc_connecting));
            // The service answers with the renderers and audio state (WebRtcUINotifyModel).
            service(WebRtcCallService.ACTION_LOCAL_MINI_UPDATE_UI);
        } else if (intent.getParcelableExtra("REMARK") != null) {
            startIncomingCall(intent);
        } else {
            startOutgoingCall(intent.getParcelableExtra(EXTRA_CALLER));
        }
        // Bound after the start path, so deny, mute, speaker and the rest work in all three
        // starts. The incoming path adds its own answer and quick-reply listeners on top.
        bindControls();
    }

    /**
     * Builds the peer from the flat extras of incoming and resume intents: TYPE gives the mode (21
     * when absent), TITLE the name, CONTENT the avatar and FROM_WHERE the call id.
     */
    private static Caller callerFromExtras(Intent intent) {
        Caller caller = new Caller();
        caller.setMode(intent.getIntExtra("TYPE", 21));
        caller.setName(intent.getStringExtra("TITLE"));
        caller.setAvatar(intent.getStringExtra("CONTENT"));
        caller.setCallId(intent.getStringExtra("FROM_WHERE"));
        caller.setToken(intent.getStringExtra("TOKEN"));
        caller.setVersion(intent.getStringExtra("VERSION"));
        caller.setPlatform(intent.getIntExtra("PLATFORM", 0));
        return caller;
    }

    private void startIncomingCall(Intent intent) {
        incoming = true;
        caller = callerFromExtras(intent);
        // The offer's send time in milliseconds. It reads 0 when the extra is absent, and then no
        // ring time is set.
        long offerTime = intent.getLongExtra("OFFER_TIMEMS", 0L);
        // Example with the 60 s ring: an offer sent 15 s ago leaves 60 − 15 = 45 s of ringing on
        // this side.
        if (offerTime > 0) {
            // What is left of the caller's 60 s ring.
            caller.setOfferRingTime(WebRtcCallService.CALL_TIMEOUT_SECONDS - TimeFormatUtil.secondsSince(offerTime));
        }
        // Never null here, because onCreate takes this path only when REMARK is present.
        Offer offer = intent.getParcelableExtra("REMARK");
        callScreen.setIncomingCall(caller);
        // Answering waits until the service has the offer and its answer ready (code 8014).
        callScreen.setAnswerCallBtnEnable(false);
        // Read once, at the moment the offer goes to the service. A permission granted later is
        // not reflected in this intent.
        boolean camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        startService(serviceIntent(WebRtcCallService.ACTION_REMOTE_OFFER)
                .putExtra(WebRtcCallService.EXTRA_REMOTE_CALLER, caller)
                .putExtra(WebRtcCallService.EXTRA_REMOTE_DESCRIPTION, offer.getDescription())
                .putExtra(WebRtcCallService.EXTRA_LOCAL_HAS_CAMERA_PERMISSION, camera));
        // The call is the service's now: the offer the message handler kept for it no longer
        // stands in the way of the next call.
        OfflineCallManager.getInstance().onCallCancelled(caller.getToken());
        // The cancel callback does nothing. Declining goes through the deny button in
        // bindControls, which sends ACTION_LOCAL_DENY_CALL while the call is unanswered.
        callScreen.setOnAnswerCallClickListener(new WebRtcCallScreen.AnswerCallListener() {
            @Override
            public void onCancel(android.view.View v) {
            }

            @Override
            public void onAnswer(android.view.View v) {
                // Set before the service is told. From here on, a deny tap hangs up instead of
                // rejecting, and onResume and onPause start notifying the service.
                answered = true;
                callScreen.setActiveCall(caller, getString(R.string.webrtc_connecting));
                startService(serviceIntent(WebRtcCallService.ACTION_LOCAL_ANSWER_CALL)
                        .putExtra(WebRtcCallService.EXTRA_REMOTE_CALLER, caller));
            }
        }, this);
        callScreen.setVoiceMuteListener(new WebRtcCallScreen.CallActionListener() {
            @Override
            public void onMuteChanged(boolean mute) {
                startService(serviceIntent(WebRtcCallService.ACTION_LOCAL_MUTE_INCOMING_VOICE)
                        .putExtra(WebRtcCallService.EXTRA_MUTE_INCOMING_VOICE, mute));
            }

            @Override
            public void onQuickReply(String text) {
                // A quick reply declines the call with the chosen text attached for the service,
                // then closes the screen the same way a plain deny does.
                startService(serviceIntent(WebRtcCallService.ACTION_LOCAL_DENY_CALL)
                        .putExtra(WebRtcCallService.EXTRA_REMOTE_CALLER, caller)
                        .putExtra(WebRtcCallService.EXTRA_LOCAL_QUICK_MSG, text));
                endCall(getString(R.string.webrtc_denied_call));
            }
        });
    }

    private void startOutgoingCall(Caller caller) {
        this.caller = caller;
        callScreen.setPersonInfo(caller);
        // The dialing label stays until onRenderEvent gets CALL_CONNECTED or onCallEvent gets an
        // end state.
        callScreen.setCallStateTv(getString(R.string.webrtc_calling));
        callScreen.setOutgoingCallMode();
        startService(serviceIntent(WebRtcCallService.ACTION_LOCAL_OUTGOING_CALL)
                .putExtra(WebRtcCallService.EXTRA_REMOTE_CALLER, caller));
    }

    private void bindControls() {
        callScreen.setOnDenyCallClickListener(v -> {
            // A still-unanswered incoming call is rejected. An outgoing call or an answered one is
            // hung up. Both paths end through endCall, so a repeated tap is absorbed by the ending
            // flag and by the disabled button.
            if (incoming && !answered) {
                startService(serviceIntent(WebRtcCallService.ACTION_LOCAL_DENY_CALL)
                        .putExtra(WebRtcCallService.EXTRA_REMOTE_CALLER, caller));
                endCall(getString(R.string.webrtc_denied_call));
            } else {
                service(WebRtcCallService.ACTION_LOCAL_HANGUP);
                endCall(getString(R.string.webrtc_call_ended));
            }
        });
        // The silence box's checked state is passed on as the mute value unchanged.
        callScreen.setOnSilenceCheckedListener((button, checked) -> startService(
                serviceIntent(WebRtcCallService.ACTION_LOCAL_MUTE_AUDIO).putExtra(WebRtcCallService.EXTRA_MUTE_VALUE, checked)));
        // The speaker box is inverted, because checked means the speaker is on. A checked box
        // therefore sends mute=false and an unchecked box sends mute=true.
        callScreen.setOnSpeakerCheckedListener((button, checked) -> startService(
                serviceIntent(WebRtcCallService.ACTION_LOCAL_MUTE_SPEAKER).putExtra(WebRtcCallService.EXTRA_MUTE_VALUE, !checked)));
        // Switching to voice only mutes the local video in the service. The screen then drops to
        // the connected layout without video.
        callScreen.setOnVoiceModeClickListener(v -> {
            startService(serviceIntent(WebRtcCallService.ACTION_LOCAL_MUTE_VIDEO).putExtra(WebRtcCallService.EXTRA_MUTE_VALUE, true));
            callScreen.showConnectedState();
        });
        callScreen.setOnFlipCameraClickListener(v -> service(WebRtcCallService.ACTION_LOCAL_FLIP_CAMERA));
        callScreen.setOnRenderExChangeListener(() -> service(WebRtcCallService.ACTION_LOCAL_ACTIVITY_EXCHANGE_RENDER));
        callScreen.setMiniWindowListen(() -> {
            // The call goes on in the floating window; this screen closes.
            service(WebRtcCallService.ACTION_LOCAL_QUICK_SEND_MSG);
            // A plain finish, not endCall, because the call keeps running. onPause then sends no
            // pause action, since isFinishing() is already true.
            finish();
        });
    }

    /**
     * Every command to the service is an explicit intent to WebRtcCallService with the action set;
     * callers chain any extras onto it.
     */
    private Intent serviceIntent(String action) {
        return new Intent(this, WebRtcCallService.class).setAction(action);
    }

    private void service(String action) {
        startService(serviceIntent(action));
    }

    /**
     * Shows why the call ended, then lets the service tear it down and closes the screen.
     */
    private void endCall(String text) {
        if (ending) {
            return;
        }
        ending = true;
        callScreen.setCallStateTv(text);
        // Disabled at once, so the deny or hang-up button cannot send another action during the
        // one-second delay.
        callScreen.disableEndCallButton();
        // After END_DELAY_MS the service gets ACTION_LOCAL_ACTIVITY_FINISH and the activity
        // closes. onPause sends nothing at that point because ending is true.
        handler.postDelayed(() -> {
            service(WebRtcCallService.ACTION_LOCAL_ACTIVITY_FINISH);
            finish();
        }, END_DELAY_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(WebRtcViewModel event) {
        // States not listed here leave the screen unchanged. Each ending state maps to one text
        // and goes through endCall.
        switch (event.getState()) {
            case CALL_UPDATE_DURATION:
                callScreen.setCallDurationTv(event.getDuration());
                break;
            case CALL_CAMERA_FLIP:
                callScreen.setLocalVideoState(event.getLocalCameraState());
                break;
            case CALL_REMOTE_SWITCH:
                callScreen.setRemoteVideoEnabled(event.isRemoteVideoEnabled());
                // When the peer turns video off, the screen falls back to the connected layout.
                // When the peer turns it back on, only the remote view is re-enabled.
                if (!event.isRemoteVideoEnabled()) {
                    callScreen.showConnectedState();
                }
                break;
            case CALL_BUSY:
                endCall(getString(R.string.webrtc_busy));
                break;
            // A lost connection and an unreachable peer both show the no-response text.
            case CALL_DISCONNECTED:
            case RECIPIENT_UNAVAILABLE:
                endCall(getString(R.string.webrtc_no_response));
                break;
            case CALL_REMOTE_HANGUP:
                endCall(getString(R.string.webrtc_remote_hangup_call_over));
                break;
            case CALL_REMOTE_CANCEL:
                endCall(getString(R.string.webrtc_canceled));
                break;
            case START_CALL_FAILURE:
            case CONNECTED_CALL_FAILURE:
                endCall(getString(R.string.webrtc_call_failure));
                break;
            case CONNECTING_REMOTE_FAILURE:
                endCall(getString(R.string.webrtc_connect_fail));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenderEvent(WebRTCRenderModel event) {
        // The local preview is placed only for a video call that has a renderer. Otherwise this
        // event changes nothing.
        if (event.getState() == WebRTCRenderModel.State.LOCAL_CAMERA_RENDER_READY) {
            if (caller.isVideoCallMode() && event.getLocalRenderer() != null) {
                callScreen.setLocalRenderLayout(event.getCameraState(), event.getLocalRenderer());
            }
        } else if (event.getState() == WebRTCRenderModel.State.CALL_CONNECTED) {
            // Uses this activity's caller rather than the event's, so the screen keeps the peer
            // chosen at start.
            callScreen.showCallInProgress(caller, getString(R.string.webrtc_connected), null);
            showMedia(event.getRemoteRenderer());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackFromMiniWindow(WebRtcUINotifyModel event) {
        // Redraws from the state the service kept. The local renderer is placed with a null camera
        // state, and the speaker and silence boxes are set from the audio route (speaker on checks
        // its box, disabled audio checks silence).
        callScreen.showCallInProgress(caller, getString(R.string.webrtc_connected), null);
        if (event.getLocalRenderer() != null) {
            callScreen.setLocalRenderLayout(null, event.getLocalRenderer());
        }
        showMedia(event.getRemoteRenderer());
        callScreen.setSpeakCbBtnState(event.isSpeakerOn());
        callScreen.setSlinceBtnState(!event.isAudioEnabled());
    }

    private void showMedia(@Nullable org.webrtc.SurfaceViewRenderer remoteRenderer) {
        // The video layout needs both a video-mode caller and a remote renderer. A voice call, or
        // a video call with no remote renderer, gets the connected layout.
        if (caller.isVideoCallMode() && remoteRenderer != null) {
            callScreen.setRemoteRenderLayout(remoteRenderer);
            callScreen.hideCallerInfo();
            callScreen.startCallSequence();
        } else {
            callScreen.showConnectedState();
        }
    }

    /**
     * The peer's signals, as the message handler (DealResponseDataHelper) posts them with the
     * signal's UserMessage: 8009 answer, 8012 / 8001 hang-up, 8002 declined, 8003 busy, 8007
     * forwarded data; the service's own 8014 (offer processed) and 8011 (service gone).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignal(EventCenter.EventMessage event) {
        switch (event.code) {
            // The answer carries the peer's session description under content.data.description. If
            // it is missing, a null extra is passed on.
            case 8009:
                startService(signal(event, WebRtcCallService.ACTION_REMOTE_ANSWER)
                        .putExtra(WebRtcCallService.EXTRA_REMOTE_DESCRIPTION, description(event)));
                break;
            // Unlike 8002, these hang-up codes do not end the screen here. The screen changes only
            // on a state the service posts to onCallEvent.
            case 8012:
            case 8001:
                startService(signal(event, WebRtcCallService.ACTION_REMOTE_HANGUP));
                break;
            case 8002:
                startService(signal(event, WebRtcCallService.ACTION_REMOTE_REJECT));
                // The rejection text follows the call's mode, video or voice.
                endCall(getString(caller.isVideoCallMode() ? R.string.webrtc_remote_deny_video_call : R.string.webrtc_remote_deny_voice_call));
                break;
            case 8003:
                startService(signal(event, WebRtcCallService.ACTION_REMOTE_BUSY));
                break;
            case 8007:
                // Forwarded data is a JSON string nested at content.data.data. Only the
                // notifySetAnswer API name is acted on; every other forward is dropped.
                JsonObject data = forwardData(event);
                if (data != null && data.has("APIName") && "notifySetAnswer".equals(data.get("APIName").getAsString())) {
                    startService(signal(event, WebRtcCallService.ACTION_REMOTE_NOTIFY_SET_ANSWER));
                }
                break;
            case 8014:
                // Only from this point can an incoming call be answered (see startIncomingCall).
                callScreen.enableAnswerButton();
                break;
            case 8011:
                // The service is gone, so the screen closes at once, without endCall's delay or
                // its finish action.
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private Intent signal(EventCenter.EventMessage event, String action) {
        JsonObject content = content(event);
        // A missing content, a missing token field or a JSON null all become an empty string, so
        // EXTRA_CALLER_TOKEN is never null.
        JsonElement token = content == null ? null : content.get("token");
        return serviceIntent(action).putExtra(WebRtcCallService.EXTRA_CALLER_TOKEN,
                token == null || token.isJsonNull() ? "" : token.getAsString());
    }

    @Nullable
    private static JsonObject content(EventCenter.EventMessage event) {
        // The UserMessage content is JSON text. For an answer it is shaped like {"token": …,
        // "data": {"description": …}}. Data of any other type gives null.
        if (!(event.data instanceof UserMessage)) {
            return null;
        }
        return JsonUtil.fromJson(((UserMessage) event.data).getContent(), JsonObject.class);
    }

    @Nullable
    private static String description(EventCenter.EventMessage event) {
        JsonObject content = content(event);
        // A missing or non-object data field gives null instead of an exception.
        if (content == null || !content.has("data") || !content.get("data").isJsonObject()) {
            return null;
        }
        JsonElement description = content.getAsJsonObject("data").get("description");
        return description == null ? null : description.getAsString();
    }

    @Nullable
    private static JsonObject forwardData(EventCenter.EventMessage event) {
        JsonObject content = content(event);
        if (content == null || !content.has("data") || !content.get("data").isJsonObject()) {
            return null;
        }
        // The inner data must be a JSON primitive that holds JSON text, which is then parsed a
        // second time.
        JsonElement data = content.getAsJsonObject("data").get("data");
        if (data == null || !data.isJsonPrimitive()) {
            return null;
        }
        return JsonUtil.fromJson(data.getAsString(), JsonObject.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An unanswered incoming call sends neither resume nor pause. The service hears about the
        // screen's lifecycle only for a live or outgoing call.
        if (answered || !incoming) {
            service(WebRtcCallService.ACTION_LOCAL_ACTIVITY_RESUME);
        }
    }

    @Override
    protected void onPause() {
        // Skipped while ending or finishing, because the service is then getting
        // ACTION_LOCAL_ACTIVITY_FINISH or the call has moved to the mini window.
        if ((answered || !incoming) && !ending && !isFinishing()) {
            service(WebRtcCallService.ACTION_LOCAL_ACTIVITY_PAUSE);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A call is left by hanging up or through the mini window, not with back.
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed finish, so it does not run after destruction. Unregistering
        // stops service events from reaching the destroyed views.
        handler.removeCallbacksAndMessages(null);
        EventCenter.unregister(this);
        super.onDestroy();
    }
}
