/*
 * Hosts content in its own overlay window and lets the user drag that window. The constructor
 * builds WindowManager.LayoutParams from the requested size and start position, and the add,
 * remove and update methods apply them through the application WindowManager. A touch that moves
 * past the touch slop is intercepted from the children, and each later move repositions the window
 * so the finger keeps its grab point. touchOffsetX and touchOffsetY first hold the start position
 * and are then overwritten with the grab offset on each press.
 */
package com.syralia.cca.comp.media.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.syralia.utils.ScreenUtil;

/**
 * 视频浮窗
 */
@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int initialWidth;
    private int initialHeight;
    private int touchOffsetX;
    private int touchOffsetY;
    private int downRawX;
    private int downRawY;

    public FloatView(@NonNull Context context, int touchOffsetX, int touchOffsetY) {
        this(context, 0, 0, touchOffsetX, touchOffsetY);
    }

    public FloatView(@NonNull Context context, int width, int height, int touchOffsetX, int touchOffsetY) {
        super(context);
        this.initialWidth = width;
        this.initialHeight = height;
        this.touchOffsetX = touchOffsetX;
        this.touchOffsetY = touchOffsetY;

        init();
    }

    private void init() {
        initLayoutParams();
    }

    private void initLayoutParams() {
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // Top-start gravity makes x and y offsets from the top-left corner, which the drag
        // arithmetic relies on.
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A size of 0 keeps WRAP_CONTENT, which is what the three-argument constructor always
        // uses.
        if (0 != initialWidth)
            layoutParams.width = initialWidth;
        if (0 != initialHeight)
            layoutParams.height = initialHeight;
        layoutParams.x = touchOffsetX;
        layoutParams.y = touchOffsetY;
    }

    /**
     * From KitKat on, returns true only when this call added the view. Below KitKat it also
     * returns true when a parent already exists, and false only if addView threw.
     */
    public boolean addToWindow() {
        if (null == windowManager) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isAttachedToWindow()) {
                windowManager.addView(this, layoutParams);
                return true;
            }
        } else {

            try {
                if (null == getParent()) {
                    windowManager.addView(this, layoutParams);
                }
                return true;
            } catch (Exception e) {

            }
        }

        return false;
    }

    /**
     * Mirrors addToWindow. It removes synchronously with removeViewImmediate, and from KitKat on
     * returns false when the view is not attached.
     */
    public boolean removeFromWindow() {
        if (null == windowManager) {
            return false;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isAttachedToWindow()) {
                windowManager.removeViewImmediate(this);
                return true;
            }
        } else {

            try {

                if (getParent() != null) {
                    windowManager.removeViewImmediate(this);
                }

                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Pushes the current layoutParams, for example after setWindowLayoutParam, which only edits
     * them; the view must already be in the window.
     */
    public void updateLayout() {
        windowManager.updateViewLayout(this, layoutParams);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean drag = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                touchOffsetX = (int) ev.getX();
                // Grab point inside the view. The status bar height is added to y so that
                // subtracting the offset from raw y in onTouchEvent also removes the bar.
                touchOffsetY = (int) (ev.getY() + ScreenUtil.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downRawX);
                float dy = Math.abs(ev.getRawY() - downRawY);
                // Movement past the slop on either axis counts as a drag; returning true takes the
                // gesture from the children and sends later moves to onTouchEvent.
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    drag = true;
                }
                break;
        }

        return drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int ownX = (int) event.getRawX();
                int ownY = (int) event.getRawY();
                // Keeps the grab point under the finger. A grab at (40, 30) with a 60 px status
                // bar gives offsets (40, 90), and a raw move to (500, 800) places the window at
                // (460, 710).
                layoutParams.x = ownX - touchOffsetX;
                layoutParams.y = ownY - touchOffsetY;
                windowManager.updateViewLayout(this, layoutParams);
                break;
        }
        return super.onTouchEvent(event);

    }

    public void setWindowLayoutParam(int width, int height, int x, int y) {
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = x;
        layoutParams.y = y;
    }
}
