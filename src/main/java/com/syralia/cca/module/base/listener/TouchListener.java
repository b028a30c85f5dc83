/*
 * Feeds each touch to a GestureDetector created on first use and maps its confirmed single tap and
 * its double tap to the two abstract callbacks.
 */
package com.syralia.cca.module.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a view's single and double taps apart (a single tap is told once no second tap follows).
 */
public abstract class TouchListener implements View.OnTouchListener {

    private GestureDetector detector;

    public abstract void onSingleTapped(View v, MotionEvent event);

    public abstract void onDoubleTapped(View v, MotionEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector == null) {
            // The detector is built on the first touch with that view's context. Its callbacks
            // keep that first view, so they report it even when later touches come from another
            // view.
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleTapped(v, e);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleTapped(v, e);
                    return true;
                }
            });
        }
        detector.onTouchEvent(event);
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
