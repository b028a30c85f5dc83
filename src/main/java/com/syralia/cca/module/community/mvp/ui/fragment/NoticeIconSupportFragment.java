/*
 * Base for tab-pager fragments with a transparent toolbar whose right button opens the moment
 * message screen. The subclass's isPlazaTab choice selects argument 0 for the plaza tab and 1
 * otherwise. setUnreadCount pushes a count into the toolbar's notice badge.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.mvp.ui.fragment.ViewPagerFragment;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.community.R;

/**
 * 包含通知功能的fragment
 */
public abstract class NoticeIconSupportFragment extends ViewPagerFragment {

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_community;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView2(inflater, container, savedInstanceState);
        // The click is tracked first, then the message screen opens with true and the
        // tab-dependent index.
        titleBar.setRightClickListener(v -> {
            UmengAnalytics.trackEvent(activity, "Wow_Wow_Notification");
            if (isPlazaTab()) {
                RouteNavigator.openMomentMessage(true, 0);
            } else {
                RouteNavigator.openMomentMessage(true, 1);
            }
        });
    }

    @Override
    protected void setupToolbar(Toolbar2.Builder builder) {
        builder.setTransparent();
    }

    /**
     * 是否是广场Tab页面
     */
    public abstract boolean isPlazaTab();

    public void setUnreadCount(int unreadCount) {
        // Calls made before the toolbar exists are dropped, so the count is not kept for later.
        if (titleBar == null) {
            return;
        }
        titleBar.setNoticeCount(unreadCount);
    }
}
