/*
 * Builds the four-tab pager in onCreate2 and, unless the activity is being restored, acts on the
 * launching intent, as it does again on each onNewIntent. Acting on an intent means choosing a
 * tab, forwarding a share or dispatching a URI. A valid session token additionally starts the
 * signed-in user's background work. The tab constants, TAB_TITLES, TAB_ICONS and createFragment
 * must stay in the same order, since the pager, the tab bar and selectTab all index by position.
 */
package com.syralia.cca.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syralia.cca.R;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.receiver.DetectPushStatusAlarmReceiver;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.comp.remote.work.DetectPushStatusWork;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.comp.router.service.IService;
import com.syralia.cca.databinding.ActivityMainNewBinding;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.message.bean.notice.WebSocketAvailabilityNotice;
import com.syralia.cca.module.base.manager.LocationExtensionKt;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.receiver.WakeUpNotificationAlarmReceiver;
import com.syralia.cca.module.base.service.CheckPermissionService;
import com.syralia.cca.module.base.util.UriTurnRouter;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.work.CompleteSignInMissionWorker;
import com.syralia.cca.module.biz.fragment.MainHomeFragment;
import com.syralia.cca.module.message.ui.fragment.ChatFragment;
import com.syralia.cca.module.mine.mvvm.ui.fragment.CcaMineFragment;
import com.syralia.cca.module.people.ui.fragment.PeopleFragment;
import com.syralia.cca.mvp.ui.view.TabCustomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 主界面: the home, chat, people and mine tabs behind the bottom tab bar. What RouteNavigator's
 * openMain* calls put in the intent picks the tab or hands on to the screen it names.
 */
@Route(path = "/Main/MainActivity")
public class MainActivity extends BaseActivity<ListContract.BasePresenter2> {
    public static final int TAB_HOME = 0;
    public static final int TAB_CHAT = 1;
    public static final int TAB_PEOPLE = 2;
    public static final int TAB_MINE = 3;

