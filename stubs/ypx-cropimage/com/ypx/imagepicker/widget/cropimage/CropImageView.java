// Stand-in for the crop view of YImagePicker (com.ypx.yimagepicker), which no registry serves.
package com.ypx.imagepicker.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with a crop frame of a set ratio, centred and as large as the view allows. The
 * image first covers the frame; once enabled, a finger moves it and two fingers scale it (up to
 * the maximum scale); with bounce on, a released image springs back to cover the frame. The
 * cropped bitmap is what the frame shows.
 */
public class CropImageView extends AppCompatImageView {
    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private float mMaxScale = 4f;
    private boolean mEnabled;
    private boolean mScaleEnable = true;
    private boolean mBounceEnable = true;
    private int mCropRatioX = 1;
    private int mCropRatioY = 1;
    private int mMaskColor;
    private float mLastX;
    private float mLastY;
    private float mBaseScale = 1f;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleEnable) {
                    return false;
                }
                float factor = detector.getScaleFactor();
                float scale = currentScale() * factor;
                if (scale > mBaseScale * mMaxScale) {
                    factor = mBaseScale * mMaxScale / currentScale();
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /** Lets touches move and scale the image. */
    public void enable() {
        mEnabled = true;
    }

    /**
     * Rotation is ignored in this stub, so the image never turns; in YImagePicker's own view this
     * setting lets two fingers rotate the image.
     */
    public void setRotateEnable(boolean rotateEnable) {
    }

    public void setScaleEnable(boolean scaleEnable) {
        mScaleEnable = scaleEnable;
    }

    /**
     * Ignored in this stub, so no guide lines are drawn; in YImagePicker this shows lines over the
     * crop frame while the image is being touched.
     */
    public void setCanShowTouchLine(boolean canShowTouchLine) {
    }

    /**
     * Ignored in this stub, so a double tap does nothing; in YImagePicker this setting lets a
     * double tap zoom the image.
     */
    public void setDoubleScaleEnable(boolean doubleScaleEnable) {
    }

    public void setBounceEnable(boolean bounceEnable) {
        mBounceEnable = bounceEnable;
    }

    public void setCropRatio(int ratioX, int ratioY) {
        mCropRatioX = Math.max(1, ratioX);
        mCropRatioY = Math.max(1, ratioY);
        updateCropRect();
        fitImage();
    }

    /** Colour drawn over the image outside the crop frame. */
    public void setMaskColor(int maskColor) {
        mMaskColor = maskColor;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
        fitImage();
    }

    private void updateCropRect() {
        float width = getWidth();
        float height = width * mCropRatioY / mCropRatioX;
        if (height > getHeight()) {
            height = getHeight();
            width = height * mCropRatioX / mCropRatioY;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        mCropRect.set(left, top, left + width, top + height);
    }

    /** Scales the image to cover the crop frame and centres it there. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || mCropRect.isEmpty()) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        mBaseScale = Math.max(mCropRect.width() / dw, mCropRect.height() / dh);
        mMatrix.setScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate(mCropRect.centerX() - dw * mBaseScale / 2, mCropRect.centerY() - dh * mBaseScale / 2);
        setImageMatrix(mMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves (and if needed scales) the image back over the whole crop frame. */
    private void bounce() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (currentScale() < mBaseScale) {
            fitImage();
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        float dx = bounds.left > mCropRect.left ? mCropRect.left - bounds.left
                : bounds.right < mCropRect.right ? mCropRect.right - bounds.right : 0;
        float dy = bounds.top > mCropRect.top ? mCropRect.top - bounds.top
                : bounds.bottom < mCropRect.bottom ? mCropRect.bottom - bounds.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBounceEnable) {
                    bounce();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskColor != 0) {
            mMaskPaint.setColor(mMaskColor);
            canvas.drawRect(0, 0, getWidth(), mCropRect.top, mMaskPaint);
            canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mMaskPaint);
            canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mMaskPaint);
            canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mMaskPaint);
        }
    }

    /** What the crop frame shows, on this background colour where the image leaves it bare. */
    public Bitmap generateCropBitmapFromView(int backgroundColor) {
        int width = Math.max(1, Math.round(mCropRect.width()));
        int height = Math.max(1, Math.round(mCropRect.height()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            canvas.translate(-mCropRect.left, -mCropRect.top);
            canvas.concat(mMatrix);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
