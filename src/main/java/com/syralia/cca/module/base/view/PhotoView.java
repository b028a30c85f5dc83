/*
 * Shows an image through three matrices. baseMatrix fits the drawable centred in the view,
 * zoomMatrix holds the user's zoom and pan on top of it, and drawMatrix is base followed by zoom,
 * set on the image while zoom is enabled. Pinches, double taps and drags all change zoomMatrix and
 * then call applyMatrix. applyMatrix drops any zoom at or below 1, pushes the result, and tells
 * the listener when the zoomed state flips. enable() or its alternative names must be called
 * before gestures do anything; prepareForGif switches back to plain fitted display.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.syralia.cca.comp.base.listener.DoubleClickListener;

/**
 * The image of a preview page: once zoom is enabled, pinch or double tap zooms it (up to the
 * maximum scale) and a drag moves the zoomed image. Taps still reach the click listeners. Scale 1
 * is the image fitted to the view; the listener hears when the image leaves or returns to it.
 */
public class PhotoView extends AppCompatImageView {

    public interface ScaleStateListener {
        void onScaleStateChanged(boolean scaled);
    }

    private final Matrix baseMatrix = new Matrix();
    /**
     * Only uniform scales and translations are posted to it, so its X scale entry is the zoom
     * level that getScale reads.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomEnabled;
    /**
     * Upper bound on the zoom scale.
     */
    private float maxScale = 3f;
    /**
     * The last zoomed state reported, compared in applyMatrix so the listener fires only on
     * changes.
     */
    private boolean scaled;
    private boolean doubleTapZoom = true;
    private ScaleStateListener scaleStateListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, and zoomBy applies it around
                // the fingers' focus point.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires on every tap that is not a drag, including each tap of a double tap, so a
                // DoubleClickListener set as the click listener sees both taps.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapZoom) {
                    return false;
                }
                // Zoomed in goes back to fit; at fit it zooms around the tapped point to 2x, or to
                // maxScale if that is lower (maxScale 1.5 gives 1.5x).
                if (getScale() > 1f) {
                    resetScale();
                } else {
                    zoomBy(Math.min(2f, maxScale), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging moves the image only while zoomed; at fit it is left alone.
                if (getScale() <= 1f) {
                    return false;
                }
                // The scroll distances are last position minus current position, so they are
                // negated to move the image with the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    /** Turns pinch and double-tap zoom on. */
    public void enable() {
        zoomEnabled = true;
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public void enableZoom() {
        enable();
    }

    public void setup() {
        enable();
    }

    public void prepareForImage() {
        enable();
    }

    /** A GIF is shown as it plays, fitted and not zoomable. */
    public void prepareForGif() {
        // Cleared before resetScale, so applyMatrix leaves the image matrix alone and FIT_CENTER
        // takes over.
        zoomEnabled = false;
        resetScale();
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setMaxScale(float maxScale) {
        // Applies to later zooms only; a current zoom above the new bound stays until the next
        // gesture.
        this.maxScale = maxScale;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void resetScale() {
        zoomMatrix.reset();
        applyMatrix();
    }

    public void setOnScaleStateChangeListener(ScaleStateListener listener) {
        this.scaleStateListener = listener;
    }

    /** A double tap then goes to the listener instead of zooming. */
    public void setOnDoubleClickListener(DoubleClickListener listener) {
        // With a listener set, double taps are left to it; passing null turns double-tap zoom back
        // on.
        doubleTapZoom = listener == null;
        setOnClickListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called by ImageView's constructor (android:src) before the fields exist.
            return;
        }
        // A new image always starts at fit, with no zoom carried over.
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed whenever the size changes.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            // Without zoom the view behaves as a plain ImageView, clicks included.
            return super.onTouchEvent(event);
        }
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the result to 1..maxScale. For example, at scale 2.5 with factor 1.5, the target
        // 3.75 exceeds 3, so the factor becomes 3/2.5=1.2 and the scale lands on 3. A target below
        // 1 lands exactly on 1.
        float target = getScale() * factor;
        if (target < 1f) {
            factor = 1f / getScale();
        } else if (target > maxScale) {
            factor = maxScale / getScale();
        }
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // With no drawable, an unmeasured view, or a drawable without an intrinsic size (such as a
        // plain colour), the base stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Also drops any leftover pan, so zooming out to fit puts the image back in its centred
        // place.
        if (getScale() <= 1f) {
            zoomMatrix.reset();
        }
        // Skipped when zoom is off, so a GIF keeps its FIT_CENTER drawing.
        if (zoomEnabled) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            setImageMatrix(drawMatrix);
        }
        boolean nowScaled = getScale() > 1f;
        // Going from 1 to 2 reports true, 2 to 2.5 reports nothing, and a reset reports false.
        if (nowScaled != scaled) {
            scaled = nowScaled;
            if (scaleStateListener != null) {
                scaleStateListener.onScaleStateChanged(scaled);
            }
        }
    }
}
