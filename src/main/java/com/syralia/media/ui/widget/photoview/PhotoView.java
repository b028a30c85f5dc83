/*
 * Draws the image through the product of two matrices: baseMatrix fits the drawable into the view
 * and is rebuilt on new pictures and size changes, while zoomMatrix holds the user's zoom and pan
 * and is applied after it. Every change ends in apply, which sets that product as the image
 * matrix. Each touch event goes to a ScaleGestureDetector for pinches and a GestureDetector for
 * drags and taps, and all touches are consumed.
 */
package com.syralia.media.ui.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture view that zooms: pinch between minimumScale and maximumScale, drag while zoomed, and a
 * double-tap listener the screen sets (by default a double tap toggles min/max). Scale 1 shows the
 * whole picture fitted to the view.
 */
public class PhotoView extends AppCompatImageView {
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Image matrices take effect only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the wanted scale and turns it into a relative factor: at 2.5 with a pinch
                // factor of 1.5 the target 3.75 is cut to 3, so the factor is 1.2. Scaling is
                // around the pinch focus.
                float target = Math.max(minimumScale, Math.min(maximumScale, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only while zoomed in; distances are old minus new position, hence
                // the negation.
                if (getScale() > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A listener set by the screen replaces the default; without one, with maximum 3,
                // a tap at scale 1 zooms to 3 and a tap at 3 returns to the minimum.
                if (doubleTapListener != null) return doubleTapListener.onDoubleTap(e);
                setScale(getScale() >= maximumScale ? minimumScale : maximumScale, true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Without a listener, single taps are not handled.
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }
        });
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    /**
     * New limits are not applied to the current zoom; they take effect on the next pinch or double
     * tap.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // zoomMatrix only ever holds scale and translation, so its x scale is the zoom relative to
        // the fitted picture; the fit scale in baseMatrix is not included.
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale around the view's centre. */
    public void setScale(float scale, boolean animate) {
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        // A scale of 1 or less resets zoom and pan completely, back to the fitted picture.
        if (scale <= 1f) zoomMatrix.reset();
        apply();
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    /** The picture is always fitted into the view; other scale types are ignored. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this before the fields are assigned, while
        // zoomMatrix is still null. A new picture drops any zoom and is fitted again.
        if (zoomMatrix == null) return;
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the fit is rebuilt on a size change; the user's zoom is kept.
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Without a drawable, a laid-out view or an intrinsic size, as with a plain colour
        // drawable, there is nothing to fit.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        // Example: a 2160 by 1080 picture in a 1080 by 1920 view gives s = 0.5, so it is drawn
        // 1080 by 540 and moved down by (1920 - 540) / 2 = 690.
        float s = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        baseMatrix.reset();
        baseMatrix.postScale(s, s);
        baseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // Base first, then zoom, so zoom and pan act in view coordinates on the fitted picture.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
