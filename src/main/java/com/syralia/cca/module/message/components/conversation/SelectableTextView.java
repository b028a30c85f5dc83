/*
 * Text view that lets the user select part of its text by long-pressing and then dragging the ends
 * of the selection, instead of using the platform's own selection. A touch-down posts a polling
 * runnable; if the finger stays within 10 px for six polls, the view enters the long-press state,
 * selects the whole text and notifies the long-click listener. Later touches near either end of
 * the selection drag that end. applySelection turns the pending range into a background-color span
 * and the selected string, and onDraw paints handle bars and circles at the last applied range. A
 * SelectionCallback hears when a drag starts and when a selection settles, including after
 * scrolling pauses.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.lib.base.logging.Logger;

public class SelectableTextView extends AppCompatTextView {
    public static final String TAG = "SelectableTextView";

    /**
     * 未处理事件
     */
    public static final int STATE_NONE = -1;
    /**
     * 按下
     */
    public static final int STATE_PRESSED = 0;
    /**
     * 长按
     */
    public static final int STATE_LONG_PRESSED = 1;

    /**
     * downX/downY record where the current touch began and currentX/currentY its latest position;
     * a difference under 10 px on both axes decides both the long press and the click.
     */
    private float downX = 0;
    private float downY = 0;
    private float currentX = 0;
    private float currentY = 0;
    /**
     * Holds one of the STATE_ constants; it starts at 0, which equals STATE_PRESSED, until the
     * first touch or reset.
     */
    private int touchState;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    /**
     * 手指长按的次数
     */
    private int longPressCount = 0;
    /**
     * selectStart/selectEnd are the pending offsets edited by touch and may be in either order;
     * lastSelectStart/lastSelectEnd are the ordered, clamped range last applied as a span, or -1
     * after a fresh touch-down or reset.
     */
    private int selectStart = 0;
    private int selectEnd = 0;
    private int lastSelectStart = -1;
    private int lastSelectEnd = -1;
    /**
     * 屏幕的左边界值
     */
    private int leftBound;
    private int rightBound;
    private Spannable spannable;
    /**
     * One span instance is reused, so removing it before re-adding it moves the highlight instead
     * of stacking spans.
     */
    private BackgroundColorSpan highlightSpan;
    /**
     * Set by applySelection and emptied by hideSelection; onDraw, onTouchEvent and
     * scrollFinishRunnable test it for emptiness.
     */
    private String selectedText;

    /**
     * Created on the constructing thread's looper; it runs the long-press polling and the scroll
     * debounce.
     */
    private Handler handler = new Handler();

    private SelectionCallback popupListener;
    /**
     * 是否允许选中文本，否则给外层控件处理
     */
    private boolean selectionEnabled = false;
    /**
     * Decides which end of the selection an ACTION_MOVE in the long-press state moves; at most one
     * of the two is true, and with neither set, moves change nothing.
     */
    private boolean draggingStart = false;
    private boolean draggingEnd = false;
    private Paint selectionPaint;
    /**
     * True while a finger is down; reset() does nothing while it is set, and setTouched lets other
     * code set it.
     */
    private boolean touched;
    /**
     * Recomputed on every applySelection call, even when the range is unchanged.
     */
    private boolean allSelected;
    private int[] location = new int[2];

    public SelectableTextView(Context context) {
        super(context);
        init(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Keeps the view non-editable even though its text is stored as a Spannable.
     */
    @Override
    protected boolean getDefaultEditable() {
        return false;
    }

    /**
     * Re-sets the current text with BufferType.SPANNABLE so that later casts of getText() to
     * Spannable hold, and prepares the 5 px anti-aliased paint used for the handles.
     */
    private void init(Context context) {
        setText(getText(), TextView.BufferType.SPANNABLE);
        leftBound = DensityUtils.getScreenLeft(context) + DensityUtils.dp2px(context, 45f);
        rightBound = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 56f);
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setColor(Color.parseColor("#007aff"));
        selectionPaint.setStrokeWidth(5);
    }

    /**
     * Runs only when selection is enabled and a layout exists. It returns true to keep receiving
     * the gesture; the only false is for ACTION_UP/CANCEL outside the long-press state, after any
     * click has been dispatched.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("touch event : down");

                touched = true;

                currentX = downX = event.getX();
                currentY = downY = event.getY();
                // A new touch while a selection is active either grabs a handle or dismisses the
                // selection.
                if (touchState == STATE_LONG_PRESSED) {
                    if (popupListener != null) {
                        popupListener.onDragStart();
                    }

                    // Restarts from the ordered, applied range so the handle choice below compares
                    // against what is on screen.
                    selectStart = lastSelectStart;
                    selectEnd = lastSelectEnd;

                    int offset = offsetForPoint((int) downX, (int) downY);

                    // Picks the nearer end, and a tie goes to the end. Example: with selection
                    // 3..9, a touch at offset 5 gives distances 2 and 4, so the start is dragged.
                    if (offset >= selectStart && offset <= selectEnd) {
                        int sub1 = Math.abs(selectStart - offset);
                        int sub2 = Math.abs(selectEnd - offset);
                        if (sub1 < sub2) {
                            draggingStart = true;
                            draggingEnd = false;
                        } else {
                            draggingStart = false;
                            draggingEnd = true;
                        }

                    } else {
                        // A touch outside the range drops the selection and leaves this gesture in
                        // the none state, so the moves that follow change nothing; longPressCount
                        // still holds its count from the earlier long press, so the release is not
                        // taken as a click.
                        touchState = STATE_NONE;
                        hideSelection();
                    }
                } else {
                    // Fresh gesture: clears the previous range, points both pending offsets at the
                    // touched character and starts polling for a long press 1 ms later.
                    touchState = STATE_PRESSED;
                    longPressCount = 0;
                    lastSelectEnd = -1;
                    lastSelectStart = -1;
                    draggingEnd = false;
                    draggingStart = false;

                    selectStart = selectEnd = offsetForPoint((int) downX, (int) downY);
                    handler.postDelayed(longPressRunnable, 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger.debug("touch event : up");
                } else {
                    Logger.debug("touch event : cancel");
                }

                handler.removeCallbacks(longPressRunnable);
                touched = false;
                // After a long press the gesture is consumed: the callback hears of the settled
                // selection only if text is selected, and the parent may intercept touches again.
                if (touchState == STATE_LONG_PRESSED) {
                    if (popupListener != null && !TextUtils.isEmpty(getSelector())) {
                        popupListener.onSelectionSettled();
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                touchState = STATE_NONE;
                hideSelection();
                // A release within 10 px of the touch-down on both axes, before the long-press
                // count reached 6, counts as a click on the stored listener.
                if (Math.abs(currentX - downX) < 10.0f && Math.abs(currentY - downY) < 10.0f) {
                    if (longPressCount < 6) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("touch event : move");

                currentX = event.getX();
                currentY = event.getY();

                // Only the grabbed end moves. The parent is told not to intercept so it does not
                // take over the gesture, and equalShift=true keeps a zero-width range one
                // character wide.
                if (touchState == STATE_LONG_PRESSED) {
                    if (draggingStart) {
                        selectStart = offsetForPoint((int) currentX, (int) currentY);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setSelectedText(true);
                        return true;
                    }
                    if (draggingEnd) {
                        selectEnd = offsetForPoint((int) currentX, (int) currentY);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setSelectedText(true);
                        return true;
                    }
                }

                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("onAttachedToWindow");
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("onDetachedFromWindow");
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        // The pending restore is dropped, and touched is cleared first so that reset() is not
        // skipped.
        handler.removeCallbacks(scrollFinishRunnable);
        touched = false;
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(selectedText)) {
            float startX = getLayout().getPrimaryHorizontal(lastSelectStart) + getPaddingLeft();
            float endX = getLayout().getPrimaryHorizontal(lastSelectEnd) + getPaddingLeft();
            float startY = getLayout().getLineTop(getLayout().getLineForOffset(lastSelectStart)) + getPaddingTop();
            float startBottomY = getLayout().getLineBottom(getLayout().getLineForOffset(lastSelectStart)) + getPaddingTop();

            float endY = getLayout().getLineTop(getLayout().getLineForOffset(lastSelectEnd)) + getPaddingTop();
            float endBottomY = getLayout().getLineBottom(getLayout().getLineForOffset(lastSelectEnd)) + getPaddingTop();

            canvas.drawLine(startX, startY, startX, startBottomY, selectionPaint);
            canvas.drawLine(endX, endY, endX, endBottomY, selectionPaint);
            canvas.drawCircle(startX, startY - 13, 15, selectionPaint);
            canvas.drawCircle(endX, endBottomY + 13, 15, selectionPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no selection shown, any movement method set on the view still receives every event;
        // while text is selected it is skipped.
        if (TextUtils.isEmpty(selectedText) && getMovementMethod() != null) {
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        // Until setPopupListener enables selection, or before layout, the view behaves like a
        // plain TextView.
        if (!selectionEnabled || getLayout() == null) {
            return super.onTouchEvent(event);
        }
        return handleTouch(event);
    }

    /**
     * Orders the pending offsets and clamps them to the text length, widens an empty range, and
     * then applies the span only when the range changed or force is set. With a 10-character text
     * and an empty range at 4, equalShift=true gives 4..5, at 10 it gives 9..10, and
     * equalShift=false selects 0..10.
     */
    private void applySelection(boolean equalShift, boolean force) {
        int start = Math.min(selectStart, selectEnd);
        int end = Math.max(selectStart, selectEnd);
        int nextTextLength = getText().length();
        if (start > nextTextLength) {
            start = nextTextLength;
        }
        if (end > nextTextLength) {
            end = nextTextLength;
        }
        if (start == end) {
            if (equalShift) {
                if (end != nextTextLength) {
                    end = start + 1;
                } else {
                    start = end - 1;
                }
            } else if (!equalShift) {
                start = 0;
                end = nextTextLength;
            }
        }

        allSelected = start == 0 && end == nextTextLength;
        // Skipping unchanged ranges avoids re-setting the span on every move event;
        // restoreSelection passes force so the span is put back even when the found range equals
        // the last one.
        if (start != lastSelectStart || end != lastSelectEnd || force) {
            lastSelectStart = start;
            lastSelectEnd = end;
            if (getText() != null) {
                // The span goes on the view's live text object, which init made spannable.
                spannable = ((Spannable) getText());
            }

            if (spannable != null && spannable.length() > 0) {
                if (highlightSpan == null) {
                    highlightSpan = new BackgroundColorSpan(Color.parseColor("#30007aff"));
                }
                selectedText = spannable.subSequence(start, end).toString();
                spannable.removeSpan(highlightSpan);
                spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            invalidate();
        }
    }

    private void setSelectedText(boolean start) {
        applySelection(start, false);
    }

    /**
     * Maps view coordinates to a character offset by removing top and start padding, finding the
     * line for y and then the nearest offset on that line for x; it returns 0 without a layout.
     */
    private int offsetForPoint(int x, int y) {
        if (getLayout() == null) {
            return 0;
        }
        int line = getLayout().getLineForVertical(y - getPaddingTop());
        return getLayout().getOffsetForHorizontal(line, x - getPaddingStart());
    }

    /**
     * Every scroll event cancels and re-posts the restore, so the callback runs once, 100 ms after
     * the last scroll event, and only if a range has been applied.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            handler.removeCallbacks(scrollFinishRunnable);
            if (lastSelectStart != -1) {
                handler.postDelayed(scrollFinishRunnable, 100);
            }
        }
    };

    // Shows the selection popup again once scrolling has stopped
    private Runnable scrollFinishRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("scroller finish, restore to display");
            if (!TextUtils.isEmpty(selectedText) && popupListener != null) {
                popupListener.onSelectionSettled();
            }
        }
    };

    /**
     * Polls while the finger stays down: each run within 10 px of the touch-down increments
     * longPressCount and re-posts itself after 50 ms. Because it is first posted 1 ms after
     * touch-down, the sixth run, about 251 ms in, enters the long-press state. Moving further than
     * 10 px instead sets STATE_NONE and ends the polling.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchState == STATE_NONE) {
                return;
            }
            if (Math.abs(currentX - downX) < 10 && Math.abs(currentY - downY) < 10) {
                if (touchState != STATE_LONG_PRESSED) {
                    longPressCount++;
                    if (longPressCount >= 6) {
                        draggingStart = draggingEnd = false;
                        Logger.debug("track up long press");
                        new VibrationHelper(getContext()).vibrate(30L);
                        // Both pending offsets are set equal on touch-down, and moves in the
                        // pressed state do not change them, so this normally selects the whole
                        // text through applySelection with equalShift=false.
                        if (selectStart == selectEnd) {
                            clearSelection();
                        }
                        touchState = STATE_LONG_PRESSED;
                        if (longClickListener != null) {
                            longClickListener.onLongClick(SelectableTextView.this);
                        }
                    } else {
                        handler.postDelayed(longPressRunnable, 50);
                    }
                }
            } else {
                touchState = STATE_NONE;
            }
        }
    };

    /**
     * Returns the view to its idle state and cancels long-press polling, but does nothing while a
     * finger is down, as tracked by touched.
     */
    public void reset() {
        if (touched) {
            return;
        }
        Logger.debug("reset selected");
        touchState = STATE_PRESSED;
        lastSelectEnd = -1;
        lastSelectStart = -1;
        selectStart = selectEnd = 0;
        draggingEnd = draggingStart = false;
        longPressCount = 0;
        hideSelection();
        handler.removeCallbacks(longPressRunnable);
    }

    public void onSelectionCleared() {

    }


    private void clearSelection() {
        setSelectedText(false);
    }

    /**
     * Finds the first occurrence of the selected string in the current text and re-applies the
     * highlight there; if the string is gone, or nothing was selected, the selection is hidden.
     * Example: "abc" selected in "xxabc" is restored as 2..5.
     */
    public void restoreSelection() {
        if (!TextUtils.isEmpty(selectedText)) {
            int index = getText().toString().indexOf(selectedText);
            if (index < 0) {
                hideSelection();
                return;
            }
            selectStart = index;
            selectEnd = index + selectedText.length();
            Logger.debug("restore：start-" + selectStart + ",end-" + selectEnd + ",lastStart-" + lastSelectStart + ",lastEnd-" + lastSelectEnd);
            applySelection(false, true);
        } else {
            hideSelection();
        }
    }

    public String getSelector() {
        return selectedText;
    }

    /**
     * The listener is also kept for handleTouch, which calls it directly because
     * super.onTouchEvent is bypassed while selection is enabled; passing null leaves the kept
     * listener unchanged.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        if (l != null) {
            this.clickListener = l;
        }
    }

    /**
     * Kept for longPressRunnable, which calls it when the long press fires; passing null leaves
     * the kept listener in place.
     */
    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        if (l != null) {
            this.longClickListener = l;
        }
    }

    /**
     * Setting a callback is the only thing that turns selection handling on, even with a null
     * listener, and nothing in this class turns it off.
     */
    public void setPopupListener(SelectionCallback listener) {
        selectionEnabled = true;
        popupListener = listener;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    /**
     * onDragStart fires when a touch lands during an active long press; onSelectionSettled fires
     * when such a gesture ends with text selected, or when scrolling pauses with a selection
     * shown.
     */
    public interface SelectionCallback {
        void onDragStart();

        void onSelectionSettled();
    }

    /**
     * Removes the highlight and empties the selected string, but keeps the last range numbers and
     * the touch state.
     */
    public void hideSelection() {
        Logger.debug("hide selected text");
        selectedText = "";
        if (spannable != null && highlightSpan != null) {
            spannable.removeSpan(highlightSpan);
        }
        invalidate();
    }

    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        return allSelected;
    }

}
