package com.syralia.cca.module.base.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A countdown on the main thread: the seconds left, once a second, from the start down to 0.
 */
public final class CountdownTimer {

    private CountdownTimer() {
    }

    public static Observable<Integer> countdown(int seconds) {
        int start = Math.max(0, seconds);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(start + 1)
                .map(tick -> start - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
