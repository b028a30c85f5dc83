/*
 * Draws a spinner of twelve round-capped spokes whose opacity rises around the circle, turning one
 * spoke step per frame. A repeating ValueAnimator sets frame, and onDraw rotates the whole pattern
 * by frame times 30 degrees. The animator starts when the view is attached or becomes visible, and
 * is discarded when the view is detached or hidden, so each start after a stop builds a new one.
 * Size and color come from XML attributes or the size/color constructor, and size fixes both
 * measured dimensions.
 */
package com.syralia.cca.module.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.syralia.cca.module.base.R;

public class LoadingSmallView extends View {

    private static final int SPOKE_COUNT = 12;

    /**
     * 360 / 12 = 30 degrees between neighbouring spokes and per animation frame.
     */
    private static final int ROTATION_STEP = 360 / SPOKE_COUNT;

    /**
     * Field initializers run after the View super constructor, so getResources is already usable
     * by dpToPx here.
     */
    private int size = dpToPx(32);
    private int color = Color.WHITE;

    private Paint paint;

    /**
     * 当前帧
     */
    private int frame = 0;

    /**
     * Null whenever stopped; startAnimation builds a new animator only when this is null.
     */
    private ValueAnimator animator;

    private ValueAnimator.AnimatorUpdateListener updateListener = valueAnimator -> {
        frame = (int) valueAnimator.getAnimatedValue() % SPOKE_COUNT;
        invalidate();
    };

    public LoadingSmallView(Context context) {
        this(context, null);
    }

    public LoadingSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute defaults match the field defaults: 32dp and white.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.base_LoadingSamllView, defStyleAttr, 0);
        size = a.getDimensionPixelSize(R.styleable.base_LoadingSamllView_base_loading_size, dpToPx(32));
        color = a.getInt(R.styleable.base_LoadingSamllView_android_color, Color.WHITE);
        a.recycle();

        initPaint();
    }

    public LoadingSmallView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        if (animator == null) {
            // Steps 0..11 over 600ms, about 50ms per spoke; the end value 12 wraps to 0. Linear
            // timing gives every frame equal time.
            animator = ValueAnimator.ofInt(0, SPOKE_COUNT);
            animator.addUpdateListener(updateListener);
            animator.setDuration(SPOKE_COUNT * 50);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Clears the listeners and nulls the animator, so a stopped view holds no animation and the
     * next start creates a fresh one.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The saved layer keeps the rotation and translations made in drawSpokes from leaking past
        // this draw.
        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        int rotationFactor = frame * ROTATION_STEP;
        drawSpokes(canvas, rotationFactor);
        canvas.restoreToCount(saveCount);
    }

    private void drawSpokes(Canvas canvas, int rotation) {
        // Stroke width is a twelfth of size and spoke length a sixth; for example, size 96px gives
        // spokes 8px wide and 16px long.
        int padding = size / 12;
        int length = size / 6;

        paint.setStrokeWidth(padding);

        canvas.rotate(rotation, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);
        // Each pass rotates another 30 degrees about the center and moves out to size/2 -
        // padding/2 (44px for size 96) so the round cap stays inside the view. It then draws the
        // spoke inward by length and moves back to the center.
        for (int i = 0; i < SPOKE_COUNT; ++i) {
            canvas.rotate(ROTATION_STEP);
            // Alpha runs from (int)(255*1/12) = 21 for the first spoke to 255 for the last, giving
            // the fading tail.
            paint.setAlpha((int) (255.0f * (i + 1) / SPOKE_COUNT));
            canvas.translate(0, -size / 2 + padding / 2);// 1.generate a point and translate
            canvas.drawLine(0, 0, 0, length, paint);// 2.drawline
            canvas.translate(0, size / 2 - padding / 2);// 3.reset canvas
        }
    }

    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints; the view is always size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any state other than VISIBLE stops and discards the animator, and becoming visible again
        // starts a new one.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * size is read in onMeasure and drawSpokes, so a relayout is requested.
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

}
