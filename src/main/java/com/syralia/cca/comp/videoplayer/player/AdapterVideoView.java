/*
 * Adapts the VideoView base to the VideoPlayer interface by keeping one listener per callback kind
 * and forwarding the base-class callbacks to it, each with this view as the source. start and
 * replay begin a one-second progress poll on the main thread and a two-second timeout timer, and
 * resume restarts only the poll. The timeout is cancelled by pause, stopPlayback, detaching, or an
 * onInfo whose what is 3. The progress poll ends on detach, when no progress listener is set, or
 * when progress reaches 100 without looping. A seek position is recorded by seekTo and applied
 * again in onPrepared, then cleared.
 */
package com.syralia.cca.comp.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.player.VideoPlayer;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.player.listener.PlayStateListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * 适配 {@link VideoPlayerBase} 实现 {@link VideoPlayer}
 *
 * @param <P> 播放器基类
 */
public class AdapterVideoView<P extends VideoPlayerBase> extends VideoView<P> implements VideoPlayer {

    private static final String TAG = "AdapterVideoView";

    /**
     * Registered on attach and removed on detach, this forwards only onPlayStateChanged values to
     * the OnPlayerStateListener; onPlayerStateChanged is ignored.
     */
    private final PlayStateListener playStateListener = new PlayStateListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            if (playerStateListener != null) {
                playerStateListener.onPlayerStateChanged(playState);
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };

    /**
     * Both disposables are null when nothing is running; the stop methods dispose them and reset
     * them to null, so calling a stop method twice does nothing.
     */
    private Disposable progressDisposable;
    private Disposable timeoutDisposable;

    /**
     * 暂存记录播放定位
     */
    private int seekPosition;

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnProgressUpdatedListener progressListener;
    private OnTimeoutListener timeoutListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnPlayerStateListener playerStateListener;

    /**
     * Disposes any earlier poll first, so calling start, replay or resume more than once still
     * leaves a single poll running.
     */
    private void startProgressUpdates() {
        stopProgressUpdates();
        // The first tick arrives after one second, not immediately.
        progressDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // 暂停状态下不上报进度
                        return 4 != mCurrentPlayState;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        long duration = getDuration();
                        if (0 >= duration) {
                            // 播放器尚未准备好, 不用查询直接可以等待下一次轮询
                            return;
                        }
                        if (null != progressListener) {
                            // Played seconds round half-up. For example, at 65400 ms of 120000 ms
                            // the played value is 65.4, which becomes 65.
                            long playedSeconds = new BigDecimal(1.0f * getCurrentPosition() / 1000).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
                            // Remaining seconds round down, so 54600 ms left gives 54. Near the
                            // end, 119600 of 120000 gives 120 played and 0 remaining.
                            long remainSeconds = new BigDecimal(1.0f * (getDuration() - getCurrentPosition()) / 1000).setScale(0, BigDecimal.ROUND_DOWN).longValue();
                            // The percentage comes from the rounded seconds, not from raw
                            // milliseconds. Using 65 and 54 gives 6500 / 119 = 54.6, which rounds
                            // to 55; using 120 and 0 gives 100.
                            int progress = new BigDecimal(100.f * playedSeconds / (playedSeconds + remainSeconds)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                            progressListener.onProgressUpdated(AdapterVideoView.this, progress, playedSeconds, remainSeconds);
                            // Looping playback keeps polling past 100, and non-looping playback
                            // stops once the rounded values reach 100.
                            if (!mIsLooping && progress >= 100) {
                                stopProgressUpdates();
                            }
                        } else {
                            // With no progress listener the poll ends. Setting a listener later
                            // has no effect until start, replay or resume runs again.
                            stopProgressUpdates();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // In RxJava, an error ends the subscription, so after this log no more
                        // progress is reported until the poll is restarted.
                        Logger.error("进度计算出现错误: ", throwable);
                    }
                });
    }

    /**
     * A one-shot timer. Each call replaces any pending timer, so the two seconds are counted from
     * the latest start or replay.
     */
    private void startTimeout() {
        stopTimeout();
        timeoutDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Clears the finished timer's reference before notifying the listener.
                        stopTimeout();
                        if (null != timeoutListener) {
                            timeoutListener.onTimeout(AdapterVideoView.this);
                        }
                    }
                });
    }

    public AdapterVideoView(@NonNull Context context) {
        super(context);
    }

    public AdapterVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isPaused() {
        return 4 == mCurrentPlayState;
    }

    @Override
    public boolean isCompleted() {
        return 5 == mCurrentPlayState;
    }

    @Override
    public boolean isStarted() {
        return 3 == mCurrentPlayState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only while attached do play-state changes reach the OnPlayerStateListener.
        addPlayStateListener(playStateListener);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();

        if (null != completionListener) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both Rx subscriptions are disposed before the base detaches, so no tick or timeout fires
        // afterwards.
        stopTimeout();
        stopProgressUpdates();

        super.onDetachedFromWindow();

        removePlayStateListener(playStateListener);
    }

    @Override
    public void onError() {
        super.onError();

        if (null != errorListener) {
            // The base onError gives no codes, so the listener always receives 0 and 0.
            errorListener.onError(this, 0, 0);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);

        if (null != infoListener) {
            infoListener.onInfo(this, what, extra);
        }
        // 开始渲染画面后取消超时
        if (3 == what) {
            stopTimeout();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (null != preparedListener) {
            preparedListener.onPrepared(this);
        }
        // A recorded value of 0 means no pending seek, so a seek to position 0 is never reapplied
        // here.
        if (0 != seekPosition) {
            // Calls the base seekTo directly, bypassing the override that records the position,
            // then clears the stored value so it is applied only once.
            super.seekTo(seekPosition);
            seekPosition = 0;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        if (null != videoSizeListener) {
            videoSizeListener.onVideoSizeChanged(this, width, height);
        }
    }

    @Override
    public void pause() {
        super.pause();

        // Only the timeout is cancelled. The progress poll keeps running, but its filter drops
        // ticks while paused.
        stopTimeout();
    }

    @Override
    public void replay(boolean resetPosition) {
        super.replay(resetPosition);

        // Replay restarts both the progress poll and the timeout, like start.
        startProgressUpdates();
        startTimeout();
    }

    @Override
    public void resume() {
        super.resume();

        // Resume restarts progress only, so no timeout is armed after a pause.
        startProgressUpdates();
    }

    @Override
    public void seekTo(int msec) {
        // 记录播放到的位置
        seekPosition = msec;
        // The value stays stored until the next onPrepared, so a seek made before preparation is
        // applied once the player is prepared.
        super.seekTo(msec);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        playerStateListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnProgressUpdatedListener(OnProgressUpdatedListener listener) {
        progressListener = listener;
    }

    @Override
    public void setOnTimeoutListener(OnTimeoutListener listener) {
        timeoutListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public void setScaleType(int type) {
        setScreenScaleType(type);
    }

    @Override
    public void setVideoURI(Uri uri) {
        // The URI is passed on as its string form.
        setUrl(uri.toString());
    }

    @Override
    public void start() {
        super.start();

        startProgressUpdates();
        startTimeout();
    }

    @Override
    public void stopPlayback() {
        // Only the timeout is cancelled here before the base stops playback.
        stopTimeout();

        super.stopPlayback();
    }

    /**
     * Public so callers can end progress reporting themselves.
     */
    public void stopProgressUpdates() {
        if (null != progressDisposable) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    public void stopTimeout() {
        if (null != timeoutDisposable) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

}
