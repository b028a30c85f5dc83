/*
 * Video item for a vertically scrolling list, using a card-wrapped layout and playing once without
 * looping. While playing, a read-only ProgressBar and a duration text follow the player, with the
 * text counting down the remaining time. Stopping, detaching or binding new data resets the text
 * to the full duration. setVideoDisplayAreaParams sets the container height from the video's
 * aspect ratio and the width left after this view's margins. The resize icon and mute checkbox
 * start hidden. The checkbox toggles the music stream, posts code 37, and resyncs from the system
 * state on that event or when the view becomes visible.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syralia.cca.comp.base.player.VideoPlayer;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.manager.VolumeManager;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.media.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemVerticalScrollVideoView extends ItemCommunityVideoView {

    private ProgressBar bottomSeekBar;
    private TextView durationText;
    private ViewGroup controlLayout;

    protected ImageView resizeIv;

    protected CheckBox silenceCheckBox;

    public ItemVerticalScrollVideoView(Context context) {
        this(context, null);
    }

    public ItemVerticalScrollVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemVerticalScrollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    @Override
    protected boolean shouldPrepare() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Every id looked up in initViews must exist in this layout.
        return R.layout.layout_item_video_wrapped_by_cardview;
    }

    protected void initViews(Context context) {
        durationText = findViewById(R.id.duration_tv);
        durationText.setVisibility(VISIBLE);

        resizeIv = findViewById(R.id.resize_iv);
        // Hidden but already wired to full screen; callers can reach it through getmResizeIv to
        // show it.
        resizeIv.setVisibility(GONE);
        resizeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openVideoFullScreen(video);
            }
        });

        silenceCheckBox = findViewById(R.id.silence_cb);
        silenceCheckBox.setChecked(VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC));
        silenceCheckBox.setVisibility(GONE);
        silenceCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the real stream state and reads it back afterwards, so the checkbox
                // matches the system.
                if (VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC)) {
                    VolumeManager.unmute(getContext(), AudioManager.STREAM_MUSIC);
                } else {
                    VolumeManager.mute(getContext(), AudioManager.STREAM_MUSIC);
                }
                silenceCheckBox.setChecked(VolumeManager.isMuted(getContext(), AudioManager.STREAM_MUSIC));
                EventCenter.post(37);
            }
        });

        // A plain ProgressBar with no listener, so only the progress callback moves it.
        bottomSeekBar = findViewById(R.id.bottom_seek_bar);
        bottomSeekBar.setVisibility(VISIBLE);
        bottomSeekBar.setProgress(0);

        controlLayout = findViewById(R.id.control_layout);
    }

    public ImageView getmResizeIv() {
        return resizeIv;
    }

    @Override
    public void onPlaybackProgress(int progress) {
        // 0 hides the control layout; any other value shows it.
        controlLayout.setVisibility(progress == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void setupPlayer() {
        super.setupPlayer();

        // Without looping, playback ends and the completion listener below runs.
        videoView.setLooping(false);

        videoView.setOnCompletionListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(VideoPlayer player) {
                // Shows the default play icon again so the finished video can be restarted.
                setPlayIconDefVisibility(VISIBLE);
            }
        });

        videoView.setOnPreparedListener(new VideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(VideoPlayer player) {
                // Only positive durations update the text and the model; otherwise both keep their
                // previous values.
                if (videoView.getDuration() > 0) {
                    durationText.setText(TimeFormatUtil.formatDuration(videoView.getDuration()));
                    video.setDuration(videoView.getDuration());
                }
            }
        });

        videoView.setOnProgressUpdatedListener(new VideoPlayer.OnProgressUpdatedListener() {
            @Override
            public void onProgressUpdated(VideoPlayer player, int percent, long position, long remaining) {
                if (videoView.isPlaying()) {
                    bottomSeekBar.setProgress(percent < 0 || percent > 100 ? 0 : percent);
                    // A non-negative remaining value is shown as a countdown clock; a negative one
                    // falls back to the full duration.
                    durationText.setText(remaining >= 0L ? TimeFormatUtil.formatClock(remaining) : TimeFormatUtil.formatDuration(video.getDuration()));
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the bar and text so the view shows its idle state when it is attached again.
        if (bottomSeekBar != null) {
            bottomSeekBar.setProgress(0);
        }

        if (durationText != null) {
            durationText.setText(TimeFormatUtil.formatDuration(video.getDuration()));
        }
    }

    @Override
    public void setData(String fullPath) {
        super.setData(fullPath);

        durationText.setText(TimeFormatUtil.formatDuration(video.getDuration()));
    }

    @Override
    public void setVideoScaleType(int width, int height) {
        videoView.setScaleType(6);
    }

    public void setVideoDisplayAreaParams(int width, int height) {
        // Width over height as a float, so 1920 by 1080 gives 1.778.
        float radio = (float) (width * 1.0f / (height * 1.0f));
        // The cast requires this view's layout params to be FrameLayout params.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        final int horMargin = params.leftMargin + params.rightMargin;
        final float scrollableVideoWidth = DensityUtils.getScreenWidth(getContext()) - horMargin;

        // 宽高比超过该值的横向视频按自身比例计算高度，其余都按该比例计算
        float limitRadio = 1.4495798F;

        int desiredContainerHeight;
        // With a screen 1080 wide and margins of 30 and 30, the width is 1020. A 16:9 video (1.778
        // above the limit) gets height 573; a square one uses the limit and gets 703.
        if (width > height && radio > limitRadio) {
            desiredContainerHeight = (int) (scrollableVideoWidth / radio);
        } else {
            desiredContainerHeight = (int) (scrollableVideoWidth / limitRadio);
        }

        final ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        // Only the container height is set; its width is left unchanged.
        lp.height = desiredContainerHeight;
        videoContainer.setLayoutParams(lp);
    }

    @Override
    public void stopVideo() {
        super.stopVideo();
        bottomSeekBar.setProgress(0);
        durationText.setText(TimeFormatUtil.formatDuration(video.getDuration()));
        // Re-applies the stored default visibility of the play icon after the base stop.
        setPlayIconDefVisibility(getPlayIconDefVisibility());
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resyncs the checkbox on becoming visible, because the mute state may have changed
        // meanwhile.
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
