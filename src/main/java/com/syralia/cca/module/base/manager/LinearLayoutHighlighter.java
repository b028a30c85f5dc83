package com.syralia.cca.module.base.manager;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Marks a filter item as chosen: the item is selected and its labels take the highlight colour.
 */
public final class LinearLayoutHighlighter {

    private static final int HIGHLIGHT = Color.parseColor("#01BFBF");

    private LinearLayoutHighlighter() {
    }

    public static void highlight(LinearLayout item) {
        item.setSelected(true);
        for (int i = 0; i < item.getChildCount(); i++) {
            View child = item.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(HIGHLIGHT);
            }
        }
    }
}
