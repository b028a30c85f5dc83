/*
 * Runs the same three-handler envelope dispatch as MessageDispatchReceiver, but inside a service,
 * and inherits the background-only notification from KeepForegroundService. startDispatch sends
 * the envelope in a "CONTENT" extra, starting a foreground service on Android O and later while
 * the app is in the background. onStartCommand queues a DispatchRunnable on a fixed-size pool. The
 * runnable hands the envelope to the chat, group and friend handlers at background priority.
 */
package com.syralia.cca.comp.remote.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.util.ChatMessageHandler;
import com.syralia.cca.comp.remote.util.FriendNoticeHandler;
import com.syralia.cca.comp.remote.util.GroupMessageNotifier;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.module.base.BaseApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public class MessageDispatchService extends KeepForegroundService {

    private static final int NOTIFICATION_ID = 1;

    /**
     * Core and maximum sizes are both set to this value, so the pool is fixed, for example at 8
     * threads on an 8-processor device.
     */
    private static int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();

    private ThreadPoolExecutor executor;
    private BlockingQueue<Runnable> taskQueue;

    public static void startDispatch(Context context, Envelope envelope) {
        Intent intent = new Intent(context, MessageDispatchService.class);
        intent.putExtra("CONTENT", envelope);

        // 应用不在前台时以前台服务方式启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppForegroundUtils.isAppForeground(BaseApplication.getAppContext())) {
            // The start action clears stopRequested in the base class, so its onStartCommand can
            // call startForeground, which a service started with startForegroundService must do
            // soon after starting.
            intent.setAction(START_FOREGROUND_ACTION);
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public Class getServiceClass() {
        return MessageDispatchService.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskQueue = new LinkedBlockingDeque<>();
        // The deque is unbounded, so execute never rejects for lack of space and no thread beyond
        // the core is created, leaving the 1-second keep-alive with nothing to act on.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 1, TimeUnit.SECONDS, taskQueue);
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued runnables finish but refuses new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes on a restart, or a missing extra queues nothing,
        // but the base notification logic still runs.
        Envelope envelope = intent != null ? (Envelope) intent.getParcelableExtra("CONTENT") : null;
        if (envelope != null) {
            executor.execute(new DispatchRunnable(envelope));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class DispatchRunnable implements Runnable {
        private Envelope envelope;

        public DispatchRunnable(Envelope envelope) {
            this.envelope = envelope;
        }

        @Override
        public void run() {
            // Lowers each pool thread to background priority before the handlers run.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            ChatMessageHandler.getInstance().onEnvelopeReceived(envelope);

            GroupMessageNotifier.getInstance().onEnvelopeReceived(envelope);

            FriendNoticeHandler.getInstance().onEnvelopeReceived(envelope);
        }
    }

    @Override
    public int getNotificationId() {
        // 1 * 12138 gives 12138, the same id MessagePushService returns, so both services post
        // into one notification slot.
        return NOTIFICATION_ID * 12138;
    }
}
