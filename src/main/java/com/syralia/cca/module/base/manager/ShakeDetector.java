/*
 * Turns accelerometer readings into shake callbacks: start registers this object for the default
 * accelerometer, and stop removes it. Each reading is scaled to g, and a magnitude above 2.5 g
 * reports a shake unless one was already reported within the last second.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone is shaken: the accelerometer reads well above gravity, at most
 * once a second. Listens only between start and stop.
 */
public class ShakeDetector implements SensorEventListener {

    /** Acceleration (in g) that counts as a shake. */
    private static final float SHAKE_THRESHOLD_G = 2.5f;
    /**
     * Shakes closer than this to the last reported one are ignored, so one shaking motion gives
     * one callback.
     */
    private static final long MIN_INTERVAL_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener listener;
    /**
     * Wall-clock time of the last reported shake; starting at 0 lets the first shake through.
     */
    private long lastShake;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
        // For example, values of 0, 9.81 and 24 give about 0, 1 and 2.45 g and a magnitude near
        // 2.64, which is above the threshold; a phone at rest reads about 1.
        double g = Math.sqrt(gx * gx + gy * gy + gz * gz);
        long now = System.currentTimeMillis();
        if (g > SHAKE_THRESHOLD_G && now - lastShake > MIN_INTERVAL_MS) {
            lastShake = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
