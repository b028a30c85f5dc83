/*
 * A gesture listener whose only override, onDown, defers to the base class, so it behaves like the
 * default listener.
 */
package com.syralia.media.ui.view.frag

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener internal constructor() : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent?): Boolean {
        return super.onDown(e)
    }
}
