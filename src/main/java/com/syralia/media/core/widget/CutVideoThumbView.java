/*
 * Draws a trim strip and turns handle drags into a time range. Pixel positions map linearly to
 * video time through timeAt, scaled over usableWidth, which is the view width minus both handle
 * widths. On ACTION_DOWN onTouchEvent chooses the handle nearer the finger. moveHandle then keeps
 * it inside the view and the minimum span and reports the new range, and release calls
 * onStopScroll. onDraw places the frame pictures after the left handle's width, dims what lies
 * outside the handles, then draws the handles and the play line.
 */
package com.syralia.media.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Trim strip of a video: its frame pictures side by side, a handle at each end of the kept part
 * and a line at the playing position. Times are in ms of the video (videoLength); the handles'
 * rectangles are kept in startInterval and endInterval. Dragging a handle reports
 * onSelectCutTime(start, end, duration, isLeftHandle); the span never gets shorter than minSecond.
 */
public class CutVideoThumbView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bitmap> thumbs = new ArrayList<>();
    private int thumbCount;
    private int itemWidth;
    private long videoLength;
    private long minSecond;
    /**
     * -1 hides the play line; clearThumbs sets it back to that.
     */
    private long seekProgress = -1;
    private boolean seekBarEnabled = true;
    private boolean touchEnabled = true;
    /**
     * Null means the handles are drawn as white rectangles a quarter of the view height wide.
     */
    private Drawable handler;
    private final RectF startInterval = new RectF();
    private final RectF endInterval = new RectF();
    private boolean dragLeft;
    private boolean dragging;
    /**
     * Makes onPrepared fire once, at the first size change with a positive width.
     */
    private boolean prepared;

    private Function4<Long, Long, Long, Boolean, Unit> onSelectCutTime;
    private Function0<Unit> onStopScroll;
    private Function0<Unit> onLeftDrag;
    private Function0<Unit> onRightDrag;
    private Function0<Unit> onPrepared;

    public CutVideoThumbView(Context context) {
        this(context, null);
    }

    public CutVideoThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float handleWidth() {
        // Every pixel-to-time sum depends on this width.
        return handler != null ? handler.getIntrinsicWidth() : getHeight() / 4f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change puts the handles at the edges; later ones keep the handles
        // where they are, as do rectangles set earlier through setLeftInterval or
        // setRightInterval.
        if (startInterval.isEmpty() && endInterval.isEmpty()) {
            startInterval.set(0, 0, handleWidth(), h);
            endInterval.set(w - handleWidth(), 0, w, h);
        }
        if (!prepared && w > 0) {
            prepared = true;
            if (onPrepared != null) onPrepared.invoke();
        }
    }

    private float usableWidth() {
        // At least 1, so timeAt never divides by zero on a view narrower than two handles.
        return Math.max(1f, getWidth() - 2 * handleWidth());
    }

    private long timeAt(float x) {
        // Example: width 1000, handles of 50, usable 900, video 60000 ms: x = 450 gives 450 / 900
        // * 60000 = 30000 ms.
        return (long) ((x / usableWidth()) * videoLength);
    }

    public long getStartTime() {
        return Math.max(0, timeAt(startInterval.left));
    }

    public long getEndTime() {
        // An empty endInterval (before the first layout) means the whole video; otherwise the
        // right handle at the edge (left 950 of 1000) maps 950 - 50 = 900 to videoLength, and the
        // result is capped at videoLength.
        return endInterval.isEmpty() ? videoLength : Math.min(videoLength, timeAt(endInterval.left - handleWidth()));
    }

    public float getStartSecondTime() {
        return getStartTime() / 1000f;
    }

    public float getEndSecondTime() {
        return getEndTime() / 1000f;
    }

    public RectF getStartInterval() {
        // A copy, so changing it does not move the handle.
        return new RectF(startInterval);
    }

    public RectF getEndInterval() {
        return new RectF(endInterval);
    }

    public void setLeftInterval(RectF rect) {
        // Taken as given, without clamping to the view or to minSecond.
        startInterval.set(rect);
        invalidate();
    }

    public void setRightInterval(RectF rect) {
        endInterval.set(rect);
        invalidate();
    }

    public long getMinSecond() {
        return minSecond;
    }

    public void setMinSecond(long minSecond) {
        this.minSecond = minSecond;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
        invalidate();
    }

    public void setVideoLength(int videoLength) {
        setVideoLength((long) videoLength);
    }

    public void setHandler(int resId) {
        handler = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        invalidate();
    }

    public void setSeekBarEnabled(boolean enabled) {
        seekBarEnabled = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setSeekProgress(int position) {
        seekProgress = position;
        invalidate();
    }

    /** The number of frame pictures the strip will show. */
    public void updateThumb(int count) {
        thumbCount = count;
        invalidate();
    }

    /** Adds the picture at path (a saved frame) to the strip. */
    public void addData(String path) {
        // A null path or a file BitmapFactory cannot decode is skipped, so thumbs can hold fewer
        // pictures than thumbCount.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            thumbs.add(bitmap);
            invalidate();
        }
    }

    /**
     * Unlike clearThumbs, keeps thumbCount and the play position.
     */
    public void clearData() {
        thumbs.clear();
        invalidate();
    }

    public void clearThumbs() {
        thumbs.clear();
        thumbCount = 0;
        seekProgress = -1;
        invalidate();
    }

    public Function4<Long, Long, Long, Boolean, Unit> getOnSelectCutTime() {
        return onSelectCutTime;
    }

    public void setOnSelectCutTime(Function4<Long, Long, Long, Boolean, Unit> onSelectCutTime) {
        this.onSelectCutTime = onSelectCutTime;
    }

    public Function0<Unit> getOnStopScroll() {
        return onStopScroll;
    }

    public void setOnStopScroll(Function0<Unit> onStopScroll) {
        this.onStopScroll = onStopScroll;
    }

    public Function0<Unit> getOnLeftDrag() {
        return onLeftDrag;
    }

    public void setOnLeftDrag(Function0<Unit> onLeftDrag) {
        this.onLeftDrag = onLeftDrag;
    }

    public Function0<Unit> getOnRightDrag() {
        return onRightDrag;
    }

    public void setOnRightDrag(Function0<Unit> onRightDrag) {
        this.onRightDrag = onRightDrag;
    }

    public Function0<Unit> getOnPrepared() {
        return onPrepared;
    }

    public void setOnPrepared(Function0<Unit> onPrepared) {
        this.onPrepared = onPrepared;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a positive video length no drag starts, since the time sums scale by it.
        if (!touchEnabled || videoLength <= 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle whose centre is nearer the finger is dragged, a tie going to the
                // right one; the press itself moves nothing.
                dragLeft = Math.abs(x - startInterval.centerX()) < Math.abs(x - endInterval.centerX());
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A MOVE without an earlier DOWN on this view is not handled.
                if (!dragging) return false;
                moveHandle(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (onStopScroll != null) onStopScroll.invoke();
                return true;
            default:
                return false;
        }
    }

    private void moveHandle(float x) {
        float w = handleWidth();
        // minSecond in pixels: usable 900 px, video 60000 ms and minSecond 3000 ms give 900 * 3000
        // / 60000 = 45 px.
        float minSpan = videoLength > 0 ? usableWidth() * minSecond / videoLength : 0;
        if (dragLeft) {
            // The finger minus half a handle, kept at least 0 and at least one handle width plus
            // minSpan left of the right handle; if the two limits cross, 0 wins.
            float left = Math.max(0, Math.min(x - w / 2, endInterval.left - w - minSpan));
            startInterval.offsetTo(left, 0);
            if (onLeftDrag != null) onLeftDrag.invoke();
        } else {
            // Kept at least minSpan right of the left handle's right edge and no further than
            // width - w, which wins if the two limits cross.
            float left = Math.min(getWidth() - w, Math.max(x - w / 2, startInterval.right + minSpan));
            endInterval.offsetTo(left, 0);
            if (onRightDrag != null) onRightDrag.invoke();
        }
        invalidate();
        if (onSelectCutTime != null) {
            // After every move: start, end and their difference in ms, and whether the left handle
            // moved.
            onSelectCutTime.invoke(getStartTime(), getEndTime(), getEndTime() - getStartTime(), dragLeft);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are sized for thumbCount when it is larger, so pictures still loading leave room;
        // a set itemWidth overrides this.
        int count = Math.max(thumbCount, thumbs.size());
        // Example: usable 900 px and 10 pictures give 90 px cells starting at x = handleWidth.
        float cell = itemWidth > 0 ? itemWidth : (count > 0 ? usableWidth() / count : 0);
        for (int i = 0; i < thumbs.size(); i++) {
            float left = handleWidth() + i * cell;
            canvas.drawBitmap(thumbs.get(i), null, new RectF(left, 0, left + cell, getHeight()), null);
        }
        paint.setColor(0x99000000);
        // Dims from the view's left edge to the left handle and from the right handle to the right
        // edge.
        canvas.drawRect(0, 0, startInterval.left, getHeight(), paint);
        canvas.drawRect(endInterval.right, 0, getWidth(), getHeight(), paint);
        if (handler != null) {
            handler.setBounds((int) startInterval.left, 0, (int) startInterval.right, getHeight());
            handler.draw(canvas);
            handler.setBounds((int) endInterval.left, 0, (int) endInterval.right, getHeight());
            handler.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawRect(startInterval, paint);
            canvas.drawRect(endInterval, paint);
        }
        if (seekBarEnabled && seekProgress >= 0 && videoLength > 0) {
            // Same offset scale as the pictures: position 30000 of 60000 ms with usable 900 px and
            // handles of 50 gives x = 50 + 450 = 500, drawn 4 px wide.
            float x = handleWidth() + usableWidth() * seekProgress / videoLength;
            paint.setColor(Color.WHITE);
            canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
        }
    }
}
