/*
 * Turns two-finger moves into integer zoom steps on a CameraController and reports gestures to a
 * CameraGestureListener. onTouchDown clears the baseline distance, and the first two-pointer move
 * records it. Each later move that changes the finger gap by at least the threshold steps the zoom
 * by one, clamps it between 0 and the engine's max zoom and sends it through setExposure.
 */
package com.syralia.media.core.camera

import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.sqrt

class PinchZoomDetector(private val engine: CameraController?) {

    /**
     * Change in finger gap, in pixels, needed before one zoom step is taken.
     */
    private val threshold = 15
    private var listener: CameraGestureListener? = null
    private var lastDistance = 0f
    private var zoomLevel = 0

    fun getListener(): CameraGestureListener? {
        return listener
    }

    fun onPointerMove(motionEvent: MotionEvent) {
        if (motionEvent.pointerCount != 2 || engine == null) {
            return
        }
        // A zero baseline marks a new gesture, so this move only records the starting gap.
        if (lastDistance <= 0) {
            lastDistance = distance(motionEvent)
            return
        }
        val newDistance = distance(motionEvent)
        if (abs(newDistance - lastDistance) < threshold) {
            return
        }
        // Each qualifying move takes one step however far the fingers moved, so a gap going from
        // 100 to 160 px still adds only 1; the baseline moves forward only when a step is taken.
        if (newDistance > lastDistance) {
            // 放大。
            zoomLevel++
        } else if (newDistance < lastDistance) {
            // 缩小。
            zoomLevel--
        } else {
            return
        }
        // The level is compared with the float maximum and then truncated, so with a maximum of
        // 4.5 a level of 5 becomes 4.
        val maxZoom = engine.getMaxZoom()
        if (zoomLevel > maxZoom) {
            zoomLevel = maxZoom.toInt()
        }
        if (zoomLevel < 0) {
            zoomLevel = 0
        }
        engine.setExposure(zoomLevel.toFloat())
        listener?.onScroll(zoomLevel.toFloat(), maxZoom)
        lastDistance = newDistance
    }

    /**
     * 用于获取手指所放的两点的距离。
     * event.getX(1)的1，意思是第二个手指(跟数组一样，从0开始计算)。
     */
    private fun distance(motionEvent: MotionEvent): Float {
        // Returns the straight-line gap between pointers 0 and 1.
        val x = motionEvent.getX(1) - motionEvent.getX(0)
        val y = (motionEvent.getY(1) - motionEvent.getY(0)).toDouble()
        return sqrt(x * x + y * y).toFloat()
    }

    /**
     * Reports onDoubleTap for every non-null up event; setZoomLevel passes null, so it never
     * triggers one.
     */
    fun onTouchUp(motionEvent: MotionEvent?) {
        if (motionEvent == null) {
            return
        }
        listener?.onDoubleTap()
    }

    fun onTouchDown(motionEvent: MotionEvent?) {
        lastDistance = 0f
        if (motionEvent == null || engine == null) {
            return
        }
        listener?.onScale(engine.getMaxZoom())
    }

    /**
     * Clears the gesture baseline and zoom, sends zoom 0 to the engine and reports onSingleTap.
     */
    fun reset() {
        lastDistance = 0f
        zoomLevel = 0
        engine?.setExposure(0f)
        listener?.onSingleTap()
    }

    fun setListener(listener: CameraGestureListener?) {
        this.listener = listener
    }

    /**
     * Fractional levels are truncated and not clamped here, e.g. 2.7 sets zoom 2.
     */
    fun setZoomLevel(level: Float) {
        zoomLevel = level.toInt()
        engine?.setExposure(zoomLevel.toFloat())
        onTouchUp(null)
    }
}
