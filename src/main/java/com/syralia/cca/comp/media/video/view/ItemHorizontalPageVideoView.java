/*
 * Horizontal page video item built on the community video view: it sizes its container to the
 * screen width, and adds a seek layout with elapsed and total time, a seek bar and a resize icon.
 * A play click picks resume, pause, replay or restart from the player state. It then records the
 * checkbox state and starts a 3000 ms timer that hides the seek layout through
 * hideControlsRunnable. Dragging the seek bar previews the time and seeks on release, but only if
 * the thumb moved. Player callbacks keep the bar and texts current, and each visibility change of
 * the seek layout is reported to an optional PlaybackListener.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.media.video.interfaces.PlaybackListener;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.media.R;

public class ItemHorizontalPageVideoView extends ItemCommunityVideoView {

    private static final String TAG3 = "ItemHorizontalVideoView";

    private TextView seekCurrentText, seekTotalText;
    private ViewGroup seekLayout;
    private SeekBar seekBar;

    private ImageView resizeIcon;

    /**
     * Receives the visible flag from every onPlaybackProgress call; while null, nothing is
     * notified.
     */
    private PlaybackListener visibleListener;

    /**
     * Passing 0 hides the seek layout. Only scheduleAutoHide posts this runnable, and it cancels
     * any pending copy first, so at most one hide is pending at a time.
     */
    private final Runnable hideControlsRunnable = () -> onPlaybackProgress(0);

    /**
     * Copied from the play checkbox after each click and cleared when playback completes.
     */
    private boolean playToggled = false;

    public ItemHorizontalPageVideoView(Context context) {
        this(context, null);
    }

    public ItemHorizontalPageVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHorizontalPageVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void cancelAutoHide() {
        removeCallbacks(hideControlsRunnable);
    }

    /**
     * Used on completion: moves the bar and elapsed text back to zero but leaves the total text as
     * it was.
     */
    private void resetSeekState() {
        playToggled = false;
        seekBar.setProgress(0);
        seekCurrentText.setText(TimeFormatUtil.formatDuration(0L));
    }

    /**
     * Cancelling before posting restarts the countdown, so a tap at 0 s and another at 2 s hide
     * the layout at 5 s, not at 3 s.
     */
    private void scheduleAutoHide() {
        cancelAutoHide();
        postDelayed(hideControlsRunnable, 3000L);
    }

    /**
     * Passes 0, so the seek layout ends up hidden and the listener is told false.
     */
    public void showControls() {
        onPlaybackProgress(0);
    }

    public boolean isPlaybackToggled() {
        return playToggled;
    }

    public boolean isSeekLayoutVisible() {
        return seekLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * A CompoundButton toggles itself inside performClick before it runs the click listener, so
     * this takes the same branches as a real tap.
     */
    public void clickPlayButton() {
        seekPlayCheckBox.performClick();
    }

    /**
     * Any non-zero value shows the layout, so 8 makes it visible; with checkable true it is hidden
     * again 3000 ms later.
     */
    public void hideSeekLayout(boolean checkable) {
        onPlaybackProgress(8);
        if (checkable) {
            scheduleAutoHide();
        }
    }

    @Override
    public void setData(String fullPath) {
        super.setData(fullPath);

        // Reads video only after super.setData returns, then resizes the container and fixes the
        // scale type for the new item.
        onVideoSizeChanged(video.getWidth(), video.getHeight());
        setVideoScaleType(video.getWidth(), video.getHeight());

        seekTotalText.setText(TimeFormatUtil.formatDuration(video.getDuration()));
    }

    /**
     * Runs from the constructor after super returns, binding the seek views and attaching the
     * click, seek and completion listeners.
     */
    protected void initViews(Context context) {

        seekLayout = findViewById(R.id.seek_layout);
        seekCurrentText = findViewById(R.id.seek_current_tv);
        seekBar = findViewById(R.id.seek_bar);
        seekTotalText = findViewById(R.id.seek_total_tv);
        resizeIcon = findViewById(R.id.seek_resize_iv);

        // The checks run in order, so a ready player resumes and a playing one pauses before the
        // raw states 5 and -1 are tested; any other state stops first, then shows idle if loading
        // is visible or starts again.
        seekPlayCheckBox.setOnClickListener(v -> {
            cancelAutoHide();
            if (isVideoReady()) {
                resumeVideo();
            } else if (isVideoPlaying()) {
                pauseVideo();
            } else if (getPlayerState() == 5) {
                videoView.replay(true);
            } else if (getPlayerState() == -1){
                stopVideo();
                startVideo();
            } else {
                stopVideo();

                if (isLoadingVisible()) {
                    showIdleState();
                } else {
                    startVideo();
                }
            }
            // The checkbox has already toggled by the time this listener runs, so this stores the
            // new checked state.
            playToggled = seekPlayCheckBox.isChecked();
            scheduleAutoHide();
        });
        setOnClickResize(v -> RouteNavigator.openVideoFullScreen(video));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            private boolean userSeeking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Set by a touch change and cleared when a drag starts, so it records whether the
                // current drag moved the thumb.
                userSeeking |= fromUser;
                if (fromUser) {
                    // Multiplying before dividing keeps integer precision: duration 90000 at
                    // progress 50 of max 100 gives 45000, divided by 1000 before formatting.
                    int seekPosition = video.getDuration() * seekBar.getProgress() / seekBar.getMax();
                    seekCurrentText.setText(TimeFormatUtil.formatClock(seekPosition / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                cancelAutoHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarted before the early return, so even a tap without a drag re-arms the hide
                // timer.
                scheduleAutoHide();
                if (!userSeeking) {
                    return;
                }
                // Uses the player's duration; the prepared listener copies the same value into
                // video, so preview and seek agree once prepared.
                int seekPosition = videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
                seekVideo(seekPosition);
                if (isVideoReady()) {
                    resumeVideo();
                }
            }
        });

        // Completion resets only the local seek state; the play checkbox itself is not changed
        // here.
        videoView.setOnCompletionListener(player -> resetSeekState());
    }

    /**
     * 按屏幕宽度等比例缩放视频，高度不超过屏幕高度减去状态栏高度
     * */
    public static int[] calculateVideoSize(int width, int height) {
        // Width is always the screen width, and height is that width divided by the aspect ratio,
        // capped at screen height minus the status bar. Example: 1920x1080 on a 1080-wide screen
        // gives radio 1.778 and height 607. A capped tall video keeps the full width, so its ratio
        // is not preserved.
        final int width2 = DensityUtils.getScreenWidth(BaseApplication.getAppContext());
        final int height2 = DensityUtils.getScreenHeight(BaseApplication.getAppContext()) - DensityUtils.getStatusBarHeight(BaseApplication.getAppContext());
        final float radio = width / (height * 1.0F);
        final int width3 = (int) (width2 / radio);
        try {
            return new int[]{width2, width3 <= height2 ? width3 : height2};
        } catch (ArithmeticException ignored) {}
        return new int[]{width, height};
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Log.d(TAG3, String.format("视频宽度 = %d, 视频高度 = %d", width, height));
        int[] adjustSize = calculateVideoSize(width, height);

        // Only width and height are replaced; margins and other fields of the existing params
        // stay.
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        lp.width = adjustSize[0];
        lp.height = adjustSize[1];

        Log.d(TAG3, String.format("调整后的视频容器宽度 = %d, 调整后的视频容器高度 = %d", lp.width, lp.height));

        videoContainer.setLayoutParams(lp);
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();
    }

    @Override
    protected void setupPlayer() {
        super.setupPlayer();

        // Shows the player's duration and stores it in video, so later total-time updates format
        // the same value.
        videoView.setOnPreparedListener(player -> {
            seekTotalText.setText(TimeFormatUtil.formatDuration(videoView.getDuration()));
            video.setDuration(videoView.getDuration());
        });

        videoView.setOnProgressUpdatedListener((player, percent, position, remaining) -> {
            seekCurrentText.setText(TimeFormatUtil.formatClock(position));
            // Leaves the thumb alone while the bar is pressed so it does not jump under the
            // finger; the elapsed text still updates.
            if (!seekBar.isPressed()) {
                // Out-of-range percents reset to 0 instead of clamping, so 120 shows as 0.
                seekBar.setProgress(percent < 0 || percent > 100 ? 0 : percent);
            }
            seekTotalText.setText(TimeFormatUtil.formatDuration(video.getDuration()));
        });
    }

    @Override
    public void onPlaybackProgress(int state) {
        // 0 隐藏进度控制栏，其它值显示
        seekLayout.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        // Fires on every call, even when the visibility did not actually change.
        if (visibleListener != null) {
            visibleListener.onPlayingChanged(seekLayout.getVisibility() == View.VISIBLE);
        }
    }

    public void setOnClickResize(@Nullable View.OnClickListener listener) {
        resizeIcon.setOnClickListener(listener);
    }

    public void setOnVideoControlVisibleListener(@Nullable PlaybackListener listener) {
        this.visibleListener = listener;
    }

    @Override
    public void setVideoScaleType(int width, int height) {
        // Ignores both sizes and always applies scale type 5.
        videoView.setScaleType(5);
    }

    @Override
    public void stopVideo() {
        super.stopVideo();
    }
}
