package com.syralia.cca.module.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.syralia.cca.lib.base.event.EventCenter;

/**
 * While a feed page with videos is open, connectivity changes are posted as event 7002, on which
 * the video items reload once the network is back. Pages register when created and unregister
 * when destroyed; the receiver lives while at least one is open.
 */
public final class PageRegistrationManager {

    private static int pages;
    private static BroadcastReceiver receiver;

    private PageRegistrationManager() {
    }

    public static synchronized void register(Context context) {
        if (pages++ == 0) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    EventCenter.post(7002);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregister(Context context) {
        if (pages > 0 && --pages == 0 && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
