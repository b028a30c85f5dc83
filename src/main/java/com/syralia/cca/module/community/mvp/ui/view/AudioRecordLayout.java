/*
 * Plays a post's voice clip with a play/pause icon, a looping Lottie animation and a seconds
 * label. Every instance shares one static MediaPlayer, and the static owner records which view
 * started it. play() on an unprepared view first resets the previous owner's UI, releases the old
 * player, then builds a new one and prepares it asynchronously. Per-instance flags link the steps:
 * playing says playback is wanted, prepared says the current player is ready. Completion, errors
 * and exceptions all reset this view's flags and UI and release the shared player; setData must be
 * called before play to supply the URL.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;

/**
 * 功能描述：社区帖子语音播放
 */
public class AudioRecordLayout extends FrameLayout {
    private LinearLayout recordContainer;

    private ImageView recordIcon;

    private LottieAnimationView animationView;

    private TextView timeText;

    private int duration;
    private String audioUrl;
    /**
     * True from play() until pause, completion or an error; the prepared callback only starts
     * playback while this is still true.
     */
    private boolean playing;
    /**
     * True only after this view's player reported onPrepared; play() uses it to resume the same
     * player instead of creating a new one.
     */
    private boolean prepared;
    /**
     * Static, so one player is shared by every AudioRecordLayout. Starting playback in one view
     * releases the previous player and replaces the reference, and releasePlayer() releases
     * whichever player is current.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * The view the shared player currently plays for; play() uses it to reset that view's icon and
     * animation before taking the player over.
     */
    private static AudioRecordLayout owner;
    private Context context;

    public AudioRecordLayout(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        inflate(context, R.layout.community_view_audio_record, this);
        recordContainer = findViewById(R.id.ll_record);
        recordIcon = findViewById(R.id.iv_record);
        animationView = findViewById(R.id.lt_anim_record);
        timeText = findViewById(R.id.tv_record_time);

        animationView.setAnimation("voice_playing.json");
        animationView.loop(true);
    }

    //  停止并释放共享的播放器
    public static void releasePlayer() {
        // stop() throws IllegalStateException when the player was never started or prepared;
        // catching it lets reset and release still run.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            owner = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Before preparation finishes, only the flag changes: the prepared callback then sees playing
     * false and does not start.
     */
    public void pause() {
        if (mediaPlayer != null) {
            playing = false;
            if (prepared) {
                mediaPlayer.pause();
            }
            recordIcon.setImageResource(R.drawable.icon_match_card_pause);
            animationView.pauseAnimation();
        }
    }

    public void play() {
        // Playback is refused while the mini mode state is working, and the UI is left unchanged.
        if (MiniModeState.isWorking) {
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return;
        }
        recordIcon.setImageResource(R.drawable.icon_match_card_start);
        animationView.playAnimation();
        playing = true;
        if (!prepared) {
            try {
                // The previous owner's flags are cleared so that its next play() builds a fresh
                // player rather than resuming one released just below.
                if (owner != null && owner != this) {
                    owner.showStopped();
                }
                releasePlayer();
                owner = this;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepareAsync() returns at once; playback starts when the source at audioUrl
                // is ready, unless pause() was called meanwhile.
                mediaPlayer.setOnPreparedListener(mp -> {
                    prepared = true;
                    if (playing) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Logger.error("播放语音介绍失败：" + what + "," + extra);
                    showStopped();
                    releasePlayer();
                    return true;
                });
                mediaPlayer.prepareAsync();
                // Completion resets this view like showStopped does, posts event 140004 through
                // EventCenter, then releases the shared player, so the next play() prepares again
                // from the URL.
                mediaPlayer.setOnCompletionListener(mp -> {
                    playing = false;
                    prepared = false;
                    recordIcon.setImageResource(R.drawable.icon_match_card_pause);
                    animationView.pauseAnimation();
                    EventCenter.post(140004);
                    releasePlayer();
                });

            } catch (Exception e) {
                Logger.error("播放语音介绍失败：" + e.getMessage());
                showStopped();
                releasePlayer();
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void showPauseState() {
        recordIcon.setImageResource(R.drawable.icon_match_card_pause);
        animationView.pauseAnimation();
    }

    /** Clears the play flags and shows the paused look; the shared player is left to the caller. */
    private void showStopped() {
        playing = false;
        prepared = false;
        showPauseState();
    }

    /**
     * Resets this view's flags but leaves the shared player as it is. duration is in milliseconds
     * and is cut to whole seconds: 15300 shows as 15".
     */
    public void setData(String audioUrl, int duration) {
        playing = false;
        prepared = false;
        this.duration = duration;
        this.audioUrl = audioUrl;
        timeText.setText(duration / 1000 + "\"");
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs after the superclass constructor, so the child views exist before setData or
     * play are called.
     */
    public AudioRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }
}
