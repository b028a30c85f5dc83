/*
 * Paints a filled pill shape behind a text view: a circle of the view's height at each end joined
 * by a rectangle, in the colour read from android:background. The background attribute is taken as
 * a colour and the real background is then cleared, so only the painted shape shows behind the
 * text that the superclass draws on top. setDrawable puts an image at the left of the text.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;

/**
 * 半圆控件
 */
public class HalfCircleView extends AppCompatTextView {

    private Paint paint;

    private int color;

    public HalfCircleView(Context context) {
        this(context, null);
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_HalfCircleView, defStyleAttr, 0);
        // Falls back to opaque white when no background colour is given.
        color = a.getColor(R.styleable.base_HalfCircleView_android_background, 0xffffffff);
        a.recycle();
        // Must follow the colour read, since initPaint copies the colour into the paint.
        initPaint();
    }

    private Path createLeftHalfPath(int pieceLen) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, pieceLen);
        path.lineTo(pieceLen / 2f, pieceLen);
        path.addArc(0, 0, pieceLen, pieceLen, 90, 180);
        path.lineTo(0, 0);
        path.close();
        return path;
    }
    private Path createRightHalfPath(int pieceLen, int pieceHeight) {
        Path path = new Path();
        path.moveTo(pieceLen, 0);
        path.lineTo(pieceLen-(pieceHeight/2f), 0);
        path.addArc(pieceLen - pieceHeight, 0, pieceLen, pieceHeight, 270, 180);
        path.lineTo(pieceLen, pieceHeight);
        path.lineTo(pieceLen, 0);
        path.close();
        return path;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Clears the background so the shape drawn in onDraw is the only fill.
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Logger.debug("size : : "+width+","+height+","+getPaddingStart()+","+getPaddingTop()+","+getPaddingEnd()+","+getPaddingBottom());
        // A zero height draws no shape. With width 200 and height 60, circles of radius 30 sit at
        // x = 30 and x = 170 and the rectangle spans x 30 to 170.
        if (height > 0) {
            canvas.drawCircle(height / 2f, height / 2f, height / 2f, paint);
            canvas.drawCircle(width-height / 2f, height / 2f, height / 2f, paint);
            canvas.drawRect(height / 2f, 0, width - height / 2f, height, paint);
        }
        // Called after the shape so the text and drawable land on top of it.
        super.onDraw(canvas);
    }

    public void setDrawable(@DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

}
