/*
 * Draws a vertical letter index of 27 labels, A to Z plus # first or last, spaced evenly down the
 * view, and reports which label a finger is over. The touch's y position maps to a list index,
 * which updates the highlight, an optional hint TextView and the listener. Lifting or cancelling
 * the touch clears the highlight and hides the hint. Unless setTextSize was called, the first draw
 * grows the text size to suit the row height.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * @desc 触摸事件
     */
    private OnTouchingLetterChangedListener touchListener;
    /**
     * @desc 字母列表
     */
    private List<String> letterList = new ArrayList<String>();
    /**
     * @desc 字母高度
     */
    private int textSize = 25;
    /**
     * @desc 设置字体
     */
    private boolean textSizeSet = false;
    /**
     * @desc 选中项
     */
    private int touchedIndex = -1;
    /**
     * @desc 画笔
     */
    private Paint paint = new Paint();
    /**
     * @desc 弹出层显示的文字
     */
    private TextView hintTextView;

    private Rect textBounds = new Rect();

    public SideBar(Context context) {
        super(context);
        initPaint(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setAntiAlias(true);
        setStyle(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY() - getPaddingTop();
        final int oldChoose = touchedIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // The content height is split evenly across the list. For example, content height 540, 27
        // entries and y 100 give 100 / 540 * 27 = 5, which is F in the default style or E when #
        // comes first.
        final int c = (int) (y / (getHeight() - getPaddingBottom() - getPaddingTop()) * letterList.size());

        // Every action other than up and cancel, including down and move, counts as a selection.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (hintTextView != null) {
                    hintTextView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the index changes, so moving within one letter
                // sends one call. An index outside the list is ignored.
                if (oldChoose != c) {
                    if (c >= 0 && c < letterList.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letterList.get(c));
                        }
                        if (hintTextView != null) {
                            hintTextView.setText(letterList.get(c));
                            hintTextView.setVisibility(VISIBLE);
                        }

                        touchedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Always returns true, so the view consumes every touch it receives.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setTextSize(textSize);
        paint.getTextBounds("A", 0, 1, textBounds);

        int width = getWidth();
        int height = getHeight();
        int top = getPaddingTop();
        // The row height leaves out one text height. For example, height 600 with no padding and a
        // text height of 20 gives 580 / 27, about 21.5, per row.
        float itemHeight = ((float) (height - getPaddingTop() - getPaddingBottom() - textBounds.height())) * 1f / letterList.size();
        // Runs only while the size is still the default 25. The do-while adds at least 1, so after
        // the first draw textSize is above 25 and this block is skipped. Each pass measures before
        // changing the size, so the exit test uses the previous size.
        if (!textSizeSet && textSize == 25) {
            do {
                paint.getTextBounds("A", 0, 1, textBounds);
                paint.setTextSize(textSize++);
            } while (textBounds.height() < itemHeight / 2 - 2);
        }
        for (int i = 0; i < letterList.size(); i++) {
            // Item i's baseline is at top plus (i + 1) row heights. The highlight circle is
            // centred half a text height above the baseline.
            float posY = i * itemHeight + top + itemHeight;
            if (i == touchedIndex) {
                paint.setColor(Color.parseColor("#7f01bfbf"));
                canvas.drawCircle(width / 2f, posY - textBounds.height() / 2f, itemHeight / 2f, paint);
                paint.setColor(Color.parseColor("#ffffff"));
            } else {
                paint.setColor(Color.parseColor("#999999"));
            }

            // Centres each label horizontally using its measured width.
            float posX = width / 2f - paint.measureText(letterList.get(i)) / 2f;
            canvas.drawText(letterList.get(i), posX, posY, paint);
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    /**
     * Rebuilds the list as A to Z, with # put first for type 1 and last for any other type. The
     * constructors pass 0. It does not redraw.
     */
    public void setStyle(int type) {
        letterList.clear();
        for (int i = 'A'; i <= 'Z'; i++) {
            letterList.add(String.valueOf((char) i));
        }
        if (type == 1) {
            letterList.add(0, "#");
        } else {
            letterList.add("#");
        }
    }

    /**
     * Marks the size as set so onDraw skips the auto-size. The value is passed through dpToPx.
     */
    public void setTextSize(int sp) {
        textSizeSet = true;
        textSize = DensityUtils.dpToPx(BaseApplication.getAppContext(), sp);
    }

    public void setTextView(TextView textView) {
        this.hintTextView = textView;
    }

    /**
     * Case-insensitive position of st in sortStr, or -1. "*" returns 0 on the first pass, so it
     * only returns 0 when the list is not empty.
     */
    public static int indexOfLetter(String st, List<String> sortStr) {
        for (int i = 0; i < sortStr.size(); i++) {
            if (st.equalsIgnoreCase("*")) {
                return 0;
            }
            if (st.equalsIgnoreCase(sortStr.get(i))) {
                return i;
            }
        }
        return -1;
    }


}
