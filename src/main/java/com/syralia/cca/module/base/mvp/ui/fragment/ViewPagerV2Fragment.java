/*
 * Abstract base for a fragment that pairs a TabLayout with a ViewPager below a ToolbarView taken
 * from the layout. onCreateView2 hands that toolbar to setupToolbar, installs the subclass's
 * adapter, links pager and tabs in both directions, adds one custom tab per title, and restores
 * the page index from RecommendPrefs. onCreateView2 does not call createTabLayoutView, so
 * tabLayout has to be assigned before it reaches the tab listener. updateTabs and updateTabState
 * repaint the selected state of each tab view, and selectTab switches tabs from code.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.RecommendPrefs;
import com.syralia.cca.module.base.view.TabWithNoticeView;
import com.syralia.cca.module.base.view.ToolbarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewPager加Tab结构的Fragment基类
 *
 */
public abstract class ViewPagerV2Fragment extends BaseFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Index of the page last shown; both listeners and the final restore step in onCreateView2
     * write it.
     */
    protected int currentIndex;

    /**
     * Static and shared by every instance; it starts at -1, and selectTab stores the index here
     * when called before both tabLayout and viewPager are assigned.
     */
    public static int pendingTabIndex = -1;

    protected abstract void setupToolbar(ToolbarView toolbar);

    protected abstract List<String> getTabTitles();

    public abstract FragmentStatePagerAdapter createAdapter();

    @Override
    public String providePageName() {
        return null;
    }

    @Override
    public void onPause2() {
        
    }

    /**
     * Integer-keyed fragment map; getFragments returns this same instance, so callers share its
     * contents.
     */
    protected Map<Integer, Fragment> fragments = new HashMap<>();

    public Map<Integer, Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void onDestroy2() {

    }

    /**
     * Subclass 可以 override
     * 默认为空
     *
     */
    protected void onToolbarMissing() {

    }

    protected View createTabView(String label) {
        TabWithNoticeView noticeView = new TabWithNoticeView(activity);
        noticeView.setText(label);
        return noticeView;
    }

    /**
     * Passes each tab's custom view, with the target position and the tab index, to
     * updateTabState; returns at once while tabLayout is null.
     */
    public void updateTabs(int position) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                updateTabState(position, tabView, i);
            }
        }
    }

    public void selectTab(int index) {
        if (tabLayout != null && viewPager != null) {
            // Posted so the selection runs after the pending layout pass; index must lie between 0
            // and the tab count minus one.
            tabLayout.post(() -> tabLayout.getTabAt(index).select());
        } else {
            pendingTabIndex = index;
        }
    }

    /**
     * Only TabWithNoticeView tabs are touched: the one whose index equals position becomes
     * selected and all others unselected.
     */
    protected void updateTabState(int position, View tabView, int index) {
        if (tabView instanceof TabWithNoticeView) {
            ((TabWithNoticeView) tabView).setSelected(position == index, false);
        }
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up by id and passed on without a check, so setupToolbar receives null when the
        // layout has no view with this id.
        ToolbarView toolbarView = getRootView().findViewById(R.id.toolbar);

        setupToolbar(toolbarView);

        viewPager = getRootView().findViewById(R.id.viewPager);
        viewPager.setAdapter(createAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the indicator and selects the matching tab, and that selection
                // runs onTabSelected, which repaints the tabs.
                tabLayout.setScrollPosition(position, 0, true);
                tabLayout.getTabAt(position).select();
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page count is used as the offscreen limit so that no page is destroyed; five pages
        // give a limit of five.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                updateTabs(tab.getPosition());
                currentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Protected, so subclasses can replace how tabs are built. It runs after the listener is
        // registered, and TabLayout selects the first tab added to an empty strip, so
        // onTabSelected(0) fires here.
        addTabs();
        // Restoring 3 makes setCurrentItem(3) fire onPageSelected(3) and select tab 3; restoring 0
        // changes no page, so the direct updateTabs call is what marks tab 0.
        currentIndex = RecommendPrefs.getTabPosition(activity);

        updateTabs(currentIndex);
        viewPager.setCurrentItem(currentIndex);
    }

    protected void addTabs() {
        List<String> titles = getTabTitles();
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(titles.get(i)));
            tabLayout.addTab(tab);
        }
    }

    // subclass 可 override
    protected View createTabLayoutView() {
        // Inflated without a parent; the tab strip inside the returned view is stored in
        // tabLayout.
        View centerView = LayoutInflater.from(activity).inflate(R.layout.base_tablayout_self, null);
        tabLayout = centerView.findViewById(R.id.tab_layout);
        return centerView;
    }
}
