/*
 * Each gesture runs through onTouch. ACTION_DOWN records the start point and, for a DragCallback,
 * schedules a long press on a main-looper Handler. A move past the slop cancels the long press and
 * turns the gesture into a drag. ACTION_UP also cancels the long press and reports a tap only if
 * neither a drag nor a long press happened. The fields carry one gesture's state between events,
 * and lastClickTime carries the previous tap across gestures.
 */
package com.syralia.cca.module.webrtc.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells taps from drags on a view of the call screens. A ClickCallback hears taps; a DragCallback
 * also hears touch down/up, the view's new bounds while it is dragged, long presses and double
 * taps. A move shorter than the click slop still counts as a tap.
 */
public class ClickTouchListener implements View.OnTouchListener {

    public interface ClickCallback {
        void onClick(View v);
    }

    public interface DragCallback extends ClickCallback {
        void onTouchDown(View v);

        void onDrag(View v, int l, int t, int r, int b);

        void onTouchUp(View v);

        void onLongClick(View v);

        void onDoubleClick(View v);
    }

    private final ClickCallback clickCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Distance in raw screen pixels that either axis may stray from the down point before the
     * gesture becomes a drag.
     */
    private int clickSlop = 10;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private boolean longPressed;
    private long lastClickTime;
    private Runnable longPress;

    public ClickTouchListener(ClickCallback callback) {
        this.clickCallback = callback;
    }

    public void setClickSlop(int clickSlop) {
        this.clickSlop = clickSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        DragCallback drag = clickCallback instanceof DragCallback ? (DragCallback) clickCallback : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                longPressed = false;
                if (drag != null) {
                    drag.onTouchDown(v);
                    longPress = () -> {
                        longPressed = true;
                        drag.onLongClick(v);
                    };
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the last event, so slow creep past the
                // slop still turns into a drag.
                if (Math.abs(event.getRawX() - downX) > clickSlop || Math.abs(event.getRawY() - downY) > clickSlop) {
                    moved = true;
                    handler.removeCallbacks(longPress);
                }
                if (moved && drag != null) {
                    int dx = (int) (event.getRawX() - lastX);
                    int dy = (int) (event.getRawY() - lastY);
                    // This only reports bounds; moving the view is the callback's job. For
                    // example, left 100, last raw x 200 and now 215 give dx 15 and a reported left
                    // of 115.
                    drag.onDrag(v, v.getLeft() + dx, v.getTop() + dy, v.getRight() + dx, v.getBottom() + dy);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                if (drag != null) {
                    drag.onTouchUp(v);
                }
                // A long press that already fired swallows the release, so it never also counts as
                // a tap.
                if (!moved && !longPressed) {
                    long now = event.getEventTime();
                    // With a 300 ms timeout, taps at 1000 and 1200 ms give a double click;
                    // lastClickTime then resets, so a third tap at 1400 is a single click. A plain
                    // ClickCallback always gets onClick.
                    if (drag != null && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        lastClickTime = 0;
                        drag.onDoubleClick(v);
                    } else {
                        lastClickTime = now;
                        clickCallback.onClick(v);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                return true;
            default:
                return false;
        }
    }
}
