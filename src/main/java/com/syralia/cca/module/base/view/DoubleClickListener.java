/*
 * Turns two clicks on a view within 500 ms into one onDoubleClick call, without looking at touch
 * position. The first click records its time and starts a countdown. A second click compares
 * timestamps, fires the callback if the gap is under 500 ms, and clears the state either way. If
 * no second click comes, the countdown sets firstClickTime back to 0 after about 500 ms, so the
 * next click starts over.
 */
package com.syralia.cca.module.base.view;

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
public abstract class DoubleClickListener implements View.OnClickListener {

    private long firstClickTime = 0L;
    private long clickTime;

    private Disposable timer;

    private void startTimer() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }

        // Emits 0..500 once per millisecond, mapped to 500..0, so the value 0 arrives about 500 ms
        // after the first click; values are handled on the main thread, where click callbacks also
        // run.
        timer = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .take(501)
                .map(t -> 500 - t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (t == 0) {
                        firstClickTime = t;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (firstClickTime == 0) {
            firstClickTime = System.currentTimeMillis();
            startTimer();
        } else {
            clickTime = System.currentTimeMillis();
            // Example: a first click at 1000 ms and a second at 1300 ms give 300, below 500, so
            // onDoubleClick runs; a gap of 500 or more only resets.
            if ((clickTime - firstClickTime) < 500) {
                onDoubleClick(v);
            }
            firstClickTime = 0;
            if (timer != null) {
                timer.dispose();
                timer = null;
            }
        }
    }

    public abstract void onDoubleClick(View v);
}
