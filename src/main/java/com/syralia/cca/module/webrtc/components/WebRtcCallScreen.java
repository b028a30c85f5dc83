/*
 * Drives the full-screen view for a WebRTC voice or video call. It inflates one layout, caches its
 * controls, and switches them between incoming, outgoing, active and connected states as the host
 * calls setIncomingCall, setOutgoingCallMode, setActiveCall, showCallInProgress or
 * showConnectedState. Local and remote SurfaceViewRenderer instances are handed in and moved into
 * two frame layouts, whose touch listeners drag the local preview, ask the host to exchange feeds
 * and toggle the control overlay behind a ten-second auto-hide timer. An optional incoming-call
 * video plays in a ProxyVideoView and is paused, resumed and stopped by helpers that share
 * playbackPosition. Many listeners and layout methods read the caller stored by setPersonInfo, so
 * it must be set before they run.
 */
package com.syralia.cca.module.webrtc.components;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.base.player.VideoPlayer;
import com.syralia.cca.comp.base.dialog.GuideDialog;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.media.video.view.ProxyVideoView;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.webrtc.CameraState;
import com.syralia.cca.module.webrtc.R;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.syralia.cca.module.webrtc.animation.CallAnimator;
import com.syralia.cca.module.webrtc.animation.HeartBeatAnimation;
import com.syralia.cca.module.webrtc.animation.HeartScaleAnimation;
import com.syralia.cca.module.webrtc.animation.HeartWaveAnimation;
import com.syralia.cca.module.webrtc.util.ClickTouchListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.webrtc.SurfaceViewRenderer;

public class WebRtcCallScreen extends FrameLayout {
    private static final String TAG = WebRtcCallScreen.class.getSimpleName();
    private LottieAnimationView heartBeatView;
    private LottieAnimationView heartScaleView;
    private LottieAnimationView heartWaveView;
    private ConstraintLayout contentLayout;
    /**
     * Layout params saved before a swap or drag so restoreLayoutParams can put the frames and
     * renderers back. Each is captured only while still null, on first use, and none is cleared
     * again in this class.
     */
    private ConstraintLayout.LayoutParams localParams;
    private ConstraintLayout.LayoutParams remoteParams;
    private FrameLayout.LayoutParams localRendererParams;
    private FrameLayout.LayoutParams remoteRendererParams;
    private TextView callerName;
    private TextView callStateTv;
    private ImageView callerAvatar;
    private ImageView callerBackground;
    private FrameLayout localRenderLayout;
    private FrameLayout remoteRenderLayout;
    private TextView callDurationTv;
    private TextView statusTips;
    private ImageButton touchButtonAnswer;
    private ImageButton touchButtonReply;
    private TextView touchTextReply;
    private CheckBox touchButtonMute;
    private TextView touchTextMute;
    private ImageButton touchButtonEnd;
    private ImageButton resizeButton;
    private CheckBox touchButtonSilence;
    private CheckBox touchButtonSpeaker;
    private ImageButton touchButtonVoiceMode;
    private TextView touchTextVoiceMode;
    private ImageButton touchButtonFlipCamera;
    private SurfaceViewRenderer localRenderer;
    private SurfaceViewRenderer remoteRenderer;
    /**
     * Set to true when the heart-scale animation ends and layoutRenderViews has split the screen
     * into two halves; a double tap clears it. The tap and touch listeners read it to decide which
     * frame requests a render exchange and whether dragging is allowed.
     */
    private boolean renderSwapped = false;
    private Caller caller;
    /**
     * Set to true by showCallInProgress and setActiveCall and never cleared here. Once true,
     * setCallStateTv shows its text as a toast and a newly prepared incoming-show video is stopped
     * and hidden.
     */
    private boolean callActive;
    /**
     * Together with incomingShowUri, set only by setIncomingShowMode, which clears both whenever
     * either the mode or the uri is missing.
     */
    private boolean incomingShowMode = false;
    private Uri incomingShowUri;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceCreated = false;
    /**
     * Last saved playback position. pausePlayback and the surface-destroyed callback write it,
     * stopPlayback resets it to 0, and playVideo seeks to it when playback restarts.
     */
    private int playbackPosition = 0;
    private VideoView incomingVideoView;
    private MediaPlayer mediaPlayer;
    /**
     * Pending subscription that hides the control overlay after ten seconds. Only one is kept,
     * because startHideTimer disposes the previous one before creating another.
     */
    private Disposable hideTimer;
    private ImageView proxyVideoBg;
    private ProxyVideoView proxyVideoView;
    /**
     * Gate for restarting the incoming-call video in resumeView and in the surface-created
     * callback; setIncomingShowEnabled writes it.
     */
    private boolean incomingShowEnabled = false;
    private GuideDialog guideDialog;
    /**
     * Makes setPersonInfo run the text auto-resize only on its first call; later calls only set
     * the text.
     */
    private boolean nameAutoSized;
    private MiniWindowListener miniWindowListener;
    private RenderExChangeListener renderExChangeListener;
    private CallAnimator callAnimator;

    /**
     * Callback for the resize button, wired in initResizeButton.
     */
    public interface MiniWindowListener {

        void onMiniWindowClick();
    }

    /**
     * Notified when the user taps the frame that should trade places with the other feed. This
     * view only forwards the tap; moving the renderers is up to the listener.
     */
    public interface RenderExChangeListener {

        void onRenderExchange();
    }

    /**
     * 接听电话
     */
    public interface AnswerCallListener {

        /**
         * Called when the user declines the mobile-data warning dialog shown before a video call
         * is answered.
         */
        void onCancel(View v);

        /**
         * Called after the answer animation starts, either straight from the answer button or
         * after the mobile-data warning is confirmed.
         */
        void onAnswer(View v);
    }

    /**
     * Every constructor calls initViews, so the layout is inflated and the fields are filled
     * whichever constructor the framework or code uses.
     */
    public WebRtcCallScreen(Context context) {
        super(context);
        initViews();
    }

