/*
 * Keeps a periodic wake-up check of the push service using one-shot alarms that re-arm themselves.
 * scheduleAlarm sets an elapsed-realtime alarm aimed at this receiver. onReceive asks
 * PushServiceManager to check status and then schedules the next alarm, so the chain runs only
 * after one outside call to scheduleAlarm starts it.
 */
package com.syralia.cca.comp.remote.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;

import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;

public class DetectPushStatusAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "DetectPushStatusAlarmReceiver";

    /**
     * 1000 * 30 = 30,000 ms, so each check fires 30 seconds after the previous alarm was
     * scheduled.
     */
    public static final long INTERVAL_MILLIS = 1000 * 30;

    /**
     * 设置检测闹钟
     *
     * @param context context
     */
    public static void scheduleAlarm(Context context) {

        // 获取AlarmManager系统服务
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent am = new Intent(context, DetectPushStatusAlarmReceiver.class);

        // The same explicit intent and request code 0 give a matching PendingIntent each time, so
        // a new alarm replaces the pending one instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, am, 0);

        // 触发的起始时间
        long triggerAtTime = SystemClock.elapsedRealtime();

        // From API 23 setAndAllowWhileIdle lets the alarm fire during Doze idle; older versions
        // use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + INTERVAL_MILLIS, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + INTERVAL_MILLIS, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.info("[Check Status]触发场景：定时检测");
            PushServiceManager.getInstance().checkStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This runs after the catch, so the next alarm is armed even when checkStatus throws
        // RemoteException.
        scheduleAlarm(BaseApplication.getAppContext());
    }
}
