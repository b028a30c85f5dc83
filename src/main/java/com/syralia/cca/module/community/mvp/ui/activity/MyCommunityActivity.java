/*
 * Shows three pages of MyCommunityFragment in a ViewPager, each created with a different numeric
 * argument, and keeps the tab strip in the custom toolbar title in sync with the pager both ways.
 * The toolbar's right icon logs an analytics event and opens moment messages. A database observer
 * tied to the activity lifecycle calls onDataChanged when community notes change, and that toggles
 * a red dot on the toolbar depending on whether a latest note exists. The handler is also called
 * once directly, so the dot is right before any change arrives.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.manager.CommunityNoteManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.TabWithNoticeView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.R2;
import com.syralia.cca.module.community.mvp.ui.fragment.MyCommunityFragment;
import com.syralia.cca.module.community.mvp.ui.view.MyCommunityTitleView;

import java.util.List;

@Route(path = "/Community/MyCommunityActivity")
public class MyCommunityActivity extends BaseActivity implements MyCommunityFragment.ArticleUriListener, DatabaseChangedObserver.OnChangeListener {


    /**
     * Both fields are filled by MyCommunityActivity_ViewBinding.
     */
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.viewpager)
    ViewPager listVp;

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_my_community;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

        // The tab strip lives inside the custom title view, not in the activity layout.
        MyCommunityTitleView titleView = new MyCommunityTitleView(this);
        TabLayout tabLayout = titleView.getTabLayout();
        toolbarView.setTitleCustomView(titleView).setRightImage1ClickListener(v -> {
            UmengAnalytics.trackEvent(activity, "Wow_Wow_Notification");
            RouteNavigator.openMomentMessage(true, 0);
        });

        // One notice tab is made for each of the three string resources, matching the pager's page
        // count.
        List<TabWithNoticeView> tabViews = TabWithNoticeView.createTabs(this, 19, 17, new int[]{R.string.my_community_looked, R.string.my_community_liked, R.string.my_community_commend});
        listVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Pages map to arguments in reverse order: page 0 gets 3, page 1 gets 2, and page
                // 2 gets 1.
                if (position == 0) {
                    return MyCommunityFragment.newInstance(3);
                }
                if (position == 1) {
                    return MyCommunityFragment.newInstance(2);
                }
                return MyCommunityFragment.newInstance(1);
            }

            @Override
            public int getCount() {
                // This must equal the number of tabs, because onPageSelected calls getTabAt with
                // the page position.
                return 3;
            }
        });
        listVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab also fires onTabSelected, which asks the pager for the page it
                // already shows.
                tabLayout.setScrollPosition(position, 0f, true);
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit of 3 and only 3 pages, every page stays alive once created instead of being
        // destroyed off screen.
        listVp.setOffscreenPageLimit(3);
        // The tabs are added before the tab listener is registered, so the automatic selection of
        // the first tab does not call setCurrentItem.
        for (int i = 0; i < tabViews.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabViews.get(i));
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Watch community notes to update the toolbar red dot
        DatabaseChangedObserver.newInstance(this).register(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI, getLifecycle(), this);
        // The direct call sets the red dot from the current notes before any change is reported.
        onDataChanged(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI);
    }

    @Override
    public void onDataChanged(Uri uri) {
        // Changes to any other URI are ignored.
        if (uri.equals(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI)) {
            // unbind sets toolbarView to null, so a callback that arrives later does nothing.
            if (toolbarView != null) {
                toolbarView.setRightRedDotVisible(CommunityNoteManager.getLatestNote() != null);
            }
        }
    }

    @Override
    public void onUriChanged(Uri uri) {

    }

    @Override
    public String getPageName() {
        return null;
    }
}
