package com.syralia.cca.comp.qrcode.capture;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Keeps an idle scan screen from holding the camera for ever: while it is resumed and nothing
 * has been scanned for five minutes, the screen is closed. A scan result restarts the count.
 */
public class CapturePresenter {

    private static final long INACTIVITY_MINUTES = 5L;

    private final Activity activity;
    private Disposable inactivityTimer;

    public CapturePresenter(Activity activity) {
        this.activity = activity;
    }

    public void resume() {
        startTimer();
    }

    public void pause() {
        cancelTimer();
    }

    /**
     * A code was read: scanning stops until the preview restarts, and the idle count begins anew.
     */
    public void stopScanning() {
        startTimer();
    }

    public void release() {
        cancelTimer();
    }

    private void startTimer() {
        cancelTimer();
        inactivityTimer = Observable.timer(INACTIVITY_MINUTES, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> activity.finish());
    }

    private void cancelTimer() {
        if (inactivityTimer != null) {
            inactivityTimer.dispose();
            inactivityTimer = null;
        }
    }
}
