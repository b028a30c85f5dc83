/*
 * Vertical paged video item that loops endlessly and sizes its proxy video view from
 * ScreenScaleUtils. A bottom seek bar follows player progress while playing. Touching it reveals a
 * time overlay. Releasing it seeks, resumes a ready player, hides the overlay after 500 ms, and
 * forwards both touch events to the inherited seekBarChangeListener. A hidden mute checkbox
 * toggles the music stream and posts event code 37. Each instance is registered on EventCenter
 * while attached and re-reads the mute state when that code arrives or when it becomes visible.
 * The full-screen icon shows only for videos wider than tall.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syralia.cca.comp.base.player.VideoPlayer;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.media.util.ScreenScaleUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.VolumeManager;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.media.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemVerticalPageVideoView extends ItemCommunityVideoView {

    protected ImageView resizeIv;
    private SeekBar bottomSeekBar;
    private ViewGroup bottomSeekProgressLayout;

    private TextView bottomSeekCurrentText, bottomSeekTotalText;

    /**
     * Posted 500 ms after a drag ends and removed when a new drag starts, so a quick second drag
     * keeps the overlay on screen.
     */
    private final Runnable hideBottomSeekProgress = new Runnable() {
        @Override
        public void run() {
            bottomSeekProgressLayout.setVisibility(GONE);
        }
    };

    public ItemVerticalPageVideoView(Context context) {
        this(context, null);
    }

    public ItemVerticalPageVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Assigned in initViews, so it is null until the constructor reaches that call.
     */
    protected CheckBox silenceCheckBox;

    public ItemVerticalPageVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void loadBlurCover() {
        // Replaces the base cover handling with a plain black background on bottomView.
        bottomView.setBackgroundColor(Color.BLACK);
    }

    /**
     * The resize icon and the mute checkbox get the same right margin, top margin and right
     * gravity, so they share the top-right spot.
     */
    protected void initViews(Context context) {
        resizeIv = findViewById(R.id.resize_iv);
        resizeIv.setVisibility(VISIBLE);
        resizeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openVideoFullScreen(video);
            }
        });
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) resizeIv.getLayoutParams();
        lp.rightMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), 50.0F);
        lp.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), 32.0F);
        lp.gravity = Gravity.RIGHT;
        resizeIv.setLayoutParams(lp);

        silenceCheckBox = findViewById(R.id.silence_cb);
        // Starts from the system mute state rather than a stored preference.
        silenceCheckBox.setChecked(VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC));
        silenceCheckBox.setVisibility(GONE);
        silenceCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the real stream state, then reads it back, so the checkbox matches
                // the system even if mute or unmute has no effect.
                if (VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC)) {
                    VolumeManager.unmute(getContext(), AudioManager.STREAM_MUSIC);
                } else {
                    VolumeManager.mute(getContext(), AudioManager.STREAM_MUSIC);
                }
                silenceCheckBox.setChecked(VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC));
                // Code 37 reaches onVolumeChange in every registered view, this one included, so
                // all mute checkboxes resync.
                EventCenter.post(37);
            }
        });
        FrameLayout.LayoutParams silenceLp = (FrameLayout.LayoutParams) silenceCheckBox.getLayoutParams();
        silenceLp.rightMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), 50.0F);
        silenceLp.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), 32.0F);
        silenceLp.gravity = Gravity.RIGHT;
        silenceCheckBox.setLayoutParams(silenceLp);

        initBottomSeekBar();
    }

    /**
     * The progress reset runs before the listener is attached, so it never calls
     * onProgressChanged, which relies on text views that are only looked up at the end.
     */
    private void initBottomSeekBar() {
        bottomSeekBar = findViewById(R.id.bottom_seek_bar);
        bottomSeekBar.setVisibility(VISIBLE);
        bottomSeekBar.setProgress(0);
        bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // There is no fromUser check, so playback updates refresh the overlay too. With
                // duration 60000 and progress 25 of max 100, the position is 15000.
                int seekPosition = video.getDuration() * seekBar.getProgress() / seekBar.getMax();
                bottomSeekCurrentText.setText(TimeFormatUtil.formatDuration(seekPosition));
                bottomSeekTotalText.setText(TimeFormatUtil.formatDuration(video.getDuration()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels a pending hide from the previous drag before showing the overlay again.
                seekBar.removeCallbacks(hideBottomSeekProgress);
                bottomSeekProgressLayout.setVisibility(VISIBLE);
                if (ItemVerticalPageVideoView.this.seekBarChangeListener != null) {
                    ItemVerticalPageVideoView.this.seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Records an analytics event for every completed drag before seeking.
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_ProgressBar");
                // Seeks using the player's duration, while the overlay text uses the duration
                // stored in video.
                int seekPosition = videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
                seekVideo(seekPosition);
                if (isVideoReady()) {
                    resumeVideo();
                }
                seekBar.postDelayed(hideBottomSeekProgress, 500L);
                if (ItemVerticalPageVideoView.this.seekBarChangeListener != null) {
                    ItemVerticalPageVideoView.this.seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });

        bottomSeekProgressLayout = findViewById(R.id.bottom_seek_progress_layout);
        bottomSeekCurrentText = findViewById(R.id.bottom_seek_current_tv);
        bottomSeekTotalText = findViewById(R.id.bottom_seek_total_tv);
    }

    @Override
    public void setData(String fullPath) {
        super.setData(fullPath);

        // Sizes the proxy view from the model's dimensions before any player size is known.
        onVideoSizeChanged(video.getWidth(), video.getHeight());

        // 只有宽大于高的视频才显示全屏按钮
        resizeIv.setVisibility(video.getWidth() > video.getHeight() ? VISIBLE : GONE);
    }

    /**
     * Empty on purpose: control show or hide requests from the base class have no effect here.
     */
    @Override
    public void onPlaybackProgress(int progress) {
    }

    @Override
    public void setVideoScaleType(int width, int height) {
        // Ignores both sizes and always applies scale type 6.
        videoView.setScaleType(6);
    }

    @Override
    protected void onVideoSizeChanged(int width, int height) {
        // Only width and height of the proxy view's params change; the view is looked up again on
        // each call.
        int[] size = ScreenScaleUtils.fitWithinScreen(width, height);
        final ProxyVideoView proxyVideoView = findViewById(R.id.proxy_video_view);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) proxyVideoView.getLayoutParams();
        lp.width = size[0];
        lp.height = size[1];
        proxyVideoView.setLayoutParams(lp);
    }

    @Override
    protected void setupPlayer() {
        super.setupPlayer();

        // 竖向是一个无限循环播放
        videoView.setLooping(true);

        videoView.setOnPreparedListener(new VideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(VideoPlayer player) {
                // Zero or negative player durations are ignored, keeping whatever duration video
                // already had.
                if (videoView.getDuration() > 0) {
                    video.setDuration(videoView.getDuration());
                }
            }
        });

        videoView.setOnProgressUpdatedListener(new VideoPlayer.OnProgressUpdatedListener() {
            @Override
            public void onProgressUpdated(VideoPlayer player, int percent, long position, long remaining) {
                // Updates only while playing, so a paused bar stays where it was left.
                if (videoView.isPlaying()) {
                    bottomSeekBar.setProgress(percent < 0 || percent > 100 ? 0 : percent);
                }
            }
        });

    }

    @Override
    public void stopVideo() {
        super.stopVideo();
        // If the bar was not already at 0, this reset also fires onProgressChanged, which sets the
        // overlay text back to zero elapsed.
        bottomSeekBar.setProgress(0);
        setPlayIconDefVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so detached views miss volume events and resync in
        // onVisibilityChanged instead.
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.unregister(this);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resyncs on becoming visible, because the mute state may have changed while the view was
        // hidden.
        if (visibility == VISIBLE) {
            if (silenceCheckBox != null) {
                silenceCheckBox.setChecked(VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeChange(EventCenter.EventMessage eventMessage) {
        // Reacts only to code 37, the code posted by the mute checkbox click.
        if (eventMessage.code == 37) {
            if (silenceCheckBox != null) {
                silenceCheckBox.setChecked(VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC));
            }
        }
    }

}
