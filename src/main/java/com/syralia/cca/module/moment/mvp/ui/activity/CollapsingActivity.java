/*
 * Base screen for a user's moments page with a collapsing header. It adds the subclass's content
 * fragment and fills the avatar, nickname, signature and background from the locally stored User
 * for getMomentUserId. It also links pull-to-refresh to the app bar's state. Subclasses supply the
 * user id, the fragment, the toolbar margin and the right-button listener, and may enable refresh
 * through isRefreshEnabled and handle it in onRefreshRequested. As the header collapses, an app
 * bar listener switches between the large avatar and the toolbar avatar.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.listener.AppBarStateChangeListener;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.ShakeActivity;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.util.NotchScreenUtil;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.util.ActivityStackUtils;
import com.syralia.cca.module.base.view.CircularImageView;
import com.syralia.cca.module.base.view.refreshlayout.UfoHeader;
import com.syralia.cca.module.moment.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @Desc: 可以折叠的Activity, 使用Header
 **/
public abstract class CollapsingActivity<P extends ListContract.BasePresenter2> extends ShakeActivity<P> {

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);

        // Builds a transparent toolbar whose two margins both come from getBackgroundRes, and
        // keeps the builder's result in the inherited resumeTask field.
        resumeTask = new Toolbar2.Builder().setLightThemeColor(android.R.color.transparent).setTransparent().setMargins(getBackgroundRes(), getBackgroundRes()).setRightClickListener(getRightClickListener()).buildForActivity(this);

        StatusBarUtil.setTranslucent(activity);
        ActivityStackUtils.addFragment(getSupportFragmentManager(), getContentFragment(), R.id.contentFrame);


        this.avatarView = findViewById(R.id.avatar_iv);
        this.toolbarAvatarView = findViewById(R.id.toolbar_avatar_iv);
        this.backgroundView = findViewById(R.id.background_iv);
        backgroundView.setOnClickListener(v -> {
            UmengAnalytics.trackEvent(activity, "Moments_Background_Image");
            getMomentUserId().equals(AppPreferences.getInstance().getCurrentUserId());
        });
        this.descView = findViewById(R.id.desc_tv);
        this.nicknameView = findViewById(R.id.nickname_tv);
        this.refreshLayout = findViewById(R.id.refresh_layout);

        // Refresh starts in whatever state isRefreshEnabled gives, and the app bar listener
        // overrides it on each change. The layout's refresh header must be a UfoHeader, or the
        // cast on the next line throws ClassCastException; that header is given the large avatar
        // view.
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        ((UfoHeader) refreshLayout.getRefreshHeader()).setAvatar(avatarView);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // Both avatars share one listener that opens the profile for getMomentUserId, and the id
        // is read when the click happens.
        View.OnClickListener onClickListener = v -> RouteNavigator.openOthersDetailNoTitle(getMomentUserId(), "4");
        avatarView.setOnClickListener(onClickListener);
        toolbarAvatarView.setOnClickListener(onClickListener);

        this.appBarLayout = findViewById(R.id.appBarLayout);

        // setEnableRefresh is passed true only when the bar is fully expanded and isRefreshEnabled allows it.
        // Collapsed and in-between states always pass false.
        this.appBarListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                if (state == State.EXPANDED) {
                    toolbarAvatarView.setVisibility(View.INVISIBLE);
                    if (isRefreshEnabled()) {
                        refreshLayout.setEnableRefresh(true);
                    }
                } else if (state == State.COLLAPSED) {
                    toolbarAvatarView.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    // In the partly collapsed state the toolbar avatar is hidden, so dragging back
                    // from collapsed hides it before the bar is fully expanded.
                    if (toolbarAvatarView.getVisibility() == View.VISIBLE) {
                        toolbarAvatarView.setVisibility(View.INVISIBLE);
                    }
                    refreshLayout.setEnableRefresh(false);
                }
            }
        };

        // Without this registration, refresh keeps the value set from isRefreshEnabled however far
        // the header is collapsed.
        appBarLayout.addOnOffsetChangedListener(appBarListener);

        // If no User is stored for the id, the header views keep what the layout defines.
        User user = AppDatabase.getInstance().getUser(getMomentUserId());
        if (user != null) {
            ImageLoader.loadAvatar(activity, user.getAvatar(), R.drawable.default_avatar, avatarView);
            ImageLoader.loadAvatar(activity, user.getAvatar(), R.drawable.default_avatar, toolbarAvatarView);
            ImageLoader.loadPicture(activity, user.getPicture(), R.drawable.base_user_background, backgroundView);
            descView.setText(user.getSignature());
            nicknameView.setText(user.getNickName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_collapsing;
    }

    /**
     * Guards the notch adjustment so the toolbar height grows by 10 dp only on the first resume,
     * not on every resume.
     */
    private boolean toolbarPadded = false;

    @Override
    protected void onResume() {
        super.onResume();

        if (!toolbarPadded && NotchScreenUtil.hasNotch()) {
            Toolbar toolbar2 =  findViewById(R.id.toolbar);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)toolbar2.getLayoutParams();
            frameLayoutParams.height += DensityUtils.dpToPx(activity, 10.0F);
            toolbarPadded = true;
        }

        // Repeats the background load from onCreate2 on each resume, so a picture changed on
        // another screen shows when the user returns. The null check covers a backgroundView that
        // has not been assigned yet.
        User user = AppDatabase.getInstance().getUser(getMomentUserId());
        if (user != null && backgroundView != null) {
            ImageLoader.loadPicture(activity, user.getPicture(), R.drawable.base_user_background, backgroundView);
        }
    }

    /**
     * Used for the local User lookups and as the avatar click target, and called during onCreate2,
     * so it must return a valid id by then.
     */
    public abstract String getMomentUserId();

    protected abstract int getBackgroundRes();
    protected abstract android.view.View.OnClickListener getRightClickListener();
    protected abstract Fragment getContentFragment();

    protected void onHeaderExpandChanged(boolean expanded) {

    }

    /**
     * Default false: the app bar listener then never passes true to setEnableRefresh.
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Bound as the refresh layout's listener. It does nothing unless a subclass overrides it, and
     * it runs only after refresh has been enabled.
     */
    protected void onRefreshRequested(RefreshLayout refreshLayout) {
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected boolean shouldRunResumeTask() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    private TextView descView;
    private TextView nicknameView;
    private CircularImageView avatarView;
    private CircularImageView toolbarAvatarView;
    private ImageView backgroundView;
    private AppBarLayout appBarLayout;
    private RefreshLayout refreshLayout;
    /**
     * Protected so subclasses can reach the listener that onCreate2 registers on the app bar.
     */
    protected AppBarStateChangeListener appBarListener;
}
