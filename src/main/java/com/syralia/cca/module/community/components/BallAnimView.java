package com.syralia.cca.module.community.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The animated ball of the "find" card (community_view_find_item, ballAnimView).
 */
public class BallAnimView extends View {

    public BallAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
