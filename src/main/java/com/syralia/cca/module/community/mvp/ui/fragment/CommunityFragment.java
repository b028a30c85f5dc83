package com.syralia.cca.module.community.mvp.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.CommunityNoteManager;
import com.syralia.cca.module.base.manager.MomentNoteManager;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.TabWithNoticeView;
import com.syralia.cca.module.community.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends PostArticleSupportFragment implements DatabaseChangedObserver.OnChangeListener {
    public static final int TAB_PLAZA = 0;
    public static final int TAB_RECOMMEND = 1;
    public static final int TAB_FOLLOW = 2;

    private PlazaListFragment plazaFragment;
    private RecommendListFragment recommendFragment;
    private FollowListFragment followFragment;


    private void refreshFollowList() {
        if (null != followFragment) {
            followFragment.refreshData();
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public FragmentStatePagerAdapter createAdapter() {
        return new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseSupportArticleFragment fragment = null;
                switch (position) {
                    case TAB_PLAZA:
                        fragment = plazaFragment = (PlazaListFragment) PlazaListFragment.newInstance(0, 0);
                        break;
                    case TAB_RECOMMEND:
                        fragment = recommendFragment = (RecommendListFragment) RecommendListFragment.newInstance(0, 0);
                        break;
                    case TAB_FOLLOW:
                        fragment = followFragment = (FollowListFragment) FollowListFragment.newInstance(0, 0);
                        break;
                }

                if (fragment != null) {
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
    }

    @Override
    protected View createTabView(String title) {
        TabWithNoticeView view = (TabWithNoticeView) super.createTabView(title);
        view.setTextSize(22, 22);
        return view;
    }

    @Override
    protected List<String> getTabTitles() {
        return Arrays.asList(getString(R.string.newest), getString(R.string.hot), getString(R.string.follow));
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView2(inflater, container, savedInstanceState);

        viewPager.setCurrentItem(TAB_RECOMMEND);
        DatabaseChangedObserver.newInstance(getContext())
                .register(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI, getLifecycle(), this);
        onDataChanged(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI);

        DatabaseChangedObserver.newInstance(getContext())
                .register(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI, getLifecycle(), this);
        onDataChanged(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private int lastPosition = TAB_RECOMMEND;

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (lastPosition == tab.getPosition()) {
                        BaseSupportArticleFragment fragment = (BaseSupportArticleFragment) fragments.get(tab.getPosition());
                        if (fragment != null) {
                            fragment.onImageButtonClick();
                        }
                    }
                    lastPosition = tab.getPosition();
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case TAB_PLAZA:
                        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Hot");
                        break;
                    case TAB_RECOMMEND:
                        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_New");
                        break;
                    case TAB_FOLLOW:
                        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Follow");
                        if (null != followFragment) {
                            followFragment.clearFollowNotice();
                        }
                        break;
                }

                if (viewPager.getAdapter() != null && viewPager.getAdapter() instanceof FragmentStatePagerAdapter) {
                    FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
                    Fragment fragment = fragments.get(tab.getPosition());
                    if (fragment != null && fragment instanceof BaseSupportArticleFragment) {
                        ((BaseSupportArticleFragment) fragment).autoPlayVisibleVideo();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean isPostEnabled() {
        return true;
    }

    public void forwardTouchEvent(MotionEvent event) {
        switch (viewPager.getCurrentItem()) {
            case TAB_PLAZA:
                if (null != plazaFragment) {
                    plazaFragment.dispatchTouchEvent(event);
                }
                break;
            case CommunityFragment.TAB_RECOMMEND:
                if (null != recommendFragment) {
                    recommendFragment.dispatchTouchEvent(event);
                }
                break;
            case CommunityFragment.TAB_FOLLOW:
                if (null != followFragment) {
                    followFragment.dispatchTouchEvent(event);
                }
                break;
            default:
                break;
        }
    }

    public void refreshAll() {
        refreshFollowList();
        if (null != tabLayout) {
            updateTabs(tabLayout.getSelectedTabPosition());
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public void setTabNotice(int position, boolean show) {
        if (tabLayout != null) {
            TabWithNoticeView view = (TabWithNoticeView) tabLayout.getTabAt(position).getCustomView();
            view.showNotice(show);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_plaza;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrDeleteSecretFriend(EventCenter.EventMessage eventMessage) {
        if (eventMessage.code == 72) {
            refreshFollowList();
        }
    }

    @Override
    public void onBaseEvent(BaseEventHolder.BaseEvent event) {

    }

    @Override
    public void onDataChanged(Uri uri) {
        if (uri.equals(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI)) {
            setTabNotice(2, MomentNoteManager.toNewMomentData() != null);
        } else if (uri.equals(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI)) {
            CommunityNote communityNote = CommunityNoteManager.getCommunityNote();
            int unreadCount = AppDatabase.getInstance().getUnreadCount();
            if (communityNote != null) {
                unreadCount += communityNote.getTotal();
            }
            setUnreadCount(unreadCount);
        }
    }

    @Override
    protected void setupToolbar(Toolbar2.Builder builder) {
        builder.setBackIcon(R.drawable.icon_huati_ok);
        builder.setBackClickListener(v -> {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Topic");
            RouteNavigator.openTopic();
        });
    }

    @Override
    public boolean isPlazaTab() {
        return true;
    }
}
