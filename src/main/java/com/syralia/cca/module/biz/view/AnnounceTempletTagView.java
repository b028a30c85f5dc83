/*
 * A text view that acts as a selectable tag tied to an announcement category. On construction it
 * applies fixed padding and a 14sp text size. Its look is toggled through setChecked, which swaps
 * the text color and background and then redraws. onDraw reads the same checked flag to draw the
 * text fake-bold, so a checked tag is both recolored and bold.
 */
package com.syralia.cca.module.biz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.bean.AnnounceTempletCategory;

public class AnnounceTempletTagView extends AppCompatTextView {

    private int accentColor;
    private int verticalPadding;
    private AnnounceTempletCategory category;
    /**
     * Starts unchecked, but no unchecked color or background is applied until a real true-to-false
     * change happens in setChecked.
     */
    private boolean checked = false;

    public AnnounceTempletTagView(Context context) {
        this(context, null);
    }

    public AnnounceTempletTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnounceTempletTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultStyle(context);
    }

    private void applyDefaultStyle(Context context) {
        // A 4dp value converted to pixels for the current screen density; it is reused as both top
        // and bottom padding.
        verticalPadding = DensityUtils.dp2px(context, 4F);

        int horizontalPadding = DensityUtils.dp2px(context, 10F);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        accentColor = ResourceUtils.getColor(context, R.color.color_01bfbf);

        // The size is in sp, so it scales with the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public boolean isChecked() {
        return checked;
    }

    public AnnounceTempletCategory getCategory() {
        return category;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 选中时加粗绘制
        TextPaint paint = getPaint();
        // Set on the view's own paint before every draw, so bold always follows the current
        // checked state.
        paint.setFakeBoldText(checked);
        super.onDraw(canvas);
    }

    public void setCategory(AnnounceTempletCategory category) {
        this.category = category;
    }

    public void setChecked(boolean checked) {
        // An unchanged state returns early. A fresh tag given setChecked(false) therefore keeps
        // its default text color and background.
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;
        setTextColor(ResourceUtils.getColor(getContext(), checked ? R.color.white : R.color.base_text_999999));
        setBackgroundResource(checked ? R.drawable.base_bg_cor4_01bfbf : R.color.base_transparent);
        // Forces onDraw to run again so the bold flag matches the new state.
        invalidate();
    }
}
