/*
 * A chip-style text label with an area background and an area icon to the left of its text. The
 * text is white at 12sp and wraps to at most two lines. All styling is applied once, in the
 * constructor. It registers as a ChipListener for state and host changes.
 */
package com.syralia.cca.module.mine.mvp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.listener.ChipListener;
import com.syralia.cca.module.base.view.PopupHost;
import com.syralia.cca.module.mine.R;

public class MineAreaView extends AppCompatTextView implements ChipListener {
    public MineAreaView(Context context) {
        super(context);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        int paddingVertical = DensityUtils.dp2px(context, 5f);
        int paddingHorizontal = DensityUtils.dp2px(context, 10f);
        setBackgroundResource(R.drawable.mine_area_bg);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        setTextColor(Color.WHITE);
        setMaxLines(2);
        // The gap between icon and text reuses the 5dp vertical padding value.
        setCompoundDrawablePadding(paddingVertical);
        Drawable drawable = context.getDrawable(R.drawable.mine_ic_area);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's current bounds, so these must be set
            // explicitly or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
        }
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onStateChanged(boolean state) {

    }

    @Override
    public void onHostChanged(PopupHost popupHost, float fraction) {

    }
}
