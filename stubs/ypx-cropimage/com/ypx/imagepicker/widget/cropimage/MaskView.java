// Stand-in for the crop view of YImagePicker (com.ypx.yimagepicker), which no registry serves.
package com.ypx.imagepicker.widget.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Dims everything but a centred square hole: round for type 0, square for type 1. */
public class MaskView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mType;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99000000);
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mType == 0) {
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, size / 2, Path.Direction.CW);
        } else {
            mPath.addRect(left, top, left + size, top + size, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
