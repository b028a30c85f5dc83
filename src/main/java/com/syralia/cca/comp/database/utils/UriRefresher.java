/*
 * Coalesces change notifications for one content URI. requestRefresh sets a pending flag and
 * starts a background thread if none is alive. The thread wakes every 50 ms and, when the flag is
 * set, clears it and calls notifyChange on the URI. Any number of requests within one interval
 * therefore give one notification. The two nested subclasses are lazily created singletons bound
 * to the message list and message provider URIs.
 */
package com.syralia.cca.comp.database.utils;

import android.content.Context;
import android.net.Uri;

import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.lib.base.logging.Logger;

public class UriRefresher {

    /**
     * The polling loop has no exit, so once started the thread stays alive, and the isAlive check
     * keeps a second one from starting.
     */
    private volatile Thread refreshThread;

    /**
     * requestRefresh sets this under the lock and the poller thread clears it. volatile lets each
     * side see the other's writes.
     */
    private volatile boolean pending;

    private Context context;

    private Uri uri;

    private UriRefresher(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * 请求刷新
     */
    public synchronized void requestRefresh() {
        Logger.debug("等待刷新:" + uri);
        // A request made while one is still pending needs nothing more, because the poller sends a
        // single notification for both.
        if (pending) {
            return;
        }

        pending = true;

        if (refreshThread != null && refreshThread.isAlive()) {
            return;
        }

        refreshThread = new Thread(() -> {
            while (true) {
                try {
                    // An interrupt is only logged, and the loop keeps polling.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!pending) {
                    continue;
                }
                Logger.debug("开始刷新:" + uri);
                // Clearing the flag before notifying lets the next request through, including one
                // made during the notify.
                pending = false;
                if (context != null && uri != null) {
                    context.getContentResolver().notifyChange(uri, null);
                }
            }
        });

        refreshThread.start();
    }

    public static class MessageListRefresher extends UriRefresher {

        private static volatile MessageListRefresher instance;

        private MessageListRefresher(Context context) {
            super(context, DatabaseProviders.MessageListProvider.CONTENT_URI);
        }

        /**
         * The first caller's context is kept for the life of the singleton, and contexts passed in
         * later calls are ignored.
         */
        public static MessageListRefresher getInstance(Context context) {
            if (instance == null) {
                synchronized (MessageListRefresher.class) {
                    if (instance == null) {
                        instance = new MessageListRefresher(context);
                    }
                }
            }

            return instance;
        }
    }

    public static class MessageRefresher extends UriRefresher {

        private static volatile MessageRefresher instance;

        private MessageRefresher(Context context) {
            super(context, DatabaseProviders.MessageProvider.CONTENT_URI);
        }

        /**
         * As with the list refresher, only the context passed on first creation is kept.
         */
        public static MessageRefresher getInstance(Context context) {
            if (instance == null) {
                synchronized (MessageRefresher.class) {
                    if (instance == null) {
                        instance = new MessageRefresher(context);
                    }
                }
            }

            return instance;
        }
    }

}
