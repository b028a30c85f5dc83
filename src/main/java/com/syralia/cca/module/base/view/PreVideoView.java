/*
 * Wraps VideoView playback with its own preparing, started and paused flags, which start, pause,
 * startPlaying, startPaused, stopVideo and the player's prepared, completion and error listeners
 * keep current. Once bindControls has handed over the controller views, showPlayState and a
 * repeating progress task keep the play buttons, time labels and seek bar in step, and user drags
 * on the bar seek the video. The seek bar works in milliseconds: its maximum is the duration set
 * on prepare and its progress is the current position. onMeasure shrinks one side of the given
 * space so that the size from setDisplaySize keeps its ratio.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syralia.cca.lib.base.logging.Logger;

import java.util.Locale;

/**
 * The video of a preview page. Besides VideoView's playback it keeps the preparing, started and
 * paused states the pages ask for, fits the video's display size into the view, loops when asked,
 * and drives a bound controller: elapsed and total time, the progress bar (dragging it seeks), the
 * play buttons and the cover image.
 */
public class PreVideoView extends VideoView {

    public interface Callback {
        void call();
    }

    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    /**
     * Milliseconds between progress refreshes while the video plays.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private boolean preparing;
    private boolean started;
    private boolean paused;
    private boolean looping;
    private int displayWidth;
    private int displayHeight;
    private String logPrefix = "PreVideoView ";
    private Callback errorCallback;
    private Callback completionCallback;
    private OnPlayStateListener playStateListener;

    private TextView currentTimeTv;
    private TextView totalTimeTv;
    private SeekBar progressBar;
    private ImageView coverIv;
    private ImageView bigPlayIv;
    private ImageView smallPlayIv;
    private View controller;

    /**
     * Refreshes the time label and bar, then reposts itself only while playing, so the loop ends
     * by itself after a pause, completion or stop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public PreVideoView(Context context) {
        this(context, null);
    }

    public PreVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The looping flag reaches the player only here, so a later setLooping just stores it. The
        // bar's maximum becomes the duration in milliseconds, so progress and seekTo share units
        // with getCurrentPosition.
        setOnPreparedListener(mp -> {
            preparing = false;
            mp.setLooping(looping);
            if (totalTimeTv != null) {
                totalTimeTv.setText(formatTime(mp.getDuration()));
            }
            if (progressBar != null) {
                progressBar.setMax(mp.getDuration());
            }
        });
        // At the end the video counts as neither started nor paused, so isStarted is false until
        // the next start.
        setOnCompletionListener(mp -> {
            started = false;
            paused = false;
            showPlayState(false);
            if (completionCallback != null) {
                completionCallback.call();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and the errorCallback decides what follows.
        setOnErrorListener((mp, what, extra) -> {
            Logger.log(logPrefix + "video error " + what + "/" + extra);
            preparing = false;
            started = false;
            if (errorCallback != null) {
                errorCallback.call();
            }
            return true;
        });
    }

    /**
     * Set by the caller when loading begins; the prepared and error listeners and stopVideo clear
     * it.
     */
    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIDF(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    public void setErrorCallback(Callback callback) {
        this.errorCallback = callback;
    }

    public void setCompletionCallback(Callback callback) {
        this.completionCallback = callback;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    /** The video's own size; the view keeps its aspect ratio inside the space it is given. */
    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
        requestLayout();
    }

    /**
     * bigPlayIv, smallPlayIv, progressBar and currentTimeTv are used without null checks here and
     * in the listeners, so they must be non-null; the cover and controller may be null.
     */
    public void bindControls(TextView currentTimeTv, TextView totalTimeTv, SeekBar progressBar, ImageView coverIv,
                             ImageView bigPlayIv, ImageView smallPlayIv, View controller) {
        this.currentTimeTv = currentTimeTv;
        this.totalTimeTv = totalTimeTv;
        this.progressBar = progressBar;
        this.coverIv = coverIv;
        this.bigPlayIv = bigPlayIv;
        this.smallPlayIv = smallPlayIv;
        this.controller = controller;
        // Both play buttons share one toggle: pause while playing, otherwise startPlaying, which
        // also hides the cover.
        OnClickListener toggle = v -> {
            if (isPlaying()) {
                pause();
            } else {
                startPlaying();
            }
        };
        bigPlayIv.setOnClickListener(toggle);
        smallPlayIv.setOnClickListener(toggle);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; setProgress from updateProgress also lands here with
                // fromUser false, so the bar and the video do not chase each other.
                if (fromUser) {
                    seekTo(progress);
                    currentTimeTv.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void start() {
        super.start();
        started = true;
        paused = false;
        showPlayState(true);
        // Removing any pending copy before posting keeps a single progress loop running when start
        // is called twice.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    @Override
    public void pause() {
        super.pause();
        // A pause before any start leaves paused false, so isPaused only reports a pause of a
        // started video.
        if (started) {
            paused = true;
        }
        showPlayState(false);
        removeCallbacks(progressTask);
    }

    public void startPlaying() {
        setVisibility(VISIBLE);
        if (coverIv != null) {
            coverIv.setVisibility(GONE);
        }
        start();
    }

    /** Shows the video at its position without playing it (a page resumed while paused). */
    public void startPaused() {
        setVisibility(VISIBLE);
        if (coverIv != null) {
            coverIv.setVisibility(GONE);
        }
        // Marks the video started and paused without calling start, so the next tap on a play
        // button resumes from the position updateProgress shows.
        started = true;
        paused = true;
        showPlayState(false);
        updateProgress();
    }

    /**
     * Returns to the initial look: player released, all three flags cleared, progress loop ended,
     * cover shown and controller hidden.
     */
    public void stopVideo() {
        stopPlayback();
        started = false;
        paused = false;
        preparing = false;
        removeCallbacks(progressTask);
        showPlayState(false);
        if (coverIv != null) {
            coverIv.setVisibility(VISIBLE);
        }
        if (controller != null) {
            controller.setVisibility(GONE);
        }
    }

    /** Shows the controller if hidden, hides it if shown. */
    public void toggleController(View view) {
        if (controller != null) {
            controller.setVisibility(controller.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a display size the normal VideoView measuring applies.
        if (displayWidth <= 0 || displayHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // getDefaultSize gives the offered size for AT_MOST and EXACTLY specs and the display size
        // for UNSPECIFIED.
        int width = getDefaultSize(displayWidth, widthMeasureSpec);
        int height = getDefaultSize(displayHeight, heightMeasureSpec);
        // Compares the ratios by cross-multiplying in long to avoid int overflow and shrinks the
        // side that is too long: a 1920x1080 video in 1080x1920 gives 1920*1920 > 1080*1080, so
        // height becomes 1080*1080/1920 = 607 and the view measures 1080x607.
        if ((long) displayWidth * height > (long) width * displayHeight) {
            height = (int) ((long) width * displayHeight / displayWidth);
        } else {
            width = (int) ((long) height * displayWidth / displayHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the progress loop so it no longer reposts to a detached view.
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }

    /**
     * The big button shows only while not playing and the small one is selected while playing; the
     * listener hears every call, even when the state did not change.
     */
    private void showPlayState(boolean playing) {
        if (bigPlayIv != null) {
            bigPlayIv.setVisibility(playing ? GONE : VISIBLE);
        }
        if (smallPlayIv != null) {
            smallPlayIv.setSelected(playing);
        }
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(playing);
        }
    }

    private void updateProgress() {
        int position = getCurrentPosition();
        if (currentTimeTv != null) {
            currentTimeTv.setText(formatTime(position));
        }
        if (progressBar != null) {
            progressBar.setProgress(position);
        }
    }

    private static String formatTime(int millis) {
        // Negative input counts as zero and minutes do not roll into hours, so 125400 ms gives
        // 02:05 and 3700000 ms gives 61:40.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