    /**
     * Request code under which openTransferResult is started for a share that carries transfer
     * bundles.
     */
    private static final int REQUEST_SHARE = 1001;
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_chat,
            R.string.main_tab_people, R.string.main_tab_mine};
    private static final int[] TAB_ICONS = {R.drawable.main_tab_home, R.drawable.main_tab_chat,
            R.drawable.main_tab_people, R.drawable.main_tab_mine};

    private ActivityMainNewBinding binding;

    @Override
    public int getLayoutId() {
        // No layout resource: usesCustomLayout returns true, and onCreate2 inflates the view
        // binding and sets it as the content view itself.
        return 0;
    }

    @Override
    protected boolean usesCustomLayout() {
        return true;
    }

    @Override
    public String getPageName() {
        return "MainActivity";
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        binding = ActivityMainNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Swiping is off, so pages change only through tab taps or selectTab.
        binding.pager.setUserInputEnabled(false);
        // A limit equal to the tab count keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild them.
        binding.pager.setOffscreenPageLimit(TAB_TITLES.length);
        binding.pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case TAB_HOME:
                        return new MainHomeFragment();
                    case TAB_CHAT:
                        return new ChatFragment();
                    case TAB_PEOPLE:
                        return new PeopleFragment();
                    // Covers TAB_MINE and any position past it.
                    default:
                        return new CcaMineFragment();
                }
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        // The two false flags turn off refreshing tabs on adapter changes and turn off smooth
        // scrolling, so a tap jumps straight to its page.
        new TabLayoutMediator(binding.tabLayout, binding.pager, false, false, (tab, position) -> {
            TabCustomView view = new TabCustomView(this);
            view.setText(TAB_TITLES[position]);
            view.setDefaultIcon(TAB_ICONS[position]);
            tab.setCustomView(view);
        }).attach();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This also fires when selectTab moves the pager, because the mediator selects the
                // matching tab. The tab first selected at attach is not reported, since this
                // listener is added afterwards.
                RouteNavigator.onTabChanged(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A restored activity skips the intent, so its extras are not acted on a second time, for
        // example a share being forwarded again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // Without a valid token none of the signed-in work starts, and nothing here starts it
        // later; it runs again only when onCreate2 does.
        if (SessionManager.hasValidToken()) {
            startForSignedInUser();
        }
    }

    /**
     * What the main screen starts, once, for a signed-in user: the location SDK's consent the user
     * gave at sign-in, the chat socket (its server's address, then MessagePushService), the checks
     * that keep the storage permission and the socket alive, the daily wake-up alarm, the day's
     * sign-in mission, and the syncs of push ids, keyword animations, notification settings (when
     * changed) and conversations.
     */
    private void startForSignedInUser() {
        LocationExtensionKt.agreeLocationPrivacy(this);
        PushServiceManager.getInstance().fetchServerAddress(MessagePushService.ACTION_RE_GET_WEB_SOCKET_SERVER);
        CheckPermissionService.startPermissionCheck(this, CheckPermissionService.ACTION_START);
        DetectPushStatusAlarmReceiver.scheduleAlarm(this);
        DetectPushStatusWork.schedule(this);
        WakeUpNotificationAlarmReceiver.AlarmScheduler.scheduleDailyAlarm(this);
        CompleteSignInMissionWorker.Companion.enqueue(0L);
        RouteNavigator.reportPushToken();
        RouteNavigator.fetchWordsAnim();
        RouteNavigator.syncNotificationConfig(true);
        ((IService) RouteNavigator.getRouter().build(RouteNavigator.messageSyncConversationService).navigation())
                .start(new Intent());
    }

    /** The chat socket reports its server unusable: fetch a new address and have the service reconnect to it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketAvailability(EventCenter.EventMessage event) {
        // Any code-50 event is cast to WebSocketAvailabilityNotice without a check, so senders of
        // that code must attach one. Only the unavailable type triggers a new fetch.
        if (event.code == 50 && ((WebSocketAvailabilityNotice) event.data).getType() == WebSocketAvailabilityNotice.TYPE_UNAVAILABLE) {
            PushServiceManager.getInstance().fetchServerAddress(MessagePushService.ACTION_RE_GET_WEB_SOCKET_SERVER);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);
        handleIntent(intent);
    }

    public void selectTab(int index) {
        // Calls are ignored before onCreate2 creates the binding and for indexes outside 0 to 3,
        // so selectTab(4) does nothing.
        if (binding != null && index >= 0 && index < TAB_TITLES.length) {
            binding.pager.setCurrentItem(index, false);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the first index in the list is used.
        ArrayList<Integer> indexes = intent.getIntegerArrayListExtra("INDEX");
        if (indexes != null && !indexes.isEmpty()) {
            selectTab(indexes.get(0));
        }
        // Later selections win: an intent with INDEX [0] and gotoNearby ends on the people tab.
        if (intent.hasExtra("toTab")) {
            selectTab(intent.getIntExtra("toTab", TAB_HOME));
        }
        if (intent.hasExtra("POSITION")) {
            RouteNavigator.onPositionChanged(intent.getIntExtra("POSITION", 0));
        }
        if (intent.getBooleanExtra("isShare", false)) {
            handleShare(intent);
        }
        // The instanceof check skips a missing URI extra or one of another type.
        Parcelable uri = intent.getParcelableExtra("URI");
        if (uri instanceof Uri) {
            UriTurnRouter.dispatchUri((Uri) uri);
        }
        // This defaults to the chat tab, unlike the home default above; when toTab is present,
        // both calls pick the same tab.
        if (intent.getBooleanExtra("isFromPcLogin", false) || intent.getBooleanExtra("match_success", false)) {
            selectTab(intent.getIntExtra("toTab", TAB_CHAT));
        }
        if (intent.getBooleanExtra("gotoNearby", false)) {
            selectTab(TAB_PEOPLE);
        }
    }

    private void handleShare(Intent intent) {
        // cannotShare wins over both share forms: only the toast is shown.
        if (intent.getBooleanExtra("cannotShare", false)) {
            ToastUtils.show(R.string.main_share_unavailable);
            return;
        }
        Bundle params = intent.getBundleExtra("transfParams");
        Bundle message = intent.getBundleExtra("transfMessage");
        // Both bundles are needed, and a complete pair takes precedence over the media list.
        if (params != null && message != null) {
            RouteNavigator.openTransferResult(this, REQUEST_SHARE, params, message);
            return;
        }
        ArrayList<MediaBean> medias = intent.getParcelableArrayListExtra("medias");
        if (medias != null && !medias.isEmpty()) {
            RouteNavigator.onMediaSelected(this, medias);
        }
    }
}
