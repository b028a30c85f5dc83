/*
 * Hands an Envelope to background processing through a broadcast. sendEnvelope puts it in a
 * "CONTENT" extra of an explicit broadcast to this receiver. onReceive calls goAsync, runs
 * DispatchTask on a thread pool, and starts a watcher thread that waits up to 10 seconds for the
 * task. DispatchTask passes the envelope to the chat, group and friend handlers in that order and
 * finishes the broadcast in onPostExecute. On timeout, the watcher finishes the broadcast early.
 */
package com.syralia.cca.comp.remote.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.util.ChatMessageHandler;
import com.syralia.cca.comp.remote.util.FriendNoticeHandler;
import com.syralia.cca.comp.remote.util.GroupMessageNotifier;
import com.syralia.cca.lib.base.logging.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MessageDispatchReceiver extends BroadcastReceiver {
    private static final String TAG = "MessageDispatchReceiver";

    /**
     * The "CONTENT" key must match the key DispatchTask reads, or the task sees a null envelope
     * and does nothing.
     */
    public static void sendEnvelope(Context context, Envelope envelope) {
        Intent intent = new Intent(context, MessageDispatchReceiver.class);
        intent.putExtra("CONTENT", envelope);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        // goAsync keeps the broadcast open after onReceive returns, and the PendingResult must be
        // finished or the system still treats the broadcast as running.
        final PendingResult pendingResult = goAsync();
        final DispatchTask task = new DispatchTask(pendingResult, intent);
        // Each broadcast gets a new cached thread pool for its task.
        task.executeOnExecutor(Executors.newCachedThreadPool());

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On timeout the PendingResult is finished here but the task is not cancelled,
                    // so it keeps running and later reaches onPostExecute.
                    task.get(10, TimeUnit.SECONDS);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    Logger.error("广播的后台线程执行超时：", e.getCause());
                    pendingResult.finish();
                }
            }
        }).start();

    }

    private static class DispatchTask extends AsyncTask<Void, Integer, Void> {
        private final PendingResult pendingResult;
        private final Intent intent;

        public DispatchTask(PendingResult pendingResult, Intent intent) {
            this.pendingResult = pendingResult;
            this.intent = intent;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "doInBackground: ");
            // A missing extra yields null, which skips all three handlers, but onPostExecute still
            // finishes the broadcast.
            Envelope envelope = intent.getParcelableExtra("CONTENT");
            if (envelope != null) {
                ChatMessageHandler.getInstance().onEnvelopeReceived(envelope);

                GroupMessageNotifier.getInstance().onEnvelopeReceived(envelope);

                FriendNoticeHandler.getInstance().onEnvelopeReceived(envelope);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d(TAG, "onPostExecute: ");
            super.onPostExecute(aVoid);
            // The catch covers the case where the watcher thread already finished the result after
            // the 10-second timeout.
            try {
                pendingResult.finish();
            } catch (IllegalStateException e) {
                Logger.error("广播已关闭：", e.getCause());
            }
        }
    }
}
