/*
 * A frame layout that, when constructed, inflates one of two empty-state layouts and keeps it as
 * its only child. The choice depends on whether the network is reachable at that moment.
 */
package com.syralia.cca.module.biz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.module.biz.R;

public class EmptyCommerceView extends FrameLayout {
    public EmptyCommerceView(Context context) {
        this(context, null);
    }

    public EmptyCommerceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyCommerceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Connectivity is checked only once, so the shown layout does not change if the network
        // comes or goes later.
        View view = LayoutInflater.from(getContext()).inflate(NetworkStatus.isAvailable(getContext()) ? R.layout.layout_empty_view_for_coc : R.layout.base_empty_failed, null);
        removeAllViews();
        this.addView(view);
    }

}
