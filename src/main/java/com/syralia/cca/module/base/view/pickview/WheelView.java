/*
 * Draws a single-column picker whose rows come from a WheelAdapter, and keeps the drag as one
 * float offset, totalScrollY, counted from the row at initPosition. onTouchEvent adds finger
 * movement to that offset and redraws. On release it posts MSG_SETTLE to the main-thread handler,
 * and settle() runs a WheelScrollTask on a single-thread executor every 10 ms, with the distance
 * to the nearest row boundary. getHandler returns that handler, so code holding the view can post
 * the MSG_ codes from the executor thread. onItemSelected turns the settled offset into an index
 * through centreIndex and reports it.
 */
package com.syralia.cca.module.base.view.pickview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Scroll wheel of one column: the adapter's items are drawn one per row, the centre row is the
 * current item. A drag moves the rows; on release the wheel settles on the nearest row
 * ({@link WheelScrollTask}) and then reports the index to the listener.
 */
public class WheelView extends View {

    /**
     * Message codes for the handler: redraw, snap to the nearest row, and publish the centre row
     * as the selection.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    static final int MSG_SELECTED = 3000;

    /**
     * Bound to the main looper, so each message is handled on the UI thread even when it is posted
     * from the executor; invalidate and the listener call need that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SETTLE:
                    settle();
                    break;
                case MSG_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the settle animation. It is not final because onDetachedFromWindow shuts it down and
     * onAttachedToWindow replaces it, since a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the running settle task; when it is null or done, isScrolling reports the wheel at
     * rest.
     */
    private ScheduledFuture<?> future;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final Rect textBounds = new Rect();

    private WheelAdapter adapter;
    private OnWheelItemSelectedListener onItemSelectedListener;

    private boolean isLoop = true;
    private boolean alphaGradient;
    private int gravity = Gravity.CENTER;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    /**
     * Height of one row in pixels: the text size times lineSpacingMultiplier.
     */
    private float itemHeight;
    /**
     * Pixels scrolled away from the row at initPosition; a positive value moves later items toward
     * the centre. It is never folded back into a row count, so on a cyclic wheel it can span many
     * rows.
     */
    private float totalScrollY;
    private int initPosition;
    private int selectedItem;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        // Example: at a scaled density of 2, 16sp is 32px of text, so each row is 32 * 1.6 =
        // 51.2px.
        itemHeight = textSize * lineSpacingMultiplier;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Goes back to the first item without notifying the listener.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        initPosition = 0;
        totalScrollY = 0;
        selectedItem = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stops any settle in progress and makes currentItem the reference row with zero offset, so it
     * is drawn at the centre at once; the listener is not called.
     */
    public void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public OnWheelItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Row height is taken from the centre paint's text size, which the constructor sets equal to
     * the outer paint's.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        itemHeight = paintCenter.getTextSize() * multiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // An even count would leave no centre row.
        itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isScrolling() {
        return future != null && !future.isDone();
    }

    /**
     * cancel(true) interrupts the task if it is running, and the field is then cleared so
     * isScrolling reports false.
     */
    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only happens after a detach has shut the executor down. A new executor is made, and
        // if the wheel was left between rows (offset not a whole multiple of itemHeight), the
        // settle that the detach cancelled is started again.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            if (totalScrollY % itemHeight != 0) {
                handler.sendEmptyMessage(MSG_SETTLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any queued settle so that it cannot schedule onto the executor that is about to
        // shut down.
        handler.removeMessages(MSG_SETTLE);
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the visible rows stacked, e.g. 7 * 51.2 = 358px after truncation;
        // resolveSize lets an exact or smaller at-most size from the parent take precedence.
        int height = (int) (itemHeight * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Index of the row at the centre for the current scroll offset. */
    private int centreIndex() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Math.round picks the nearest row: with initPosition 3, an offset of -80 and 50px rows,
        // round(-1.6) = -2 gives index 1.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // The double modulo keeps the result in 0..count-1 for negative indices too; e.g. -2
            // with 5 items gives 3.
            index = ((index % count) + count) % count;
        } else {
            // Without looping, the index stops at the first or last item.
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centreY = getHeight() / 2f;
        // Java's remainder keeps the sign of totalScrollY and the cast below truncates toward
        // zero, so first and offset still place each row exactly. With 50px rows, 130 gives first
        // = initPosition + 2 and offset 30, and -130 gives initPosition - 2 and offset -30.
        float offset = totalScrollY % itemHeight;
        int first = initPosition + (int) (totalScrollY / itemHeight);
        // One extra row on each side beyond the visible half, so that partly scrolled rows at the
        // edges are drawn.
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            float rowCentre = centreY + i * itemHeight - offset;
            // The centre row is whichever row lies within half a row of the middle. With an offset
            // of 30 that is i = 1, which matches centreIndex's round(2.6) = 3.
            boolean centre = Math.abs(rowCentre - centreY) < itemHeight / 2;
            Paint paint = centre ? paintCenter : paintOuter;
            // Both paints are shared by all rows, so alpha is set again for every row. Faded rows
            // go from full opacity down to 20% at the view's edge: alpha = 255 * (1 - 0.8 *
            // ratio).
            if (alphaGradient && !centre) {
                float ratio = Math.min(1f, Math.abs(rowCentre - centreY) / (getHeight() / 2f));
                paint.setAlpha((int) (255 * (1 - ratio * 0.8f)));
            } else {
                paint.setAlpha(255);
            }
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textBounds.width();
            } else {
                x = (getWidth() - textBounds.width()) / 2f;
            }
            // Adding half the text bounds height to the row centre puts the baseline where the
            // glyphs sit roughly centred in the row.
            canvas.drawText(text, x, rowCentre + textBounds.height() / 2f, paint);
        }
        // The two dividers frame the centre row, half a row above and half a row below the middle.
        canvas.drawLine(0, centreY - itemHeight / 2, getWidth(), centreY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centreY + itemHeight / 2, getWidth(), centreY + itemHeight / 2, paintDivider);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen coordinates, so the delta does not change if the view itself moves.
                lastY = event.getRawY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging upward gives a positive dy, which moves later items toward the centre.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // The limits bring item 0 (top) or the last item (bottom) to the centre. E.g.
                    // initPosition 3 with 10 items and 50px rows allows -150 to 300.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Every other action, including ACTION_UP and ACTION_CANCEL, starts the snap to
                // the nearest row.
                handler.sendEmptyMessage(MSG_SETTLE);
                break;
        }
        return true;
    }

    /** Scrolls smoothly to the row nearest the centre. */
    private void settle() {
        cancelFuture();
        // Brings the offset into 0..itemHeight: with 50px rows, -130 gives 20 and 130 gives 30.
        float mod = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        // Moves back to the row boundary when the offset is less than half a row past it, and
        // forward otherwise. So 20 gives -20 (ending at -150) and 30 gives +20 (ending at 150).
        // The cast drops any fraction of a pixel.
        int distance = (int) (mod > itemHeight / 2 ? itemHeight - mod : -mod);
        // Starts at once and runs again 10 ms after each run finishes; the future lets touch,
        // setCurrentItem and detach stop it.
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        // Reads the centre row from the settled offset. initPosition does not change, so later
        // drags keep counting from it.
        selectedItem = centreIndex();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
        invalidate();
    }
}
