/*
 * Lets a row be dragged sideways by scrolling the whole layout: the content child moves out and
 * the menu children placed past its right edge move in. onInterceptTouchEvent leaves taps to the
 * children and takes over the gesture once horizontal travel from the down point exceeds the touch
 * slop. onTouchEvent then limits scrollX to the menus' total width and snaps fully open or closed
 * on release. downX, lastX and dragging are shared by both handlers and reset on every
 * ACTION_DOWN.
 */
package com.syralia.cca.module.base.view.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid
 * out past its right edge, shown by swiping left; where right swipe is allowed the row also
 * slides right by the same width. A swipe past half the menus' width stays open on release,
 * otherwise it closes.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final int touchSlop;
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int rightEdge = width;
        // Places the menus side by side past the right edge: at width 1080 with menus 200 and 150
        // wide, they span 1080–1280 and 1280–1430.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int menuWidth = menu.getMeasuredWidth();
            menu.layout(rightEdge, 0, rightEdge + menuWidth, menu.getMeasuredHeight());
            rightEdge += menuWidth;
        }
    }

    /**
     * Sum of the menu widths, 350 in that example; it is also the scroll distance of a fully open
     * row.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // Once this returns true, the gesture's later events go to onTouchEvent and the children
        // receive ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A positive scrollX shows the menus on the right and a negative one slides the
                // row right; a disabled direction is held at 0, e.g. the range is 0..350 when only
                // left swipe is on.
                int min = canRightSwipe ? -menuWidth() : 0;
                int max = canLeftSwipe ? menuWidth() : 0;
                // A finger moving left raises scrollX by the distance it moved.
                int target = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(min, Math.min(max, target)), 0);
                lastX = event.getX();
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int open = menuWidth();
                // Snaps at half the width: with 350px of menus, 200 opens to 350, -200 opens to
                // -350, and 150 closes.
                if (Math.abs(getScrollX()) > open / 2) {
                    scrollTo(getScrollX() > 0 ? open : -open, 0);
                } else {
                    scrollTo(0, 0);
                }
                // A copy is handed on so the original event is not changed; turning it into
                // ACTION_CANCEL after a drag stops the base class from treating the release as a
                // click.
                MotionEvent forward = MotionEvent.obtain(event);
                if (dragging) {
                    forward.setAction(MotionEvent.ACTION_CANCEL);
                }
                super.onTouchEvent(forward);
                forward.recycle();
                dragging = false;
                return true;
            default:
                // On ACTION_DOWN this returns false unless the base class consumes the event, and
                // in that case no later events of the gesture reach this view.
                return super.onTouchEvent(event) || dragging;
        }
    }
}
