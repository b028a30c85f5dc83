/*
 * Hosts an activity's content view and lets a ViewDragHelper drag it rightward from the left edge.
 * attachToActivity must run first: content stays null until then, and touch handling stays off
 * while it is. DragCallback reports drag progress to the listeners as a fraction of the width and,
 * on release, settles the content fully out or back to 0. computeScroll drives that settling frame
 * by frame, and reaching the full width fires onSwipeFinished.
 */
package com.syralia.cca.module.base.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so it can be dragged away from the left edge: released past a
 * third of the width (or flung) it slides out and the listeners hear onSwipeFinished, which
 * finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    /**
     * The threshold is a fraction of the width, so at 1080 px it is 360 px. The threshold event
     * uses >= but the release check uses >, so at exactly 360 px without a fling the content
     * settles back.
     */
    private static final float FINISH_THRESHOLD = 1 / 3f;

    /** Told of the swipe: a default for each callback, so listeners override the ones they need. */
    public interface SwipeListener {
        default void onScrollStateChange(int state, float scrollPercent) {
        }

        default void onEdgeTouch(int edgeFlag) {
        }

        default void onDragStarted(int edgeFlag) {
        }

        default void onScrollOverThreshold() {
        }

        default void onSwipeFinished() {
        }
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private View content;
    private boolean enableGesture = true;
    /**
     * Reset on each edge touch so that onScrollOverThreshold fires at most once per drag.
     */
    private boolean overThreshold;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the window's content root; it must leave the decor before
        // addView, since a view may have only one parent.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /** Slides the content out and finishes, as a completed swipe. */
    public void scrollToFinishActivity() {
        // There is nothing to slide before attachToActivity, so the finish is reported at once.
        if (content == null) {
            notifyFinished();
            return;
        }
        dragHelper.smoothSlideViewTo(content, getWidth(), 0);
        // The invalidate leads to computeScroll, which keeps the slide moving.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || content == null) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void notifyFinished() {
        // Iterates over a copy so that a listener may add listeners during the callback.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onSwipeFinished();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Always checks EDGE_LEFT, whatever setEdgeTrackingEnabled set; those flags only
            // decide which edges report onEdgeTouched.
            return child == content && dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            overThreshold = false;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onEdgeTouch(edgeFlags);
                listener.onDragStarted(edgeFlags);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the content between its start and the right edge: with width 1080, a left of
            // -20 becomes 0 and 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Guards against a zero width; a left of 540 out of 1080 gives 0.5.
            scrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            if (!overThreshold && scrollPercent >= FINISH_THRESHOLD) {
                overThreshold = true;
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onScrollOverThreshold();
                }
            }
            if (scrollPercent >= 1f) {
                notifyFinished();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Any rightward fling finishes even below the threshold: at 0.2 with xvel 500 the
            // content settles to the width, while at 0.3 with no velocity it goes back to 0.
            boolean finish = xvel > 0 || scrollPercent > FINISH_THRESHOLD;
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
