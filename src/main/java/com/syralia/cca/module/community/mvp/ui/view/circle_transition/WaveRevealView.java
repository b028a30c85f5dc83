/*
 * Draws a filled circle that grows out from, or shrinks back to, a given point, and reports state
 * changes to an optional listener. reveal sets the center, measures the radius that reaches the
 * farthest corner and animates currentRadius between zero and that radius; every frame goes
 * through setCurrentRadius, which redraws. State moves from initial to animating to finished, and
 * once a growing reveal finishes, onDraw paints the whole view instead of the circle.
 */
package com.syralia.cca.module.community.mvp.ui.view.circle_transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class WaveRevealView extends View {

    public static final int STATE_INITIAL = 0;
    public static final int STATE_ANIMATING = 1;
    public static final int STATE_FINISHED = 3;
    private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Static, so setFILL_TIME changes the duration for every instance, taking effect on the next
     * reveal.
     */
    private static int fillTime = 400;
    private int state = STATE_INITIAL;
    private Paint fillPaint;
    private int centerX;
    private int centerY;
    private int currentRadius;
    private OnStateChangeListener stateListener;
    private ObjectAnimator animator;
    /**
     * True when the last reveal shrank; onDraw reads it to decide whether the finished frame is a
     * full rectangle.
     */
    private boolean collapsed;

    public WaveRevealView(Context context) {
        super(context);
        initPaint();
    }

    public WaveRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WaveRevealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void setState(int state) {
        // Repeated states are ignored, so calling reveal while already animating sends no second
        // notification.
        if (this.state == state) {
            return;
        }

        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    // Distance from the center to the farthest corner, plus a small margin
    private int computeMaxRadius(int[] center) {
        int cX = center[0];
        int cY = center[1];
        int height = getHeight();

        // Example: center (100, 50) in a 400x300 view gives 300 and 250, hypot 390.5, cast to 390,
        // plus 10 = 400.
        int leftX = Math.max(cX, getWidth() - cX);
        int topY = Math.max(cY, height - cY);

        return (int) Math.hypot(leftX, topY) + 10;
    }

    private void initPaint() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void reveal(int[] center, boolean isExpand) {
        setState(STATE_ANIMATING);

        centerX = center[0];
        centerY = center[1];
        collapsed = !isExpand;

        final int maxRadius = computeMaxRadius(center);
        if (isExpand) {
            currentRadius = 0;
            // The name "currentRadius" makes ObjectAnimator call setCurrentRadius every frame, so
            // that setter must keep its name and int parameter.
            animator = ObjectAnimator.ofInt(WaveRevealView.this, "currentRadius", 0, maxRadius);
        } else {
            currentRadius = maxRadius;
            animator = ObjectAnimator.ofInt(WaveRevealView.this, "currentRadius", maxRadius, 0);
        }

        animator.setInterpolator(interpolator);
        animator.setDuration(fillTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reached in both directions; only onDraw tells expand from collapse, through
                // collapsed.
                setState(STATE_FINISHED);
            }
        });

        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once finished, the whole view is filled unless the last reveal collapsed.
        if (state == STATE_FINISHED && !collapsed) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else {
            // Used while animating and after a collapse, where the radius has reached 0 and the
            // circle vanishes.
            canvas.drawCircle(centerX, centerY, currentRadius, fillPaint);
        }
    }

    public void setCurrentRadius(int radius) {
        currentRadius = radius;
        invalidate();
    }

    public void setFILL_TIME(int time) {
        fillTime = time;
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setToFinishedFrame() {
        // Skips the animation: clearing collapsed and forcing the finished state make onDraw fill
        // the whole view.
        collapsed = false;
        setState(STATE_FINISHED);
        invalidate();
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }
}