    public WebRtcCallScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebRtcCallScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Splits the screen into two equal halves, with the remote frame on top and the local frame at
     * the bottom, and makes each renderer fill its frame. Before replacing any params it saves the
     * current ones into fields that are still null, so restoreLayoutParams can return to the
     * layout before the swap. For example, a 2400 px tall screen gives each frame a height of 2400
     * / 2 = 1200 px.
     */
    private void layoutRenderViews() {
        int height = DensityUtils.getScreenHeight(BaseApplication.getAppContext()) / 2;
        if (remoteParams == null) {
            remoteParams = (ConstraintLayout.LayoutParams) remoteRenderLayout.getLayoutParams();
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A constraint value of 0 is ConstraintLayout's PARENT_ID. This pins the remote frame to
        // the parent's top, and bottomToBottom below pins the local frame to the parent's bottom.
        params.topToTop = 0;
        remoteRenderLayout.setLayoutParams(params);

        if (localParams == null) {
            localParams = (ConstraintLayout.LayoutParams) localRenderLayout.getLayoutParams();
        }
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params1.bottomToBottom = 0;
        localRenderLayout.setLayoutParams(params1);

        if (localRendererParams == null) {
            localRendererParams = (FrameLayout.LayoutParams) localRenderer.getLayoutParams();
        }
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        localRenderer.setLayoutParams(params2);

        if (remoteRendererParams == null) {
            remoteRendererParams = (FrameLayout.LayoutParams) remoteRenderer.getLayoutParams();
        }
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        remoteRenderer.setLayoutParams(params3);
        // The wave animation and the re-enabling of the flip-camera button, which onSwapRequested
        // disabled, run 200 ms after the new params are set rather than at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                callAnimator.play(new HeartWaveAnimation(), caller, heartWaveView);
                touchButtonFlipCamera.setEnabled(true);
            }
        }, 200);
    }

    /**
     * Adds a callback to surfaceView's holder. When the surface appears, the media player is
     * attached to it and, if the incoming show is enabled, playback restarts at the saved
     * position. When the surface goes away, the position is saved and playback stopped, so the
     * next surfaceCreated can resume from that point.
     */
    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreated = true;
                mediaPlayer.setDisplay(surfaceHolder);
                if (incomingShowEnabled) {
                    playVideo(playbackPosition, incomingShowUri);
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
                if (mediaPlayer.isPlaying()) {
                    // The position is saved only while playing. A paused player keeps the value
                    // pausePlayback already stored.
                    playbackPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }
        });
    }

    /**
     * Restarts the ten-second countdown after which the control overlay (contentLayout) is hidden.
     * Cancelling first means repeated taps push the deadline back instead of stacking timers. The
     * result is observed on the main thread because it changes view visibility.
     */
    private void startHideTimer() {
        cancelHideTimer();
        hideTimer = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Checked when the timer fires, not when it starts, so a call switched to
                        // voice mode during the countdown keeps its overlay.
                        if (caller.isVoiceCallMode()) {
                            return;
                        }
                        contentLayout.setVisibility(GONE);
                    }
                });
    }

    /**
     * Null-safe forwarder used by both the tap listener and the touch listener.
     */
    private void notifyRenderExchange() {
        if (renderExChangeListener != null) {
            renderExChangeListener.onRenderExchange();
        }
    }

    /**
     * Receives mute changes made outside incoming-show mode, and the chosen quick-reply text. Set
     * through setVoiceMuteListener; the callers check it for null.
     */
    CallActionListener voiceCallListener;

    /**
     * Must run after initViews has looked up the mute box, its label, the reply button and the
     * proxy video view, which is why initViews calls it partway through.
     */
    private void initControls() {

        touchButtonMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    touchTextMute.setText(R.string.webrtc_voice_off);
                } else {
                    touchTextMute.setText(R.string.webrtc_voice_on);
                }
                // While an incoming-call video is showing, the mute box only silences that video
                // locally and the listener is not told. Otherwise the new state goes to
                // voiceCallListener.
                if (incomingShowMode) {
                    if (proxyVideoView != null) {
                        if (isChecked) {
                            proxyVideoView.setVolume(0f, 0f);
                        } else {
                            proxyVideoView.setVolume(1.0f, 1.0f);
                        }
                    }
                } else {
                    if (voiceCallListener != null) {
                        voiceCallListener.onMuteChanged(isChecked);
                    }
                }
            }
        });

        ClickTouchListener quickReplyListener = new ClickTouchListener(
                new ClickTouchListener.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        // Muting before the menu opens silences the video or call audio first.
                        // setChecked fires the mute listener above only if the box was not already
                        // checked.
                        setMuteChecked(true);
                        BottomMenuDialog dialog = new BottomMenuDialog(getContext());
                        dialog.setTitleText(R.string.webrtc_quick_reply_tittle);
                        dialog.addItem(ResourceUtils.getString(getContext(), R.string.webrtc_quick_reply_refuse1));
                        dialog.addItem(ResourceUtils.getString(getContext(), R.string.webrtc_quick_reply_refuse2));
                        dialog.addItem(ResourceUtils.getString(getContext(), R.string.webrtc_quick_reply_refuse3));
                        // The chosen string is forwarded as is to voiceCallListener. This view
                        // does nothing else with the selection.
                        dialog.setOnItemSelect(new BottomMenuDialog.TextSelectListener() {
                            @Override
                            public void onSelect(String text) {
                                if (voiceCallListener != null) {
                                    voiceCallListener.onQuickReply(text);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
        // The quick-reply button takes a ClickTouchListener on touch instead of a click listener,
        // with its click slop set to 15.
        quickReplyListener.setClickSlop(15);
        touchButtonReply.setOnTouchListener(quickReplyListener);
    }

    /**
     * Creates the animator used for the heart animations and registers its swap callback. When a
     * swap is requested, the flip-camera button is disabled and the heart-scale animation plays.
     * Only when that animation ends is renderSwapped set, the screen split by layoutRenderViews,
     * and the guide possibly shown. callAnimator stays null until startCallSequence calls this.
     */
    private void initAnimation() {
        callAnimator = new CallAnimator();
        callAnimator.setCallback(new CallAnimator.AnimatorCallback() {
            @Override
            public void onSwapRequested() {
                touchButtonFlipCamera.setEnabled(false);
                callAnimator.playWithListener(new HeartScaleAnimation(), caller, heartScaleView, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        renderSwapped = true;
                        layoutRenderViews();
                        showGuide();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    private void initResizeButton() {
        resizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (miniWindowListener != null) {
                    miniWindowListener.onMiniWindowClick();
                }
            }
        });
    }

    /**
     * Gives incomingVideoView a background drawable decoded from the file path in imgUrl. When a
     * clip completes, playVideo restarts incomingShowUri from 0, and the prepared MediaPlayer is
     * kept for the surface callbacks. If the path cannot be decoded, createFromPath returns null
     * and the background is cleared. Returning false from the error listener leaves VideoView's
     * default error handling in place.
     */
    private void initBackgroundVideo(String imgUrl) {
        Log.d(TAG, "initPlayerObj: imgUrl = " + imgUrl);
        incomingVideoView.setBackground(Drawable.createFromPath(imgUrl));
        incomingVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playVideo(0, incomingShowUri);
            }
        });
        incomingVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        incomingVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
            }
        });
    }

    /**
     * Sets the incoming-call video to loop and to show a toast on error. Once the video is
     * prepared, it is stopped and hidden if the call has already become active, so a clip that
     * finishes loading after answering does not play over the call.
     */
    private void initProxyVideo() {
        proxyVideoView.requestFocus();
        proxyVideoView.setLooping(true);
        proxyVideoView.setOnErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public boolean onError(VideoPlayer player, int what, int extra) {
                // The error listener removes itself before showing the toast, so later errors from
                // this player do not repeat the message.
                proxyVideoView.setOnErrorListener(null);
                ToastUtils.show(R.string.webrtc_incomingshow_play_error);
                return false;
            }
        });
        proxyVideoView.setOnPreparedListener(new VideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(VideoPlayer player) {
                Log.d(TAG, "onPrepared: ");
                if (isCallActive()) {
                    stopPlayback();
                    proxyVideoView.setVisibility(GONE);
                }
            }
        });
        proxyVideoView.setScaleType(5);
        proxyVideoView.setSubordinateModule("call_show");
    }


    /**
     * Inflates webrtc_call_screen into this FrameLayout and caches its child views in fields.
     * initControls and initResizeButton run as soon as the views they wire up have been found. The
     * renderers, the hide timer and the frame touch listeners come later, from the setters and
     * startCallSequence.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated hierarchy becomes the children of this view and
        // findViewById can reach it straight away.
        inflater.inflate(R.layout.webrtc_call_screen, this, true);

        contentLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        callDurationTv = (TextView) findViewById(R.id.call_duration_tv);
        callerBackground = (ImageView) findViewById(R.id.caller_background_iv);
        callerAvatar = (ImageView) findViewById(R.id.caller_avatar_tv);
        localRenderLayout = (FrameLayout) findViewById(R.id.local_render_layout);
        remoteRenderLayout = (FrameLayout) findViewById(R.id.remote_render_layout);
        callerName = (TextView) findViewById(R.id.caller_name_tv);
        callStateTv = (TextView) findViewById(R.id.call_state_tv);
        touchButtonAnswer = (ImageButton) findViewById(R.id.answer_call_btn);
        touchButtonReply = (ImageButton) findViewById(R.id.quick_reply_btn);
        touchTextReply = (TextView) findViewById(R.id.quick_reply_tv);
        touchButtonMute = (CheckBox) findViewById(R.id.mute_call_btn);
        touchTextMute = (TextView) findViewById(R.id.mute_call_tv);
        proxyVideoView = (ProxyVideoView) findViewById(R.id.proxy_video_view);
        initControls();
        proxyVideoBg = (ImageView) findViewById(R.id.proxy_video_view_bg);
        touchButtonEnd = (ImageButton) findViewById(R.id.end_call_btn);
        resizeButton = (ImageButton) findViewById(R.id.resize_ib);
        initResizeButton();

        touchButtonSilence = (CheckBox) findViewById(R.id.silence_cb);
        touchButtonSpeaker = (CheckBox) findViewById(R.id.speaker_cb);
        touchButtonVoiceMode = (ImageButton) findViewById(R.id.voice_mode_btn);
        touchTextVoiceMode = (TextView) findViewById(R.id.voice_mode_tv);
        touchButtonFlipCamera = (ImageButton) findViewById(R.id.flip_camera_ib);

        heartBeatView = (LottieAnimationView) findViewById(R.id.heart_beat_view);
        heartScaleView = (LottieAnimationView) findViewById(R.id.heart_scale_view);
        heartWaveView = (LottieAnimationView) findViewById(R.id.heart_wave_view);
        statusTips = (TextView) findViewById(R.id.webrtc_status_bord);
    }

    /**
     * Saves the current position, mutes the incoming-call video and pauses it. It does nothing
     * when the player is null or not playing, so an idle player never overwrites a saved position.
     */
    private void pausePlayback() {
        if (proxyVideoView != null && proxyVideoView.isPlaying()) {
            playbackPosition = proxyVideoView.getCurrentPosition();
            Log.d(TAG, "pause: ");
            proxyVideoView.setVolume(0, 0);
            proxyVideoView.pause();
        }
    }


    /**
     * Sets the source, seeks and starts. Volume follows the mute checkbox, so a user who muted
     * stays muted after a resume. For example, after pausePlayback saved 4200, resumeView calls
     * playVideo(4200, incomingShowUri) and playback continues from 4200.
     */
    private void playVideo(int currentPosition, Uri uri) {
        Log.d(TAG, String.format("play: currentPosition = %d", currentPosition));
        proxyVideoView.setVideoURI(uri);
        proxyVideoView.seekTo(currentPosition);
        boolean volumeState = touchButtonMute.isChecked();
        if (!volumeState) {
            proxyVideoView.setVolume(1.0f, 1.0f);
        } else {
            proxyVideoView.setVolume(0.0f, 0.0f);
        }
        proxyVideoView.start();
    }

    /**
     * Stops playback and drops the player reference. The methods that check proxyVideoView for
     * null, such as pausePlayback and stopPlayback, then leave the player alone.
     */
    private void releasePlayer() {
        stopPlayback();
        proxyVideoView = null;
    }


    /**
     * Reapplies each saved layout that is not null and skips the rest, so calling it before any
     * swap or drag keeps the current layout. For the local frame, the saved value is usually the
     * top-right preview recorded by setLocalRenderLayout, so this undoes a drag as well as a swap.
     */
    private void restoreLayoutParams() {
        if (localRendererParams != null) {
            localRenderer.setLayoutParams(localRendererParams);
        }
        if (remoteRendererParams != null) {
            remoteRenderer.setLayoutParams(remoteRendererParams);
        }
        if (remoteParams != null) {
            remoteRenderLayout.setLayoutParams(remoteParams);
        }
        if (localParams != null) {
            localRenderLayout.setLayoutParams(localParams);
        }
    }

    /**
     * Looks up the stored user for the caller's call id. If one is found, a non-empty real name
     * replaces the displayed name, the avatar loads with 4 dp rounded corners, and the background
     * picture loads. When there is no stored user, or the user has no picture, a background work
     * item is queued for the call id instead and no picture is loaded here.
     */
    private void updateCallerInfo() {
        User user = DatabaseManager.getUserDao().getUser(caller.getCallId());
        if (user != null) {
            if (!TextUtils.isEmpty(user.getRealName())) {
                callerName.setText(user.getRealName());
            }
            ImageLoader.loadRoundedImage(getContext(), callerAvatar, user.getAvatar(), R.drawable.default_avatar, DensityUtils.dp2px(getContext(), 4));
            if (!TextUtils.isEmpty(user.getPicture())) {
                ImageLoader.loadImage(getContext(), user.getPicture(), R.drawable.base_user_background, callerBackground);
            } else {
                AgencyWorkerRouter.enqueueWork(null, caller.getCallId(), "worker_param_use_event");
            }
        } else {
            AgencyWorkerRouter.enqueueWork(null, caller.getCallId(), "worker_param_use_event");
        }
    }

    /**
     * Shows an overlay guide while the stored counter under GUIDE_TIMES is below 3, and increments
     * that counter each time it is shown. For example, a stored 2 shows the guide and writes 3,
     * and later calls then skip it. The overlay removes itself on a tap or after 5000 ms,
     * whichever comes first. Both paths check getParent, so the second removal does nothing.
     */
    @SuppressLint("CheckResult")
    private void showGuide() {
        int times = PreferenceUtil.getInt(BaseApplication.getAppContext(), "GUIDE_TIMES");
        Log.d(TAG, "showGuideDialog: times==>" + times);
        if (times < 3) {
            View guideView = inflate(getContext(), R.layout.webrtc_dialog_guide, null);
            // Added as the last child of this FrameLayout, so it draws above the call content.
            addView(guideView);
            guideView.setOnTouchListener(new ClickTouchListener(new ClickTouchListener.ClickCallback() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "mGuideDialog2 onClick: ");
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                }
            }));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (guideView.getParent() != null) {
                        ((ViewGroup) guideView.getParent()).removeView(guideView);
                    }
                }
            }, 5000);
            PreferenceUtil.putInt(BaseApplication.getAppContext(), "GUIDE_TIMES", times + 1);
        }
    }

    /**
     * Resets playbackPosition to 0 even when there is no player, so the next playVideo starts from
     * the beginning.
     */
    private void stopPlayback() {
        if (proxyVideoView != null) {
            Log.d(TAG, "stop: ");
            proxyVideoView.stopPlayback();
        }
        playbackPosition = 0;
    }

    /**
     * Builds a new ConstraintSet holding only the end button's constraints and applies it: centred
     * horizontally, 37 dp above the bottom, 70 by 70 dp. setOutgoingCallMode applies the same
     * constraints.
     */
    public void layoutEndCallButton() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(touchButtonEnd.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(touchButtonEnd.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(touchButtonEnd.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.constrainWidth(touchButtonEnd.getId(), DensityUtils.dp2px(getContext(), 70F));
        constraintSet.constrainHeight(touchButtonEnd.getId(), DensityUtils.dp2px(getContext(), 70F));
        constraintSet.setMargin(touchButtonEnd.getId(), ConstraintSet.BOTTOM, DensityUtils.dp2px(getContext(), 37F));
        constraintSet.applyTo(contentLayout);
    }

    public void disableEndCallButton() {
        touchButtonEnd.setEnabled(false);
    }

    /**
     * Shows the voice-mode and flip-camera controls and hides the silence and speaker toggles.
     * showConnectedState makes the opposite choices.
     */
    public void showVoiceModeControls() {
        touchButtonSilence.setVisibility(GONE);
        touchButtonSpeaker.setVisibility(GONE);
        touchButtonVoiceMode.setVisibility(VISIBLE);
        touchTextVoiceMode.setVisibility(VISIBLE);
        touchButtonFlipCamera.setVisibility(VISIBLE);
    }

    /**
     * Switches to a layout without video. The silence and speaker toggles are shown, the
     * voice-mode and flip controls hidden, and both render frames and all heart animations hidden.
     * The hide timer is cancelled and the overlay forced visible, so nothing hides it later.
     * restoreLayoutParams runs first, so the frames keep their saved layout if they are shown
     * again.
     */
    public void showConnectedState() {
        touchButtonSilence.setVisibility(VISIBLE);
        touchButtonSilence.setEnabled(true);
        // Restores the selector background, replacing the disabled drawable that
        // setOutgoingCallMode sets for voice calls.
        touchButtonSilence.setBackgroundResource(R.drawable.webrtc_selector_silence_button);
        touchButtonSpeaker.setVisibility(VISIBLE);
        touchButtonVoiceMode.setVisibility(GONE);
        touchTextVoiceMode.setVisibility(GONE);
        touchButtonFlipCamera.setVisibility(GONE);
        cancelHideTimer();
        restoreLayoutParams();
        contentLayout.setVisibility(VISIBLE);
        localRenderLayout.setVisibility(GONE);
        remoteRenderLayout.setVisibility(GONE);
        heartBeatView.setVisibility(GONE);
        heartScaleView.setVisibility(GONE);
        heartWaveView.setVisibility(GONE);
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }


    /**
     * Clearing the field after disposing lets this method and startHideTimer treat null as "no
     * countdown pending".
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.dispose();
            hideTimer = null;
        }
    }

    public void enableAnswerButton() {
        touchButtonAnswer.setEnabled(true);
    }

    /**
     * Marks the call active, hides the incoming-call controls and shows the end and resize
     * buttons. callActive is set after setCallInfo, so the string passed as the second argument
     * goes into callStateTv rather than into a toast.
     */
    public void showCallInProgress(@NonNull Caller caller, @NonNull String callId, @Nullable String status) {
        setCallInfo(caller, callId);
        this.callActive = true;
        touchButtonAnswer.setVisibility(View.GONE);
        touchButtonReply.setVisibility(View.GONE);
        touchTextReply.setVisibility(View.GONE);
        touchButtonMute.setVisibility(View.GONE);
        touchTextMute.setVisibility(View.GONE);
        touchButtonEnd.setVisibility(View.VISIBLE);
        resizeButton.setVisibility(VISIBLE);

    }

    /**
     * Slides the answer button down by its height plus 40 dp while fading it out; both calls share
     * the view's animator, so the two run together. The end button moves right by half the screen
     * width, minus half its own width, minus 44 dp. For example, on a 1080 px screen at density 3
     * with a 210 px button, that is 540 − 105 − 132 = 303 px.
     */
    public void playAnswerAnimation() {
        ViewCompat.animate(touchButtonAnswer)
                .translationY(touchButtonAnswer.getHeight() + DensityUtils.dp2px(getContext(), 40));

        ViewCompat.animate(touchButtonAnswer)
                .alpha(0);

        ViewCompat.animate(touchButtonEnd)
                .translationX(DensityUtils.getScreenWidth(getContext()) / 2f - touchButtonEnd.getWidth() / 2f - DensityUtils.dp2px(getContext(), 44));
    }

    public void requestLocalLayout() {
        localRenderLayout.requestLayout();
    }

    /**
     * Hides the avatar, name and state text together, leaving the rest of the overlay as it is.
     */
    public void hideCallerInfo() {
        callerAvatar.setVisibility(View.GONE);
        callerName.setVisibility(View.GONE);
        callStateTv.setVisibility(View.GONE);
    }

    /**
     * Turning the show off mutes the video, stops it (which also zeroes the saved position) and
     * hides the video and its backdrop. Turning it on restarts playback from playbackPosition and
     * shows the backdrop, but does not change the proxy video view's own visibility.
     */
    public void setIncomingShowEnabled(boolean enable) {
        this.incomingShowEnabled = enable;
        if (!enable) {
            Log.d(TAG, "inComingShowEnable: false");
            if (proxyVideoView != null) {
                proxyVideoView.setVolume(0, 0);
            }
            stopPlayback();
            proxyVideoBg.setVisibility(GONE);
            proxyVideoView.setVisibility(GONE);
        } else {
            playVideo(playbackPosition, incomingShowUri);
            proxyVideoBg.setVisibility(VISIBLE);
        }
    }


    /**
     * Returns a tap handler for the render frames that ignores every tap in voice mode. A double
     * tap restores the saved layouts, plays the heart-beat animation, shows the overlay and clears
     * renderSwapped. A single tap on the local frame requests an exchange only when swapped. A
     * single tap on any other frame toggles the overlay and restarts the hide timer.
     */
    public DoubleClickListener createTapListener() {
        return new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (caller.isVoiceCallMode()) {
                    return;
                }
                Log.d(TAG, "onDoubleClick: ");
                restoreLayoutParams();
                callAnimator.play(new HeartBeatAnimation(), caller, heartBeatView);
                contentLayout.setVisibility(VISIBLE);
                renderSwapped = false;


            }

            @Override
            public void onSingleClick(View v) {
                if (caller.isVoiceCallMode()) {
                    return;
                }
                if (v.equals(localRenderLayout)) {
                    Log.d(TAG, "mLocalRenderLayout onOneClick");
                    if (renderSwapped) {
                        notifyRenderExchange();
                    }
                } else {
                    Log.d(TAG, "mRemoteRenderLayout onOneClick");
                    // The timer restarts even when this tap hides the overlay; when it fires, it
                    // only sets GONE again.
                    startHideTimer();
                    contentLayout.setVisibility(contentLayout.getVisibility() == VISIBLE
                            ? GONE
                            : VISIBLE);
                }
            }
        };
    }

    /**
     * Returns the drag-and-click handler that startCallSequence attaches to each render frame.
     * Dragging moves only the local preview, and only while the screen is not swapped; the remote
     * frame and the split layout stay fixed.
     */
    ClickTouchListener createTouchListener() {
        return new ClickTouchListener(new ClickTouchListener.DragCallback() {
            @Override
            public void onTouchDown(View v) {

            }

            @Override
            public void onDrag(View v, int l, int t, int r, int b) {
                if (!renderSwapped) {
                    if (!v.equals(remoteRenderLayout)) {
                        Log.d(TAG, String.format("onDrag: l = %d, t = %d, r = %d, b = %d", l, t, r, b));
                        // Rebuilds the preview at a quarter of the screen width with a 9:16 shape,
                        // anchored to the parent's top-left and offset by the drag's left and top.
                        // r and b are ignored because the size is fixed. For example, a 1080 px
                        // wide screen gives 1080 / 4 = 270, then 270 * 16 / 9 = 480, so the
                        // preview is 270 by 480 px.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.getScreenWidth(BaseApplication.getAppContext()) / 4, DensityUtils.getScreenWidth(BaseApplication.getAppContext()) / 4 * 16 / 9);
                        layoutParams.leftToLeft = 0;
                        layoutParams.topToTop = 0;
                        layoutParams.leftMargin = l;
                        layoutParams.topMargin = t;
                        localRenderLayout.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onTouchUp(View v) {

            }

            @Override
            public void onLongClick(View v) {

            }

            @Override
            public void onDoubleClick(View v) {

            }

            // Which frame requests an exchange depends on renderSwapped: the local frame before
            // the swap, the remote frame after it. A click on the other frame toggles the overlay
            // and restarts the hide timer.
            @Override
            public void onClick(View v) {
                if (renderSwapped) {
                    if (v.equals(remoteRenderLayout)) {
                        Log.d(TAG, "mLocalRenderLayout onClick: ");
                        notifyRenderExchange();
                    } else {
                        Log.d(TAG, "mRemoteRenderLayout onClick: ");
                        startHideTimer();
                        contentLayout.setVisibility(contentLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                } else {
                    if (v.equals(localRenderLayout)) {
                        Log.d(TAG, "mLocalRenderLayout onClick: ");
                        notifyRenderExchange();
                    } else {
                        Log.d(TAG, "mRemoteRenderLayout onClick: ");
                        startHideTimer();
                        contentLayout.setVisibility(contentLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);

                    }

                }
            }
        });
    }

    public boolean isCallActive() {
        return callActive;
    }

    /**
     * setChecked fires the mute listener from initControls when the state changes. That listener
     * updates the label and either mutes the video or notifies voiceCallListener.
     */
    public void setMuteChecked(boolean check) {
        touchButtonMute.setChecked(check);
    }

    /**
     * Returns the frame's current params object itself rather than a copy, so edits to it affect
     * the local frame at its next layout.
     */
    public ConstraintLayout.LayoutParams getLocalRenderLayout() {
        return (ConstraintLayout.LayoutParams) localRenderLayout.getLayoutParams();
    }

    /**
     * Returns false instead of failing when the speaker toggle has not been looked up.
     */
    public boolean getSpeakerCbBtnState() {
        if (touchButtonSpeaker != null) {
            return touchButtonSpeaker.isChecked();
        } else {
            return false;
        }
    }

    public void setSpeakerEnabled(boolean enable) {
        touchButtonSpeaker.setEnabled(enable);
    }

    /**
     * Places a 70 dp avatar 60 dp from the top and 16 dp from the left, with the name and state
     * text stacked to its right. The margin of 9 between those rows is passed as raw pixels, not
     * converted with dp2px.
     */
    public void setCallerInfoTopLayout() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(callerAvatar.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, DensityUtils.dp2px(getContext(), 60f));
        constraintSet.connect(callerAvatar.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, DensityUtils.dp2px(getContext(), 16));
        constraintSet.constrainWidth(callerAvatar.getId(), DensityUtils.dp2px(getContext(), 70f));
        constraintSet.constrainHeight(callerAvatar.getId(), DensityUtils.dp2px(getContext(), 70f));

        constraintSet.connect(callerName.getId(), ConstraintSet.TOP, callerAvatar.getId(), ConstraintSet.TOP, 9);
        constraintSet.connect(callerName.getId(), ConstraintSet.LEFT, callerAvatar.getId(), ConstraintSet.RIGHT, DensityUtils.dp2px(getContext(), 5));
        constraintSet.constrainWidth(callerName.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(callerName.getId(), ConstraintSet.WRAP_CONTENT);

        constraintSet.connect(callStateTv.getId(), ConstraintSet.TOP, callerName.getId(), ConstraintSet.BOTTOM, 9);
        constraintSet.connect(callStateTv.getId(), ConstraintSet.LEFT, callerAvatar.getId(), ConstraintSet.RIGHT, DensityUtils.dp2px(getContext(), 5));
        constraintSet.constrainWidth(callStateTv.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(callStateTv.getId(), ConstraintSet.WRAP_CONTENT);

        constraintSet.applyTo(contentLayout);
    }

    /**
     * Same three views as setCallerInfoTopLayout, but centred horizontally in one column below the
     * avatar, with the same 60 dp top offset and 70 dp avatar size.
     */
    public void setCallerInfoCenteredLayout() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(callerAvatar.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, DensityUtils.dp2px(getContext(), 60f));
        constraintSet.connect(callerAvatar.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(callerAvatar.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.constrainWidth(callerAvatar.getId(), DensityUtils.dp2px(getContext(), 70f));
        constraintSet.constrainHeight(callerAvatar.getId(), DensityUtils.dp2px(getContext(), 70f));

        constraintSet.connect(callerName.getId(), ConstraintSet.TOP, callerAvatar.getId(), ConstraintSet.BOTTOM, 9);
        constraintSet.connect(callerName.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(callerName.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.constrainWidth(callerName.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(callerName.getId(), ConstraintSet.WRAP_CONTENT);

        constraintSet.connect(callStateTv.getId(), ConstraintSet.TOP, callerName.getId(), ConstraintSet.BOTTOM, 9);
        constraintSet.connect(callStateTv.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(callStateTv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.constrainWidth(callStateTv.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(callStateTv.getId(), ConstraintSet.WRAP_CONTENT);

        constraintSet.applyTo(contentLayout);
    }

    /**
     * Dismisses the held guide dialog, if any, when this view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * Creates callAnimator, which the swap, tap and layout code use, and starts the first hide
     * countdown. It also gives each render frame its own touch listener instance, so drag and
     * click handling starts only after this call.
     */
    public void startCallSequence() {
        initAnimation();
        startHideTimer();
        localRenderLayout.setOnTouchListener(createTouchListener());
        remoteRenderLayout.setOnTouchListener(createTouchListener());
    }

    public void releasePlayerIfIncoming() {
        if (!incomingShowMode) {
            return;
        }
        releasePlayer();
    }

    /**
     * Returns early only when neither incoming-show mode nor an active call holds; resumeView uses
     * the same guard.
     */
    public void pausePlaybackIfActive() {
        if (!incomingShowMode && !callActive) {
            return;
        }
        pausePlayback();
    }


    /**
     * Same control changes as showCallInProgress, except that the resize button is left as it is.
     * The status string goes to callStateTv because callActive is still false when setCallInfo
     * runs.
     */
    public void setActiveCall(@NonNull Caller caller, @NonNull String status) {
        setCallInfo(caller, status);

        this.callActive = true;
        touchButtonAnswer.setVisibility(View.GONE);
        touchButtonReply.setVisibility(View.GONE);
        touchTextReply.setVisibility(View.GONE);
        touchButtonMute.setVisibility(View.GONE);
        touchTextMute.setVisibility(View.GONE);
        touchButtonEnd.setVisibility(View.VISIBLE);
    }

    public void setAnswerCallBtnEnable(boolean enable) {
        touchButtonAnswer.setEnabled(enable);
    }

    /**
     * Makes the duration text visible on its first update, because the view stays hidden until a
     * value arrives.
     */
    public void setCallDurationTv(String content) {
        callDurationTv.setVisibility(VISIBLE);
        callDurationTv.setText(content);
    }

    public void setCallInfo(Caller caller, String callState) {
        setPersonInfo(caller);
        setCallStateTv(callState);
    }

    /**
     * Before the call is active, the text goes into callStateTv. After that it is shown as a short
     * toast centred on screen, and callStateTv keeps its last text.
     */
    public void setCallStateTv(String string) {
        if (!isCallActive()) {
            callStateTv.setText(string);
        } else {
            Toast toast = Toast.makeText(BaseApplication.getAppContext(), string, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void setCallerBackground(String resource) {
        ImageLoader.loadImage(getContext(),resource,R.drawable.base_user_background,callerBackground);
    }

    public void setFlipCameraIbEnable(boolean enable) {
        touchButtonFlipCamera.setEnabled(enable);
    }

    /**
     * Chooses the video or voice invitation string from the caller's mode, then shows the controls
     * an incoming call needs: end, answer, quick reply and mute, with their labels.
     */
    @SuppressLint("RestrictedApi")
    public void setIncomingCall(Caller caller) {
        setCallInfo(caller, ResourceUtils.getString(BaseApplication.getAppContext(), (caller.isVideoCallMode()) ? R.string.webrtc_video_call_invitation : R.string.webrtc_voice_call_invitation));
        touchButtonEnd.setVisibility(VISIBLE);
        touchButtonAnswer.setVisibility(VISIBLE);
        touchButtonReply.setVisibility(VISIBLE);
        touchButtonMute.setVisibility(VISIBLE);
        touchTextMute.setVisibility(VISIBLE);
        touchTextReply.setVisibility(VISIBLE);
    }


    /**
     * Incoming-show mode needs both a true mode and a non-null uri. If either is missing, both
     * fields are cleared and setIncomingShowEnabled(false) stops and hides the video. With both
     * present, the values are only recorded; playback starts later through setIncomingShowEnabled
     * or resumeView.
     */
    public void setIncomingShowMode(boolean mode, Uri uri) {
        incomingShowMode = mode;
        incomingShowUri = uri;
        if (!mode || uri == null) {
            incomingShowMode = false;
            incomingShowUri = null;
            setIncomingShowEnabled(false);
        }
    }

    /**
     * Acts only while the local frame has no child, so after the first renderer is added later
     * calls are ignored. The renderer is detached from any previous parent, since a view has one
     * parent, and made to fill the frame. With a non-null camera state it is mirrored for the
     * front camera or a NONE direction and drawn as a media overlay above other video surfaces.
     * The frame becomes a quarter-width 9:16 preview at the top-right, below the status bar.
     */
    public void setLocalRenderLayout(CameraState cameraState, SurfaceViewRenderer renderer) {
        if (localRenderLayout.getChildCount() == 0) {
            localRenderLayout.requestLayout();
            if (renderer.getParent() != null) {
                ((android.view.ViewGroup) renderer.getParent()).removeView(renderer);
            }
            renderer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (cameraState != null) {
                if (cameraState.getDirection() == CameraState.Direction.FRONT || cameraState.getDirection() == CameraState.Direction.NONE) {
                    renderer.setMirror(true);
                } else {
                    renderer.setMirror(false);
                }
                renderer.setZOrderMediaOverlay(true);
            }
            localRenderLayout.addView(renderer);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtils.getScreenWidth(BaseApplication.getAppContext()) / 4, DensityUtils.getScreenWidth(BaseApplication.getAppContext()) / 4 * 16 / 9);
            layoutParams.rightToRight = 0;
            layoutParams.topToTop = 0;
            layoutParams.topMargin = DensityUtils.getStatusBarHeight(BaseApplication.getAppContext());
            layoutParams.rightMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), 0);
            localRenderLayout.setLayoutParams(layoutParams);
            // Recorded as the restore target only if nothing was saved earlier, so
            // restoreLayoutParams normally brings the preview back to this corner.
            if (localParams == null) {
                localParams = layoutParams;
            }
            localRenderer = renderer;
        }
    }


    /**
     * Mirrors the local preview only for the front camera. Unlike setLocalRenderLayout, a NONE
     * direction turns mirroring off here.
     */
    public void setLocalVideoState(@NonNull CameraState localVideoState) {
        Log.d(TAG, "setLocalVideoState: " + localVideoState.getStatus());
        if (localRenderer != null) {
            localRenderer.setMirror((localVideoState.getDirection() == CameraState.Direction.FRONT));
        }
    }

    public void setMiniWindowListen(MiniWindowListener listen) {
        miniWindowListener = listen;
    }

    /**
     * For a video call on mobile data without Wi-Fi, a confirmation dialog comes first. Its
     * positive button plays the answer animation and calls onAnswer, and its negative button calls
     * onCancel; the View passed is then the dialog's button. In every other case the call is
     * answered directly. The activity is the dialog's context.
     */
    public void setOnAnswerCallClickListener(final AnswerCallListener answerListener, final Activity activity) {
        touchButtonAnswer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caller.isVideoCallMode() && NetworkUtils.isMobileNetwork(BaseApplication.getAppContext()) && !NetworkUtils.isWifiConnected()) {
                    new CommonDialog(activity)
                            .setContentText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_in_the_mobile_network_enviroment))
                            .setPositiveButtonText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_continue), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playAnswerAnimation();
                                    answerListener.onAnswer(v);
                                }
                            })
                            .setDefaultNegativeButton(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    answerListener.onCancel(v);
                                }
                            })
                            .show();
                } else {
                    playAnswerAnimation();
                    answerListener.onAnswer(v);
                }
            }
        });
    }

    /**
     * The wrapper removes itself after the first click, so each registration delivers the end
     * action at most once.
     */
    public void setOnDenyCallClickListener(final View.OnClickListener denyCallListener) {
        touchButtonEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                denyCallListener.onClick(v);
                touchButtonEnd.setOnClickListener(null);
            }
        });
    }

    public void setOnFlipCameraClickListener(View.OnClickListener listener) {
        touchButtonFlipCamera.setOnClickListener(listener);
    }

    public void setOnRenderExChangeListener(RenderExChangeListener renderExChangeListener) {
        this.renderExChangeListener = renderExChangeListener;
    }

    public void setOnSilenceCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        touchButtonSilence.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setOnSpeakerCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        touchButtonSpeaker.setOnCheckedChangeListener(listener);
    }

    /**
     * A caller already in voice mode gets a toast and the listener is not called. Otherwise the
     * caller's mode is changed with setMode(21) before the listener runs, so the listener sees the
     * updated caller.
     */
    public void setOnVoiceModeClickListener(final View.OnClickListener listener) {
        touchButtonVoiceMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caller.isVoiceCallMode()) {
                    ToastUtils.show(R.string.webrtc_is_already_voice_mode);
                    return;
                }
                caller.setMode(21);
                listener.onClick(v);
            }
        });
    }

    /**
     * Hides the incoming-only controls and centres the end button with the same constraints as
     * layoutEndCallButton. For voice calls it also shows the speaker toggle and a visible but
     * disabled silence toggle with its disabled drawable; showConnectedState later re-enables it.
     * The caller must already be set.
     */
    public void setOutgoingCallMode() {
        touchButtonReply.setVisibility(View.GONE);
        touchTextReply.setVisibility(View.GONE);
        touchButtonMute.setVisibility(View.GONE);
        touchTextMute.setVisibility(View.GONE);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(touchButtonEnd.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(touchButtonEnd.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(touchButtonEnd.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.constrainWidth(touchButtonEnd.getId(), DensityUtils.dp2px(getContext(), 70F));
        constraintSet.constrainHeight(touchButtonEnd.getId(), DensityUtils.dp2px(getContext(), 70F));
        constraintSet.setMargin(touchButtonEnd.getId(), ConstraintSet.BOTTOM, DensityUtils.dp2px(getContext(), 37F));
        constraintSet.applyTo(contentLayout);

        touchButtonAnswer.setVisibility(View.GONE);

        if (caller.isVoiceCallMode()) {
            touchButtonSilence.setVisibility(VISIBLE);
            touchButtonSilence.setEnabled(false);
            touchButtonSilence.setBackground(getResources().getDrawable(R.drawable.webrtc_ic_silence_disable));
            touchButtonSpeaker.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the caller that the listeners read and shows its name. Only on the first call, it
     * passes candidate sizes 20, 18 and 16 to UIUtil.autoResizeText. It then refreshes the name,
     * avatar and background from the local database, which can replace the name just set.
     */
    public void setPersonInfo(@NonNull Caller caller) {
        this.caller = caller;
        callerName.setText(caller.getName());
        if (!nameAutoSized) {
            UIUtil.autoResizeText(callerName, caller.getName(), new int[]{20, 18, 16});
        }
        nameAutoSized = true;
        updateCallerInfo();
    }

    /**
     * Detaches the renderer from any previous parent, makes it fill the remote frame and adds it.
     * Unlike setLocalRenderLayout, this does not check the frame's child count, so each call adds
     * the given renderer.
     */
    public void setRemoteRenderLayout(SurfaceViewRenderer renderer) {
        if (renderer.getParent() != null) {
            ((android.view.ViewGroup) renderer.getParent()).removeView(renderer);
        }
        renderer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        remoteRenderLayout.addView(renderer);
        remoteRenderer = renderer;
    }

    /**
     * The enabled flag is only logged; the method only asks the remote frame to lay out again.
     */
    public void setRemoteVideoEnabled(boolean enabled) {
        Log.d(TAG, "setRemoteVideoEnabled: " + enabled);
        remoteRenderLayout.requestLayout();
    }

    /**
     * Setting the checked state fires any listener from setOnSilenceCheckedListener when the state
     * actually changes.
     */
    public void setSlinceBtnState(boolean state) {
        if (touchButtonSilence != null) {
            touchButtonSilence.setChecked(state);
        }
    }

    /**
     * Like setSlinceBtnState, this fires the speaker listener from setOnSpeakerCheckedListener
     * when the state changes.
     */
    public void setSpeakCbBtnState(boolean state) {
        if (touchButtonSpeaker != null) {
            touchButtonSpeaker.setChecked(state);
        }
    }

    public void setVoiceMuteListener(CallActionListener callActionListener) {
        this.voiceCallListener = callActionListener;
    }

    public interface CallActionListener {

        void onMuteChanged(boolean newState);

        void onQuickReply(String quickText);
    }

    public void setWebrtcStatusTips(String webrtcStatusTips) {
        statusTips.setText(webrtcStatusTips);
    }

    /**
     * Restarts the incoming-call video at the saved position, but only when the show is enabled
     * and either incoming-show mode or an active call holds. It pairs with pausePlaybackIfActive,
     * which uses the same first guard.
     */
    public void resumeView() {
        if (!incomingShowMode && !callActive) {
            return;
        }
        if (incomingShowEnabled) {
            playVideo(playbackPosition, incomingShowUri);
        } else {
            Log.d(TAG, "viewOnResume: isSurfaceCreated or playerState false ");
        }
    }


    public void onViewStart() {
    }

    public void onViewStop() {
    }
}
