package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syralia.cca.module.base.R;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab of a pager: its title, an indicator bar shown while selected, and a dot for new content.
 */
public class TabWithNoticeView extends FrameLayout {

    TextView content;
    View indicator;
    View notice;

    private float selectedTextSize = 16;
    private float normalTextSize = 14;

    public TabWithNoticeView(Context context) {
        super(context);
        inflate(context, R.layout.base_tab_with_notice, this);
        ButterKnife.bind(this);
        setSelected(false, false);
        showNotice(false);
    }

    public void setText(CharSequence text) {
        content.setText(text);
    }

    /** Title sizes in sp, selected and not. */
    public void setTextSize(float selected, float normal) {
        selectedTextSize = selected;
        normalTextSize = normal;
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected() ? selected : normal);
    }

    /** Selected tabs show a bold, larger title and the indicator; animate fades the indicator in. */
    public void setSelected(boolean selected, boolean animate) {
        super.setSelected(selected);
        content.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
        indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
        if (selected && animate) {
            indicator.setAlpha(0f);
            indicator.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void showNotice(boolean show) {
        notice.setVisibility(show ? VISIBLE : GONE);
    }

    /** One tab per title, with these title sizes (sp, selected and not), in the titles' order. */
    public static List<TabWithNoticeView> createTabs(Context context, float selectedTextSize, float normalTextSize, int[] titleRes) {
        List<TabWithNoticeView> tabs = new ArrayList<>();
        for (int res : titleRes) {
            TabWithNoticeView tab = new TabWithNoticeView(context);
            tab.setText(context.getString(res));
            tab.setTextSize(selectedTextSize, normalTextSize);
            tabs.add(tab);
        }
        return tabs;
    }
}
