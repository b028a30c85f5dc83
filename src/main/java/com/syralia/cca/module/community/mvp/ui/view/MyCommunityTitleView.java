/*
 * Frame that inflates a tab-bar layout into itself and returns its TabLayout, which getTabLayout
 * looks up again on each call. It implements ChipListener, but both of its callbacks, tips
 * visibility and popup progress, do nothing.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.listener.ChipListener;
import com.syralia.cca.module.base.view.PopupHost;
import com.syralia.cca.module.community.R;

public class MyCommunityTitleView extends FrameLayout implements ChipListener {

    @SuppressLint("ResourceType")
    public MyCommunityTitleView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.base_tablayout_self_2, this);
    }

    public TabLayout getTabLayout() {
        return (TabLayout) findViewById(R.id.tab_layout);
    }

    @Override
    public void setTipsVisible(boolean showTips) {

    }

    @Override
    public void onProgressChanged(PopupHost popupHost, float progress) {

    }
}
