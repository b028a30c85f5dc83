/*
 * Keeps a parent from taking over drags that run along this layout's configured axis. On down it
 * records the touch point and clears the dragging flag; on move it decides, against the system
 * touch slop, whether the gesture runs mainly along the axis and tells the parent whether it may
 * intercept; up and cancel release the parent again. The layout itself intercepts only as the
 * FrameLayout default does.
 */
package com.syralia.cca.module.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.base.R;

public class FixDragLayout extends FrameLayout {

    private static final int ORIENTATION_HORIZONTAL = 0;
    private static final int ORIENTATION_VERTICAL = 1;

    private float downX = 0;
    private float downY = 0;

    private boolean dragging = false;

    /**
     * The field initialiser runs after the FrameLayout constructor, so getContext is already
     * available.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    private int orientation = ORIENTATION_HORIZONTAL;


    public FixDragLayout(@NonNull Context context) {
        this(context, null);
    }

    public FixDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public FixDragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_FixDragLayout);
        // Reads android:orientation, where the platform uses 0 for horizontal and 1 for vertical;
        // any other value leaves dragging false.
        orientation = a.getInt(R.styleable.base_FixDragLayout_android_orientation, ORIENTATION_HORIZONTAL);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The raw action is compared, so actions for extra pointers match no case and change
        // nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture qualifies it stays claimed until the next down, up or cancel,
                // even if it later turns off axis.
                if (!dragging) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);

                    if (orientation == ORIENTATION_HORIZONTAL) {
                        // With touchSlop 8, dx 12 and dy 5 qualify as horizontal; dx 12 with dy 15
                        // do not.
                        dragging = dx > touchSlop && dx > dy;
                    } else if (orientation == ORIENTATION_VERTICAL) {
                        dragging = dy > touchSlop && dy > dx;
                    }
                }
                // Sent on every move, including false, so the parent can still intercept a gesture
                // that has not qualified.
                getParent().requestDisallowInterceptTouchEvent(dragging);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
