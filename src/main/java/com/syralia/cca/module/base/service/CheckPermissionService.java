/*
 * Runs a background thread that checks every half second whether storage read permission is still
 * granted; if it is not, the top activity is sent to login and polling stops. Callers start it
 * with an action extra of ACTION_START, and the shared AtomicBoolean running keeps a second start
 * from spawning another thread. ACTION_STOP, onDestroy or a revoked permission clears that flag,
 * and the loop ends at its next check.
 */
package com.syralia.cca.module.base.service;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class CheckPermissionService extends Service implements Runnable {

    public static final int ACTION_START = 0;

    public static final int ACTION_STOP = -1;

    private Thread workerThread;

    private AtomicBoolean running = new AtomicBoolean(false);

    public static void startPermissionCheck(Activity activity, int action) {
        Intent intent = new Intent(activity, CheckPermissionService.class);
        intent.putExtra("action", action);
        activity.startService(intent);
    }

    public static void stopPermissionCheck(Activity activity) {
        Intent intent = new Intent(activity, CheckPermissionService.class);
        activity.stopService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A missing extra defaults to -1, which equals ACTION_STOP, so an intent without an action
        // stops the check.
        int action = intent.getIntExtra("action", -1);
        if (action == ACTION_START && !running.get()) {
            running.set(true);
            workerThread = new Thread(this);
            workerThread.start();
        }

        if (action == ACTION_STOP) {
            running.set(false);
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so polling does not resume by itself.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running.set(false);
        super.onDestroy();
    }

    @Override
    public void run() {
        // The thread is never interrupted, so clearing the flag ends the loop only after the
        // current sleep of up to 500 ms.
        while (running.get()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The flag is cleared even when no top activity exists, so a revoked permission
                // ends this run whether or not login was opened.
                if (BaseApplication.getTopActivity() != null) {
                    RouteNavigator.exitToLogin(BaseApplication.getTopActivity(), false);
                }
                running.set(false);
            }
        }
    }
}
