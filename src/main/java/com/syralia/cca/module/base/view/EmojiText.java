/*
 * Draws one string, such as an emoji, centred in a plain View, with its text size derived from the
 * measured width. onMeasure sets the paint size and the textSized flag, setText stores the string
 * and asks for a redraw, and onDraw paints the text only once both a size and a non-empty string
 * exist, otherwise falling back to the View default.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syralia.cca.comp.base.util.DensityUtils;

/**
 * Emoji显示控件
 */
public class EmojiText extends View {

    private Paint paint;

    private boolean textSized;

    private String text;

    private int padding;

    public EmojiText(Context context) {
        this(context, null);
    }

    public EmojiText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // Five dp in pixels, used only to shrink the text size below the view width.
        padding = DensityUtils.dp2px(getContext(), 5);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (textSized && !TextUtils.isEmpty(text)) {
            // Centres horizontally by the measured string width; a 40px-wide string in a 100px
            // view starts at x = 30.
            float x = (getWidth() - paint.measureText(text)) / 2;
            // Ascent is negative, so this puts the baseline where the glyph box is vertically
            // centred; with ascent -40, descent 10 and height 100, y = (100 - (-30)) / 2 = 65.
            float y = (getHeight() - (paint.descent() + paint.ascent())) / 2;
            canvas.drawText(text, x, y, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth()>0){
            int width = getMeasuredWidth();
            // The text size is the width minus four paddings, for example 100px width with 10px
            // padding gives size 60.
            paint.setTextSize(width-padding*4);
            textSized = true;
        }

    }

    public void setText(String text){
        this.text = text;
        invalidate();
    }
}
