/*
 * Shows a selectable category tag as text with fixed padding. Unchecked, the text is grey on a
 * transparent background; checked, it is dark grey on a rounded yellow drawable and drawn with
 * fake bold. setChecked swaps the color and background and requests a redraw, and onDraw reads the
 * same checked flag so the text weight always matches the colors.
 */
package com.syralia.cca.module.message.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.message.R;

public class CateTagView extends AppCompatTextView {

    private Paint paint;
    private int highlightColor;
    private int verticalPadding;
    private boolean checked = false;

    public CateTagView(Context context) {
        this(context, null);
    }

    public CateTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CateTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Padding is 5dp top and bottom and 10dp left and right, converted to pixels once for the
        // device density; verticalPadding keeps the top and bottom value.
        verticalPadding = DensityUtils.dp2px(context, 5.0F);
        int horizontalPadding = DensityUtils.dp2px(context, 10.0F);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        highlightColor = ResourceUtils.getColor(context, R.color.yellow_ffec00);
        paint = new Paint();
        paint.setColor(highlightColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(ResourceUtils.getColor(context, R.color.base_text_999999));
        setBackgroundResource(R.color.base_transparent);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fake bold is set on the view's own text paint just before the text is drawn, so each
        // redraw picks up the current checked state.
        getPaint().setFakeBoldText(checked);
        super.onDraw(canvas);
    }

    public void setChecked(boolean checked) {
        // Returning when the state is unchanged avoids reloading colors and backgrounds and an
        // extra redraw for repeated calls with the same value.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        int colorRes = checked ? R.color.base_text_333333 : R.color.base_text_999999;
        setTextColor(ResourceUtils.getColor(getContext(), colorRes));

        // The checked background is a drawable resource and the unchecked one is a plain color
        // resource; both are accepted by setBackgroundResource.
        int backgroundRes = checked ? R.drawable.base_bg_cor10_ffec00 : R.color.base_transparent;
        setBackgroundResource(backgroundRes);
        invalidate();
    }
}
