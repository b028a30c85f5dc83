/*
 * Tracks device orientation and ambient light and pushes the results into a CameraController. The
 * constructor registers at once: with the default flag it creates an OrientationEventListener that
 * stays idle until enableOrientation, and any other flag registers the raw orientation sensor
 * instead. If the device has a light sensor, it is always registered too. Each orientation update
 * sets the screen and device rotation fields, sends a preview rotation code from 0 to 3 and the
 * screen rotation to the engine, and light readings go to the engine's setZoom.
 */
package com.syralia.media.core.camera

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.OrientationEventListener

/**
 *@Desc : 方向传感器.
 */
class OrientationSensor(
    context: Context,
    private val engine: CameraController?,
    private val useSensorFlag: Int = Sensor.REPORTING_MODE_CONTINUOUS
) {

    private var sensorManager: SensorManager? = null

    /**
     * 回调屏幕方向和设备方向。
     */
    private var listener: ((screenRotation: Int, deviceRotation: Int) -> Unit)? = null

    private var orientationListener: OrientationEventListener? = null
    /**
     * Degrees 0, 90, 180 or 270 as chosen by the latest update; both stay 0 until the first
     * update.
     */
    private var screenRotation = 0
    private var deviceRotation = 0

    /**
     * 监听方向传感器和光线传感器。
     */
    private val sensorListener = object : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        // Orientation sensor events arrive only when registerSensors took the raw sensor branch;
        // light events arrive whenever a light sensor exists, with values[0] as the level in lux.
        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                // 方向传感器。
                Sensor.TYPE_ORIENTATION -> {
                    updateAcceleration(event)
                }
                // 光传感器。
                Sensor.TYPE_LIGHT -> {
                    updateLight(event.values[0])
                }
                else -> {
                }
            }
        }
    }

    init {
        registerSensors(context)
    }

    private fun registerSensors(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 方向传感器。
        val sensorAccel = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // The default flag selects the OrientationEventListener; the raw sensor is used only for
        // another flag, and a device without one falls back to the listener as well.
        if (useSensorFlag != Sensor.REPORTING_MODE_CONTINUOUS && sensorAccel != null) {
            // 使用方向传感器的监听。
            sensorManager?.registerListener(
                sensorListener,
                sensorAccel,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        } else {
            // 使用系统的传感器Orientation回调。
            startOrientationListener(context)
        }
        // 5 is not one of the SENSOR_DELAY constants, so SensorManager takes it as a sampling
        // period in microseconds.
        val sensorLight = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
        if (sensorLight != null) {
            sensorManager?.registerListener(
                sensorListener,
                sensorLight,
                5
            )
        }
    }

    /**
     * The listener is only created here; enableOrientation must be called before callbacks start.
     */
    private fun startOrientationListener(context: Context) {
        orientationListener = object : OrientationEventListener(
            context,
            SensorManager.SENSOR_DELAY_NORMAL
        ) {
            // An unknown orientation returns before anything changes. Angles 0 to 9 and 351 to 359
            // count as upright, and 81 to 99, 171 to 189 and 261 to 279 as the other three; an
            // angle such as 45 matches none, so the previous rotations are kept but still re-sent.
            // For example, 265 sets screen 270, device 0 and, on the back camera, preview code 1.
            override fun onOrientationChanged(i: Int) {
                if (i == ORIENTATION_UNKNOWN) {
                    return
                }
                // 根据角度区间判断屏幕方向。
                when {
                    i !in 10..350 -> {
                        setScreenRotation(0)
                        setDeviceRotation(90)
                        engine?.setPreviewRotation(0)
                    }
                    i in 81..99 -> {
                        setScreenRotation(90)
                        setDeviceRotation(180)
                        if (engine?.getCameraType() == CameraType.BACK) {
                            engine?.setPreviewRotation(3)
                        } else {
                            engine?.setPreviewRotation(1)
                        }
                    }
                    i in 171..189 -> {
                        setScreenRotation(180)
                        setDeviceRotation(270)
                        engine?.setPreviewRotation(2)
                    }
                    i in 261..279 -> {
                        setScreenRotation(270)
                        setDeviceRotation(0)
                        if (engine?.getCameraType() == CameraType.BACK) {
                            engine?.setPreviewRotation(1)
                        } else {
                            engine?.setPreviewRotation(3)
                        }
                    }
                    else -> {
                    }
                }
                // The engine stores this screen rotation in degrees as its display rotation.
                engine?.setJpegQuality(getScreenRotation())
                listener?.invoke(screenRotation, deviceRotation)
            }
        }
    }

    /**
     * 更新环境光亮度。
     */
    private fun updateLight(light: Float) {
        // The engine keeps this lux value as the light level for AUTO flash.
        engine?.setZoom(light)
    }

    /**
     * 根据方向传感器的数据更新屏幕方向。
     */
    private fun updateAcceleration(event: SensorEvent) {
        // Reads pitch (values[1]) and roll (values[2]) of the orientation sensor. Roll beyond ±55
        // takes priority, so z 60 with y 70 gives screen 90; only when roll is within ±55 does
        // pitch above 60 give 180, and otherwise the device counts as upright.
        val values = event.values
        val x = values[0]
        val z = values[2]
        val y = values[1]

        if (z > 55) {
            screenRotation = 90
            deviceRotation = 180
            if (engine?.getCameraType() == CameraType.BACK) {
                engine?.setPreviewRotation(1)
            } else {
                engine?.setPreviewRotation(3)
            }
        } else if (z < -55) {
            screenRotation = 270
            deviceRotation = 0
            if (engine?.getCameraType() == CameraType.BACK) {
                engine.setPreviewRotation(3)
            } else {
                engine?.setPreviewRotation(1)
            }
        } else if (y > 60) {
            screenRotation = 180
            deviceRotation = 270
            engine?.setPreviewRotation(2)
        } else {
            screenRotation = 0
            deviceRotation = 90
            engine?.setPreviewRotation(0)
        }
        engine?.setJpegQuality(screenRotation)
    }

    /**
     * Removes the light and raw orientation registrations; the OrientationEventListener is
     * separate and is stopped by disableOrientation.
     */
    fun unregisterSensors() {
        sensorManager?.unregisterListener(sensorListener)
    }

    fun getDeviceRotation(): Int = deviceRotation
    fun getListener(): ((Int, Int) -> Unit)? = listener
    fun getScreenRotation(): Int = screenRotation
    fun disableOrientation() {
        orientationListener?.disable()
    }

    /**
     * Does nothing when the raw sensor branch was chosen at construction, because no event
     * listener exists then, or when the device cannot detect orientation.
     */
    fun enableOrientation() {
        if (orientationListener != null && orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        }
    }

    fun setDeviceRotation(deviceRotation: Int) {
        this.deviceRotation = deviceRotation
    }

    fun setListener(listener: ((Int, Int) -> Unit)?) {
        this.listener = listener
    }

    fun setScreenRotation(screenRotation: Int) {
        this.screenRotation = screenRotation
    }
}
