/*
 * Tabbed page made of a TabLayout, usually inside the toolbar, and a ViewPager2 looked up in the
 * activity. A page-change callback and a tab listener keep the two in step, and the start tab
 * comes from RecommendPrefs. Subclasses supply the tab titles, the pager adapter and the toolbar
 * setup. Tabs and pages are matched by index, so getTabTitles must give as many titles as the
 * adapter has pages.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.RecommendPrefs;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.TabWithNoticeView;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPager2Fragment extends BaseFragment {
    protected List<Fragment> fragments=new ArrayList<>();
    TabLayout tabLayout;
    ViewPager2 viewPager;
    protected int currentPosition;
    /**
     * Static, so it is shared by every instance; selectTab writes it when the views are not ready
     * yet.
     */
    public static int pendingTabPosition = -1;

    /**
     * Called when the layout has no toolbar_primary_view; tabLayout must be assigned by then,
     * because onCreateView2 uses it right afterwards.
     */
    protected void initEmptyToolbar() {

    }

    @Override
    public String providePageName() {
        return null;
    }

    public abstract void setupToolbar();

    protected abstract List<String> getTabTitles();

    @Override
    public void onCreateView2(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createTabLayoutView assigns tabLayout before setupToolbar runs and before the toolbar is
        // built around it.
        if (rootView.findViewById(R.id.toolbar_primary_view) != null) {
            Toolbar2.Builder builder = new Toolbar2.Builder()
                    .useDefaultWhiteTheme();

            View customView = createTabLayoutView();
            builder.setCustomView(customView);
            setupToolbar();
            titleBar = builder.buildForViewAndActivity(rootView, activity);
        } else {
            initEmptyToolbar();
        }

        // Searched in the activity's hierarchy, not in rootView, so the pager must be part of the
        // activity's layout.
        viewPager = activity.findViewById(R.id.viewPager);
        viewPager.setAdapter(createAdapter());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setScrollPosition(position, 0f, true);
                // Selecting the tab calls onTabSelected, whose setCurrentItem targets the page
                // already shown, so the two listeners do not loop.
                tabLayout.getTabAt(position).select();
                currentPosition=position;
            }
        });
        // Keeps every page alive; ViewPager2 rejects a limit of 0, so the adapter needs at least
        // one page.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getItemCount());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                updateTabSelection(tab.getPosition());
                currentPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tabs are added after the listener. TabLayout selects the first tab added, which runs
        // onTabSelected(0) before the saved position is applied.
        addTabs();
        // With a stored position of 2, the tab views show tab 2 as selected, the pager moves to
        // page 2, and onPageSelected selects tab 2.
        int position = RecommendPrefs.getTabPosition(activity);
        currentPosition = position;
        updateTabSelection(position);
        viewPager.setCurrentItem(position);
    }


    public abstract FragmentStateAdapter createAdapter();


    private void addTabs() {
        List<String> tabs = getTabTitles();
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = createTabView(tabs.get(i));
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    protected View createTabView(String title) {
        TabWithNoticeView tabView = new TabWithNoticeView(activity);
        tabView.setText(title);
        return tabView;
    }

    public void updateTabSelection(int position) {
        if (tabLayout == null) {
            return;
        }
        // Only the tab at position is marked selected; all others are cleared, and nothing happens
        // before tabLayout exists.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                updateTabView(position, tab.getCustomView(), i);
            }
        }
    }

    public void selectTab(int position){
        if(tabLayout == null || viewPager == null){
            pendingTabPosition = position;
        } else {
            // Posted so the selection runs after pending layout; position must be a valid tab
            // index.
            tabLayout.post(()->{
                tabLayout.getTabAt(position).select();
            });
        }
    }

    protected void updateTabView(int position, View view, int pos) {
        // Only TabWithNoticeView custom views are updated; other tab views keep their look.
        if (view instanceof TabWithNoticeView) {
            ((TabWithNoticeView) view).setSelected(position == pos, false);
        }
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {

    }

    protected View createTabLayoutView() {
        // Inflated with no parent; as a side effect this assigns tabLayout, which onCreateView2
        // relies on.
        View view = LayoutInflater.from(activity).inflate(R.layout.base_tablayout_self, null);
        tabLayout = view.findViewById(R.id.tab_layout);
        return view;
    }

}
