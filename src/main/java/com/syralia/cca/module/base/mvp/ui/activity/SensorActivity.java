/*
 * Turns the screen off while the proximity sensor reports the device as covered, by holding a
 * proximity screen-off wake lock, and reports changes through the onCovered, onUncovered and
 * onSensorStopped hooks. onResume registers the listener and creates the lock unless
 * isSensorSuspended() is true. onSensorChanged flips the covered flag and takes or releases the
 * lock. onPause unregisters the listener and, depending on isReleaseOnPause() and whether a cover
 * event took the lock, releases it. The covered and wakeLockHeld flags carry state between these
 * callbacks.
 */
package com.syralia.cca.module.base.mvp.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

/**
 * 监听距离传感器的Activity，被遮挡时通过WakeLock关闭屏幕
 *
 * @see SensorEvent
 */
public abstract class SensorActivity<P extends ListContract.BasePresenter2> extends BaseActivity<P> implements SensorEventListener {

    public boolean covered;
    private boolean wakeLockHeld = false;
    private Sensor lightSensor;
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private PowerManager powerManager;

    protected void registerSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Runs on every onResume, and onPause unregisters this listener, so the registrations stay
        // paired.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), 3);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Without a proximity sensor no wake lock is created, so a cover event can never take one.
        if (lightSensor == null) return;
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is created once and is not reference-counted, so a single release undoes any
        // number of acquires.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            wakeLock.setReferenceCounted(false);
        }

    }

    protected void handleUncovered() {
        // Back presses also go through here, so the screen is turned back on before leaving.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLockHeld = false;
        }
        Log.v(TAG, "onNotCovered: ");
        onUncovered();
    }

    @Override
    public void onBackPressed() {
        handleUncovered();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isSensorSuspended()) {
            return;
        }

        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
        // This reduces to !isReleaseOnPause() || !wakeLockHeld. Example: with isReleaseOnPause()
        // true and the lock taken by a cover event, the lock and the covered flag are kept and
        // onSensorStopped is not called.
        if (!isReleaseOnPause() || (isReleaseOnPause() && !wakeLockHeld)) {
            if (null != wakeLock && wakeLock.isHeld()) {
                wakeLock.release();
            }
            covered = false;

            onSensorStopped();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isSensorSuspended()) {
            return;
        }
        registerSensor();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 counts as covered, and any other distance, such as 5, as uncovered. A
            // reading that repeats the current state is ignored.
            boolean newCovered = event.values[0] == 0;
            if (this.covered == newCovered) {
                return;
            }
            this.covered = newCovered;
            // A covered reading while cover actions are disabled takes the else branch, so it
            // releases the lock and calls onUncovered.
            if (this.covered && this.isCoverActionEnabled()) {
                // If the lock is already held, onCovered is not called again.
                if (null != wakeLock && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                    wakeLockHeld = true;
                    Log.v(TAG, "onCovered: ");
                    onCovered();
                }
            } else {
                this.handleUncovered();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onUserLeaveHint() {
        // Reports a stop when the user leaves through navigation such as Home, apart from the
        // checks in onPause.
        super.onUserLeaveHint();
        onSensorStopped();
    }

    /*
     * 返回true时不监听传感器
     */
    public boolean isSensorSuspended() {
        // Both onPause and onResume read this value, so it should not change between them.
        return false;
    }

    public boolean isReleaseOnPause() {
        return true;
    }

    /**
     * 是否开启了遮挡事件，如：onCover、onUncover事件
     */
    public abstract boolean isCoverActionEnabled();

    public abstract void onCovered();

    public abstract void onUncovered();

    public abstract void onSensorStopped();

}
