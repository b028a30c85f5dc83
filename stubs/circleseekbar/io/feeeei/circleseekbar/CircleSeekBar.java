// Stand-in for CircleSeekBar (io.feeeei.circleseekbar), which no registry serves.
package io.feeeei.circleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring whose arc, clockwise from the top, shows curProcess out of maxProcess (100). */
public class CircleSeekBar extends View {
    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxProcess = 100;
    private int mCurProcess;

    /**
     * Reads no XML attributes and handles no touch, unlike the library, whose ring takes its
     * colours and values from attributes and can be dragged round.
     */
    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * context.getResources().getDisplayMetrics().density;
        mWheelPaint.setStyle(Paint.Style.STROKE);
        mWheelPaint.setStrokeWidth(width);
        mWheelPaint.setColor(Color.GRAY);
        mReachedPaint.setStyle(Paint.Style.STROKE);
        mReachedPaint.setStrokeWidth(width);
        mReachedPaint.setColor(Color.WHITE);
    }

    public int getCurProcess() {
        return mCurProcess;
    }

    /** Clamped to 0..maxProcess. */
    public void setCurProcess(int curProcess) {
        mCurProcess = Math.max(0, Math.min(curProcess, mMaxProcess));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mWheelPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(mOval, mWheelPaint);
        canvas.drawArc(mOval, -90, 360f * mCurProcess / mMaxProcess, false, mReachedPaint);
    }
}
