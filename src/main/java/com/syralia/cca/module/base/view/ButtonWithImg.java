/*
 * Button that moves its left and right compound drawables beside the centred text instead of
 * leaving them at the button edges. onDraw recomputes the bounds on every draw from the current
 * text width, text size and drawable sizes, then lets Button draw with those bounds. Top and
 * bottom drawables are left unchanged.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 增加图片功能的Button
 */
public class ButtonWithImg extends Button {
    public ButtonWithImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ButtonWithImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonWithImg(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The array order is left, top, right, bottom, so index 0 is the left drawable and index 2
        // the right.
        Drawable[] drawables = getCompoundDrawables();
        //获取左边drawable
        Drawable drawableLeft = drawables[0];
        if(drawableLeft != null){
            //获取文本的宽度
            int textWidth = (int) getPaint().measureText(getText().toString());
            //获取文本的高度
            int textHeight = (int) getPaint().getTextSize();
            //获取Drawable的实际宽度
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            //获取Drawable的实际高度
            int drawableHeight = drawableLeft.getIntrinsicHeight();

            // Puts the drawable's right edge where the centred text starts. Example: width 300,
            // text 100 and drawable 24 give left 76 and right 100.
            int left = (getWidth() - textWidth) / 2 - drawableWidth;
            int right = (getWidth() - textWidth) / 2;
            // Centres the drawable on the text size: text size 40 and drawable height 24 give top
            // 8 and bottom 32.
            int top = (textHeight - drawableHeight) / 2;
            int bottom = (textHeight + drawableHeight) / 2;
            //修改当前的Drawable的绘制区域为新区域
            drawableLeft.setBounds(left, top, right, bottom);
        }
        //获取右边drawable
        Drawable drawableRight = drawables[2];
        if(drawableRight != null){
            //获取文本的宽度
            int textWidth = (int) getPaint().measureText(getText().toString());
            //获取文本的高度
            int textHeight = (int) getPaint().getTextSize();
            //获取Drawable的实际宽度
            int drawableWidth = drawableRight.getIntrinsicWidth();
            //获取Drawable的实际高度
            int drawableHeight = drawableRight.getIntrinsicHeight();

            // These offsets are negative, which moves the drawable left from where TextView places
            // a right drawable. Width 300, text 100 and drawable 24 give left -100 and right -76.
            int left = (textWidth - getWidth()) / 2;
            int right = (textWidth - getWidth()) / 2 + drawableWidth;
            int top = (textHeight - drawableHeight) / 2;
            int bottom = (textHeight + drawableHeight) / 2;
            //修改当前的Drawable的绘制区域为新区域
            drawableRight.setBounds(left, top, right, bottom);
        }

        // The bounds are set before this call so the same pass draws the drawables in their new
        // places.
        super.onDraw(canvas);
    }
}
