/*
 * Logs each connectivity-change broadcast it receives at debug level; register subscribes a
 * receiver for CONNECTIVITY_ACTION on the given context, and subclasses override onReceive for
 * their own handling.
 */
package com.syralia.cca.lib.network.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.syralia.cca.lib.base.logging.Logger;

/**
 * Receives connectivity changes; subclasses react in onReceive.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    public static void register(Context context, NetWorkStateReceiver receiver) {
        // The receiver stays registered until it is unregistered from the same context.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("network state changed: " + intent.getAction());
    }
}
