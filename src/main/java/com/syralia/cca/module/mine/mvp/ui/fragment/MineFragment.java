/*
 * Shows the signed-in user's profile page: avatar, background, nickname, ID, region, tags,
 * relation counts and entry rows with red-dot badges. Values come from two sources. The database
 * and preferences are read directly in refreshUserInfo and onResume, and MineInfoViewModel
 * LiveData observers update the views and write the same preference keys back, so the next refresh
 * starts from the last fetched values. onCreateView2 must run first, because it creates the region
 * view, view model, share helper and image chooser that later methods use. Clicks go by view id to
 * navigation and analytics calls, and a background change runs through onActivityResult as pick,
 * then crop, then upload.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageChooser;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.ShareHelper;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.base.view.LabelView;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.model.MineInfoViewModel;
import com.syralia.cca.module.mine.mvp.ui.activity.MyQRCodeActivity;
import com.syralia.cca.module.mine.mvp.ui.activity.SelectRegionActivity;
import com.syralia.cca.module.mine.mvp.ui.activity.SettingActivity;
import com.syralia.cca.module.mine.mvp.ui.view.MineAreaView;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    /**
     * Request codes link the launches in this class to the switch in onActivityResult;
     * REQUEST_CROP_IMAGE is launched from the REQUEST_PICK_MEDIA branch, which chains the two
     * results.
     */
    private static final int REQUEST_PICK_FILE = 2;
    private static final int REQUEST_PICK_MEDIA = 10;

    private static final int REQUEST_CROP_IMAGE = 20;


    @BindView(R2.id.avatarIv)
    CompletableAvatarView avatarIv;
    @BindView(R2.id.backgroundIv)
    ImageView backgroundIv;
    @BindView(R2.id.imTv)
    TextView imTv;
    @BindView(R2.id.nameTv)
    TextView nameTv;
    @BindView(R2.id.friendCountTv)
    TextView friendCountTv;
    @BindView(R2.id.groupCountTv)
    TextView groupCountTv;
    @BindView(R2.id.followCountTv)
    TextView followCountTv;
    @BindView(R2.id.redTv)
    TextView redTv;
    @BindView(R2.id.fansCountTv)
    TextView fansCountTv;
    @BindView(R2.id.myWalletSiv)
    SettingItemView myWalletSiv;
    @BindView(R2.id.inviteSiv)
    SettingItemView inviteSiv;
    @BindView(R2.id.myGroupSiv)
    SettingItemView myGroupSiv;
    @BindView(R2.id.myHomeSiv)
    SettingItemView myHomeSiv;
    @BindView(R2.id.myCommunitySiv)
    SettingItemView myCommunitySiv;

    @BindView(R2.id.myOfficialSiv)
    SettingItemView myOfficialSiv;

    @BindView(R2.id.settingSiv)
    SettingItemView settingSiv;

    @BindView(R2.id.callShowSiv)
    SettingItemView callShowSiv;

    @BindView(R2.id.lifeServiceSiv)
    SettingItemView lifeServiceSiv;


    @BindView(R2.id.toolbarView)
    ToolbarView toolbarView;
    @BindView(R2.id.labelView)
    LabelView labelView;

    /**
     * Created in code in onCreateView2 and placed in the toolbar, not bound by ButterKnife, so it
     * is null until that method runs.
     */
    private TextView regionTv;

    private MineInfoViewModel viewModel;

    private ShareHelper shareHelper;
    private ImageChooser imageChooser;

    /**
     * Mirrors the last newFansCount observation (true when the count is above zero) and is exposed
     * through hasRedDot().
     */
    private boolean hasRedDot;

    /**
     * Returning true consumes the long press, so the copy menu opens without also firing a click;
     * the last argument differs between the two views (false for the ID, true for the nickname).
     */
    private void bindLongClickHints() {
        imTv.setOnLongClickListener(v -> {
            TextCopyUtil.showCopyMenuDetailed(activity, v, getString(R.string.mine_im_hint), false);
            return true;
        });
        nameTv.setOnLongClickListener(v -> {
            TextCopyUtil.showCopyMenuDetailed(activity, v, getString(R.string.mine_nick_hint), true);
            return true;
        });
    }

    private void refreshUserInfo() {
        // Secret mode is read once and passed to both relation counts, so they are counted under
        // the same mode.
        boolean secret = SecretManager.isSecretModeEnabled();

        User user = AppDatabase.getUserDao().queryUser(AppPreferences.getInstance().getCurrentUserId());
        // With no row for the current user id, every view keeps its previous content, including
        // the default region title.
        if (user == null) {
            return;
        }
        avatarIv.setAvatarAndFrame(user.getAvatar(), user.getAvatarFrame());
        ImageLoader.loadImage(activity, user.getPicture(), 0, backgroundIv);
        avatarIv.setFlagRes(user.getGender());

        String userName = user.getUserName();
        // An empty user name falls back to "kh" followed by the numeric id, e.g. id 1024 shows as
        // kh1024.
        if (TextUtils.isEmpty(userName)) {
            userName = "kh" + user.getUserId();
        }

        imTv.setText("Orbix ID: " + userName);
        nameTv.setText(user.getNickName());
        UIUtil.setTextBold(nameTv, true);
        UIUtil.autoResizeText(nameTv, user.getNickName(), new int[]{22, 16, 15, 14});
        // An empty area leaves the toolbar's default region title set in onCreateView2, so
        // regionTv must exist before this runs.
        if (!TextUtils.isEmpty(user.getArea())) {
            regionTv.setText(user.getArea());
        }

        labelView.setTags(user.getTags(), 10);

        // Counts use the type codes 4 and 12 as passed; onResume repeats these queries but formats
        // them with formatFansCount.
        int friend = AppDatabase.getRelationDao().countByType(4, secret);
        friendCountTv.setText(String.valueOf(friend));
        int follow = AppDatabase.getRelationDao().countByType(12, secret);

        followCountTv.setText(String.valueOf(follow));
        // The fans count, balance and invitation award are read from preferences that the view
        // model observers in onCreateView2 write, so they show the last fetched values until fresh
        // ones arrive.
        int fansCount = PreferenceUtil.getInt(getContext(), "fans_count");
        fansCountTv.setText(formatFansCount(fansCount));
        long video = AppDatabase.getGroupDao().count();
        groupCountTv.setText(String.valueOf(video));

        // A wallet or invite dot stays visible until onViewClicked stores true under its entry
        // key.
        myWalletSiv.setRedDotVisible(!PreferenceUtil.getBoolean(getContext(), "entry_wallet"));

        int balance = PreferenceUtil.getInt(getContext(), "balance");
        myWalletSiv.setContentText(formatWalletBalance(balance));

        inviteSiv.setRedDotVisible(!PreferenceUtil.getBoolean(getContext(), "entry_invite"));

        int invitationAward = PreferenceUtil.getInt(getContext(), "invitation_award");
        inviteSiv.setContentText(formatInviteAward(invitationAward));
    }

    private void refreshSettingEntries() {
        // If the account ext JSON does not parse to an object, the settings dot is hidden; it
        // shows only for a parsed account whose bindPhoneNumber is empty.
        AccountExt account = JsonUtil.fromJson(SessionManager.getAccount().getExt(), AccountExt.class);
        // Null checks let this run even when these bound views are absent.
        if (settingSiv != null) {
            if (account != null && TextUtils.isEmpty(account.bindPhoneNumber)) {
                settingSiv.setRedDotVisible(true);
            } else {
                settingSiv.setRedDotVisible(false);
            }
        }
        if (callShowSiv != null) {
            // The call-show dot shows until the first click on that row stores true under
            // call_show_is_clicked.
            if (!PreferenceUtil.getBoolean(getActivity(), "call_show_is_clicked", false)) {
                callShowSiv.setRedDotVisible(true);
            } else {
                callShowSiv.setRedDotVisible(false);
            }
        }

    }

    /**
     * Values from 100000 upward are shown in thousands with one decimal, e.g. 123456 gives
     * "123.5k" and 100000 gives "100.0k", trimmed to "100k". Lower values are shown in full, e.g.
     * 99999.
     */
    private String formatWalletBalance(int balance) {
        if (balance >= 10000 * 10) {
            String value = String.format(Locale.getDefault(), "%.1fk", balance / 1000f);
            // The trim matches only a dot separator, so in a default locale that writes decimals
            // with a comma the ".0" stays.
            if (value.endsWith(".0k")) {
                value = value.replace(".0", "");
            }
            return value;
        }
        return String.valueOf(balance);
    }

    /**
     * Same scheme as the wallet, but the threshold is 10000 and the suffix is "k+": 12345 gives
     * "12.3k+" and 20000 gives "20k+", while 9999 stays "9999".
     */
    private String formatFansCount(int fansCount) {
        if (fansCount >= 10000) {
            String value = String.format(Locale.getDefault(), "%.1fk+", fansCount / 1000f);
            if (value.endsWith(".0k+")) {
                value = value.replace(".0", "");
            }
            return value;
        }
        return String.valueOf(fansCount);
    }


    @SuppressLint("StringFormatInvalid")
    private String formatInviteAward(int invitationAward) {
        // The integer is inserted into the invite_coin string resource.
        return getString(R.string.invite_coin, invitationAward);
    }

    public boolean hasRedDot() {
        return hasRedDot;
    }

    /**
     * Runs on the main thread through EventBus, so it can touch views directly; only event code 51
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventUpdateUser(EventCenter.EventMessage msg) {
        if (51 == msg.code) {
            refreshUserInfo();
        }
    }

    public void refreshRedDot() {
        // Reads the persisted flag that the newFansCount observer writes, so the badge can be
        // restored without a new fetch.
        redTv.setVisibility(AppPreferences.getInstance().hasNewFansNotice() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onDestroy2() {
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The region view opens region selection from the toolbar's left click; the QR code icon
        // logs an analytics event before opening the QR page.
        regionTv = new MineAreaView(activity);
        regionTv.setText(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.mine_local_select_activity_title));
        toolbarView.setLeftCustomView(regionTv)
            .setLeftClickListener(v -> startActivity(new Intent(activity, SelectRegionActivity.class)))
            .setRightImage1ClickListener(v -> {
                UmengAnalytics.trackEvent(activity, "Me_ShowMyQRCode");
                MyQRCodeActivity.start(activity);
            })
            .bindFragment(this);

        viewModel = new ViewModelProvider(this).get(MineInfoViewModel.class);
        // The lambda reads the shareHelper field when it runs; the field is assigned further down
        // in this method.
        viewModel.shareInfo.observe(this, shareInfo -> shareHelper.showShareDialogWithListener(activity, this, shareInfo, null));
        // 更新粉丝数
        viewModel.fansCount.observe(this, count -> {
            fansCountTv.setText(formatFansCount(count));
            PreferenceUtil.putInt(getContext(), "fans_count", count);
        });
        // 更新新增粉丝数
        viewModel.newFansCount.observe(this, count -> {
            // The badge, the hasRedDot field and the persisted flag are all set from the same
            // count > 0 test. Event 81 is then posted so other subscribers can react.
            redTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            hasRedDot = count > 0;
            AppPreferences.getInstance().setNewFansNotice(count > 0);
            EventCenter.post(81);
        });
        // 更新金币数量
        viewModel.coinBalance.observe(this, amount -> {
            myWalletSiv.setContentText(formatWalletBalance(amount));
            PreferenceUtil.putInt(getContext(), "balance", amount);
            // The balance is written to preferences here, for refreshUserInfo, and is also handed
            // back to the view model.
            viewModel.saveCoinBalance(amount);
        });

        // 更新邀请有奖
        viewModel.invitationAward.observe(this, amount -> {
            inviteSiv.setContentText(formatInviteAward(amount));
            PreferenceUtil.putInt(getContext(), "invitation_award", amount);

        });


        imageChooser = new ImageChooser(activity, this);
        shareHelper = ShareHelper.newInstance();
        bindLongClickHints();
        // On expand, the background grows to 340dp converted to pixels plus the lines value, which
        // is added to the pixel height without scaling. Closing restores the plain 340dp height.
        labelView.setOnExpandListener(new LabelView.OnExpandListener() {
            @Override
            public void onExpand(int lines) {
                ViewGroup.LayoutParams params = backgroundIv.getLayoutParams();
                params.height = DensityUtils.dp2px(BaseApplication.getAppContext(), 340.0F) + lines;
                backgroundIv.setLayoutParams(params);
            }

            @Override
            public void onClose() {
                ViewGroup.LayoutParams params = backgroundIv.getLayoutParams();
                params.height = DensityUtils.dp2px(BaseApplication.getAppContext(), 340.0F);
                backgroundIv.setLayoutParams(params);
            }
        });
        // Runs last, after regionTv and the helpers exist, so the first render can use all of
        // them.
        refreshUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper sees every result, including cancelled ones, before the RESULT_OK
        // filter below.
        shareHelper.handleActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_FILE:
                if (data == null) {
                    return;
                }
                String path = data.getStringExtra("path");
                viewModel.enqueueProfilePictureUpload(this, path);
                break;
            // A camera choice opens the album with the arguments 2 and 3 and stops here. Otherwise
            // the first selected media's URI goes to cropping, whose result comes back as
            // REQUEST_CROP_IMAGE.
            case REQUEST_PICK_MEDIA:
                boolean camera = data.getBooleanExtra("camera", false);
                if (camera) {
                    RouteNavigator.openAlbumWithCount(requireActivity(), 2, 3);
                    return;
                }
                ArrayList<MediaBean> mediaBeans = data.getParcelableArrayListExtra("medias");
                RouteNavigator.openCropPhotoNoGap(requireActivity(), REQUEST_CROP_IMAGE, mediaBeans.get(0).getUri(), null);
                break;
            case REQUEST_CROP_IMAGE:
                // The cropped file path from the crop screen is passed to the same upload call as
                // a picked file path.
                String cropPath = data.getStringExtra("cropPath");
                viewModel.enqueueProfilePictureUpload(this, cropPath);
                break;
            case 100:
                // Request code 100 refreshes only the tags, re-reading the user so edits made on
                // another screen show up.
                User currentUser = AppDatabase.getUserDao().queryUser(AppPreferences.getInstance().getCurrentUserId());
                if (currentUser != null) {
                    labelView.setTags(currentUser.getTags(), 10);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettingEntries();

        // Starts a fetch whose results reach the views through the observers set in onCreateView2,
        // not through a return value.
        viewModel.loadFansStatistics();
        boolean secret = SecretManager.isSecretModeEnabled();
        int friend = AppDatabase.getRelationDao().countByType(4, secret);
        friendCountTv.setText(formatFansCount(friend));

        int follow = AppDatabase.getRelationDao().countByType(12, secret);

        followCountTv.setText(formatFansCount(follow));
        long group = AppDatabase.getGroupDao().count();
        groupCountTv.setText(String.valueOf(group));
        // The avatar frame is looked up against server time rather than device time; when the
        // query returns an array, its first element is passed to the avatar view.
        Long[] info = AppDatabase.getUserDao().queryAvatarFrame(AppPreferences.getInstance().getCurrentUserId(), ServerClock.getInstance().getServerTime());
        if (info != null) {
            avatarIv.loadAvatarFrame(info[0]);
        }
    }

    @Override
    public String providePageName() {
        // The simple class name serves as this page's name.
        return MineFragment.class.getSimpleName();
    }

    /**
     * The annotation lists R2 ids, which ButterKnife needs in library modules, while the dispatch
     * below compares against runtime R ids; each count view and its tip label lead to the same
     * destination.
     */
    @OnClick({R2.id.avatarIv, R2.id.backgroundIv, R2.id.myHomeSiv, R2.id.myWalletSiv,
        R2.id.myCommunitySiv, R2.id.callShowSiv, R2.id.lifeServiceSiv, R2.id.settingSiv, R2.id.inviteSiv, R2.id.myGroupSiv, R2.id.myOfficialSiv,
        R2.id.friendCountTv, R2.id.followCountTv, R2.id.fansCountTv, R2.id.groupCountTv, R2.id.friendTipTv, R2.id.followTipTv, R2.id.fansTipTv, R2.id.groupTipTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.avatarIv) {
            RouteNavigator.openMineInfo();
        } else if (id == R.id.backgroundIv) {
            UmengAnalytics.trackEvent(activity, "Me_ChangeBackgroundImage");
            imageChooser.pickImageWithCamera(activity, REQUEST_PICK_MEDIA);
        } else if (id == R.id.myWalletSiv) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Me_MyWallet");
            // The entry flag is saved and the dot hidden at once, so a later refreshUserInfo keeps
            // the dot off.
            PreferenceUtil.putBoolean(getContext(), "entry_wallet", true);
            myWalletSiv.setRedDotVisible(false);
            RouteNavigator.openMyWallet();
        } else if (id == R.id.inviteSiv) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Me_InviteFriends");
            PreferenceUtil.putBoolean(getContext(), "entry_invite", true);
            inviteSiv.setRedDotVisible(false);
            // The invite page URL is built from the server's web base and the current user id,
            // with a localized title.
            RouteNavigator.openMyInviteWeb(ServerConfig.instance.getWebUrl() + "/myinvite?userid=" + AppPreferences.getInstance().getCurrentUserId(), ResourceUtils.getString(R.string.my_invite));
        } else if (id == R.id.myHomeSiv) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Me_mypage");
            RouteNavigator.onUserSelected(AppPreferences.getInstance().getCurrentUserId());
        } else if (id == R.id.myCommunitySiv) {
            UmengAnalytics.trackEvent(activity, "Me_MyWow");
            RouteNavigator.openMyCommunity();
        } else if (id == R.id.myGroupSiv) {
            UmengAnalytics.trackEvent(activity, "Me_groupchat");
            RouteNavigator.onTabChanged(0);
        } else if (id == R.id.myOfficialSiv) {
            UmengAnalytics.trackEvent(activity, "Me_officialacct");
            RouteNavigator.onPositionChanged(0);

        } else if (id == R.id.callShowSiv) {
            // Rapid repeat taps are dropped before navigation, and the clicked flag is stored only
            // for taps that get through.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            RouteNavigator.openCallShowContainer(1);
            PreferenceUtil.putBoolean(getActivity(), "call_show_is_clicked", true);
        } else if (id == R.id.lifeServiceSiv) {
            RouteNavigator.openCommonServices();
        } else if (id == R.id.settingSiv) {
            UmengAnalytics.trackEvent(activity, "Me_Settings_Entrance");
            SettingActivity.launch(activity);
        } else if (id == R.id.friendCountTv || id == R.id.friendTipTv) {
            UmengAnalytics.trackEvent(activity, "Me_friends");
            // Each count row calls onRequestResult with its own argument pair, e.g. (0, 2) for
            // friends and (1, 0) for groups.
            RouteNavigator.onRequestResult(0, 2);
        } else if (id == R.id.followCountTv || id == R.id.followTipTv) {
            UmengAnalytics.trackEvent(activity, "Me_follow");
            RouteNavigator.onRequestResult(0, 1);
        } else if (id == R.id.fansCountTv || id == R.id.fansTipTv) {
            UmengAnalytics.trackEvent(activity, "Me_fans");
            RouteNavigator.onRequestResult(0, 3);
        } else if (id == R.id.groupCountTv || id == R.id.groupTipTv) {
            RouteNavigator.onRequestResult(1, 0);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
