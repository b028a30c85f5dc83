/*
 * Detects a double tap from two ACTION_DOWN events within 500 ms, without checking coordinates,
 * and reports it through onDoubleTap. The first down stores its time and starts a countdown that
 * puts firstTouchTime back to 0 after about 500 ms. A second down fires the callback when the gap
 * is under 500 ms, then clears the time and disposes the countdown. All other actions are ignored.
 */
package com.syralia.cca.module.base.view;

import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 简单的不判坐标双击点击事件
 *
 */
@Deprecated
public abstract class DoubleTouchListener implements View.OnTouchListener {

    private long firstTouchTime = 0L;
    private long touchTime;

    private Disposable timer;

    private void startTimer() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }

        timer = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .take(501)
                .map(t -> 500 - t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Only the last emission is 0, so storing it returns the listener to the
                    // no-pending-tap state.
                    if (t == 0) {
                        firstTouchTime = t;
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstTouchTime == 0) {
                firstTouchTime = System.currentTimeMillis();
                startTimer();
            } else {
                touchTime = System.currentTimeMillis();
                if ((touchTime - firstTouchTime) < 500) {
                    onDoubleTap(v);
                }
                firstTouchTime = 0;
                if (timer != null) {
                    timer.dispose();
                    timer = null;
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }

    public abstract void onDoubleTap(View v);
}
