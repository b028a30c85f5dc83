/*
 * Abstract base for a fragment whose toolbar holds a TabLayout that stays in step with a
 * ViewPager. onCreateView2 builds the toolbar with the tab strip as its custom view and lets the
 * subclass adjust it through setupToolbar. It then installs the subclass's adapter, links pager
 * and tabs in both directions, adds one custom tab per title from getTabTitles, and restores the
 * page index read from RecommendPrefs. updateTabs and updateTabState repaint the selected state of
 * each tab view, and selectTab switches tabs from code once the views exist.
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
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.TabWithNoticeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewPager加Tab结构的Fragment基类
 *
 */
public abstract class ViewPagerFragment extends BaseFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Index of the page last shown; both listeners write it, and so does the restore step at the
     * end of onCreateView2.
     */
    protected int currentIndex;

    /**
     * Static, so every instance of this class shares one value; it starts at -1, and selectTab
     * stores the requested index here when called before both tabLayout and viewPager are
     * assigned.
     */
    public static int pendingTabIndex = -1;

    protected abstract void setupToolbar(Toolbar2.Builder builder);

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
     * Integer-keyed fragment map; getFragments hands out this same instance, so changes made
     * through it are seen here.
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
     * 默认为空，在找不到toolbar时调用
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
     * Passes every tab's custom view, with the target position and the tab's own index, to
     * updateTabState; does nothing before tabLayout is assigned. A tab without a custom view
     * passes null, which updateTabState ignores.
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
            // Posted so the selection runs after the tab strip's pending layout pass; index must
            // be between 0 and the tab count minus one.
            tabLayout.post(() -> tabLayout.getTabAt(index).select());
        } else {
            pendingTabIndex = index;
        }
    }

    /**
     * Only TabWithNoticeView tabs change: the tab whose index equals position is marked selected
     * and every other one unselected.
     */
    protected void updateTabState(int position, View tabView, int index) {
        if (tabView instanceof TabWithNoticeView) {
            ((TabWithNoticeView) tabView).setSelected(position == index, false);
        }
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the layout has no primary toolbar view, no toolbar or tab strip is built here and
        // onToolbarMissing runs instead; either way tabLayout must be non-null by the time the tab
        // listener is registered below.
        View toolbarView = rootView.findViewById(R.id.toolbar_primary_view);
        if (toolbarView != null) {
            Toolbar2.Builder builder = new Toolbar2.Builder()
                    .useDefaultWhiteTheme();

            // createTabLayoutView assigns tabLayout as a side effect, so it has to run before
            // anything touches tabLayout.
            View tabLayoutView = createTabLayoutView();
            builder.setCustomView(tabLayoutView);

            // The subclass adjusts the builder after the tab strip is set as the custom view and
            // before the toolbar is built.
            setupToolbar(builder);

            titleBar = builder.buildForViewAndActivity(rootView, activity);
        } else {
            onToolbarMissing();
        }
        viewPager = getRootView().findViewById(R.id.viewPager);
        viewPager.setAdapter(createAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs when the user swipes: it moves the tab indicator and selects the matching
                // tab, and that selection fires onTabSelected, which repaints the tab views.
                tabLayout.setScrollPosition(position, 0, true);
                tabLayout.getTabAt(position).select();
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the page count as the offscreen limit so that every page stays alive; with four
        // pages the limit is four, and no page is destroyed when switching.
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
        // Tabs are added after the tab listener is registered; TabLayout selects the first tab
        // added to an empty strip, so onTabSelected runs for index 0 during this call.
        addTabs();
        // Restores the saved index. With a saved value of 2, setCurrentItem(2) fires
        // onPageSelected(2), which selects tab 2. A saved 0 fires no page change because the pager
        // is already on 0, which is why updateTabs is called directly first.
        currentIndex = RecommendPrefs.getTabPosition(activity);

        updateTabs(currentIndex);
        viewPager.setCurrentItem(currentIndex);
    }

    private void addTabs() {
        List<String> titles = getTabTitles();
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(titles.get(i)));
            tabLayout.addTab(tab);
        }
    }

    // subclass 可 override
    protected View createTabLayoutView() {
        // Inflated without a parent; the returned view becomes the toolbar's custom view, and the
        // tab strip found inside it is kept in tabLayout.
        View centerView = LayoutInflater.from(activity).inflate(R.layout.base_tablayout_self, null);
        tabLayout = centerView.findViewById(R.id.tab_layout);
        return centerView;
    }
}
