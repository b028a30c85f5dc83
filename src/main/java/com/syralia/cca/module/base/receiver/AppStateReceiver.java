/*
 * Dispatches two app-defined broadcast actions to abstract hooks, so a subclass only says what
 * happens when the app comes to the foreground or goes to the background. The static helper
 * registers any receiver for exactly those two actions, and onReceive matches the incoming action
 * against the same constants. An action that matches neither is ignored.
 */
package com.syralia.cca.module.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public abstract class AppStateReceiver extends BroadcastReceiver {

    public static final String foregroundAction = "com.syralia.messager.action.APP_ON_FOREGROUND";
    public static final String backgroundAction = "com.syralia.messager.action.APP_ON_BACKGROUND";

    protected abstract void onAppForeground();

    protected abstract void onAppBackground();

    public static void registerAppStateReceiver(Context context, BroadcastReceiver receiver) {
         IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(foregroundAction);
        intentFilter.addAction(backgroundAction);
        // The app sends both actions to itself; from Android 14 a receiver must say it is not
        // exported.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a missing or empty action is dropped here, because switching on a null
        // string throws a NullPointerException.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // The constants can serve as case labels because they are compile-time constant strings.
        switch (intent.getAction()) {
            case foregroundAction:
                onAppForeground();
                break;
            case backgroundAction:
                onAppBackground();
                break;
            default:
                break;
        }
    }
}
