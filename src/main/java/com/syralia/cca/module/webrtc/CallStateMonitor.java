package com.syralia.cca.module.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.BaseApplication;

/**
 * Watches the phone's own calls while the call service lives, on a thread of its own: when a
 * phone call goes off-hook EventCenter gets code 31, when it ends (back to idle) code 35. The
 * call service turns those into its phone-call actions.
 */
public class CallStateMonitor {

    private final HandlerThread thread = new HandlerThread("CallStateMonitor");
    private final Handler handler;
    private PhoneStateListener listener;

    public CallStateMonitor() {
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(this::listen);
    }

    /** The handler hears anything that escapes the monitor's thread. */
    public void setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        thread.setUncaughtExceptionHandler(handler);
    }

    @SuppressWarnings("deprecation")
    private void listen() {
        TelephonyManager telephony = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return;
        }
        listener = new PhoneStateListener() {
            private int lastState = TelephonyManager.CALL_STATE_IDLE;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    EventCenter.post(31);
                } else if (state == TelephonyManager.CALL_STATE_IDLE && lastState != TelephonyManager.CALL_STATE_IDLE) {
                    EventCenter.post(35);
                }
                lastState = state;
            }
        };
        telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @SuppressWarnings("deprecation")
    public void release() {
        handler.post(() -> {
            if (listener != null) {
                TelephonyManager telephony = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony != null) {
                    telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
                }
                listener = null;
            }
        });
        thread.quitSafely();
    }
}
