/*
 * Base screen for a user's moments page whose toolbar fades in as the page scrolls, in place of a
 * collapsing app bar. onCreate2 builds a MomentToolBar from the subclass's style and right-button
 * listener, adds the content fragment, fills the header from the locally stored User and attaches
 * a scroll listener to the NestedScrollView. That listener enables pull-to-refresh only at the
 * top. It also maps the scroll position onto the toolbar's gradation alpha and its light or dark
 * style, using three pixel offsets computed once at creation.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.ShakeActivity;
import com.syralia.cca.module.base.util.NotchScreenUtil;
import com.syralia.cca.module.base.util.ActivityStackUtils;
import com.syralia.cca.module.base.view.CircularImageView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.MomentToolBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class GradationalHeadActivity<P extends ListContract.BasePresenter2> extends ShakeActivity<P> {

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);

        toolBar = new MomentToolBar.Builder()
                .setStyle(getToolBarStyle())
                .setRightClickListener(getRightClickListener())
                .build(this);

        // The offsets must stay in the order fadeStartOffset < fadeEndOffset < scrollEndOffset.
        // The band from start to end drives the alpha, and fadeEndOffset splits that band into a
        // light part and a dark part. Converting from dp keeps the thresholds at the same visual
        // distance on every screen density.
        fadeStartOffset = DensityUtils.dpToPx(this, 185.0F);
        fadeEndOffset = DensityUtils.dpToPx(this, 222.0F);
        scrollEndOffset = DensityUtils.dpToPx(this, 260.0F);

        this.avatarView = findViewById(R.id.avatar_iv);
        this.backgroundView = findViewById(R.id.background_iv);
        this.descView = findViewById(R.id.desc_tv);
        this.nicknameView = findViewById(R.id.nickname_tv);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.scrollView = findViewById(R.id.content_sv);
        this.constraintLayout = findViewById(R.id.constraintLayout);

        ActivityStackUtils.addFragment(getSupportFragmentManager(), getContentFragment(), R.id.contentFrame);

        backgroundView.setOnClickListener(v -> {
            UmengAnalytics.trackEvent(activity, "Moments_Background_Image");
            getMomentUserId().equals(AppPreferences.getInstance().getCurrentUserId());
        });
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        View.OnClickListener onClickListener = v -> RouteNavigator.openOthersDetailNoTitle(getMomentUserId(), "4");
        avatarView.setOnClickListener(onClickListener);

        User user = AppDatabase.getInstance().getUser(getMomentUserId());
        if (user != null) {
            ImageLoader.loadAvatar(activity, user.getAvatar(), R.drawable.default_avatar, avatarView);
            ImageLoader.loadPicture(activity, user.getPicture(), R.drawable.base_user_background, backgroundView);
            descView.setText(user.getSignature());
            nicknameView.setText(user.getNickName());
        }


        constraintLayout.setFocusableInTouchMode(true);
        constraintLayout.requestFocus();

        setupScrollListener();
    }

    /**
     * Called once from onCreate2, after scrollView and toolBar are assigned; the listener reads
     * the offsets on every scroll event.
     */
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // setEnableRefresh gets true only at the very top (scrollY 0) and only when refresh is enabled.
            if (scrollY == 0 && isRefreshEnabled()) {
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(false);
            }

            // Outside the band the alpha is pinned to 0 or 1. The getGradationAlpha checks skip
            // the calls when it is already there, so steady scrolling above or below the band does
            // not reapply the style on every event.
            if (scrollY < fadeStartOffset || scrollY > scrollEndOffset) {
                if (scrollY < fadeStartOffset) {
                    if (toolBar.getGradationAlpha() != 0) {
                        toolBar.setGradationAlpha(0);
                        toolBar.setLightStyle(true);
                        toolBarShown = true;
                    }
                } else if (scrollY > scrollEndOffset) {
                    if (toolBar.getGradationAlpha() != 1) {
                        toolBar.setGradationAlpha(1);
                        toolBar.setLightStyle(false);
                    }
                }
            } else {
                // Gives the linear position within the band. With fadeStartOffset 370 and
                // scrollEndOffset 520 pixels, scrollY 445 gives (445 - 370) / 150 = 0.5, and
                // scrollY 370 gives 0.
                float alpha1 = (scrollY - fadeStartOffset) * 1.0F / (scrollEndOffset - fadeStartOffset) * 1.0F;
                toolBar.setGradationAlpha(alpha1);
                // toolBarShown makes each style change happen once per crossing. Entering the
                // light part applies the light style only if dark was applied last, and the dark
                // part applies dark only if light was last.
                if (scrollY >= fadeStartOffset && scrollY < fadeEndOffset) {
                    if (!toolBarShown) {
                        toolBar.setLightStyle(true);
                        toolBarShown = true;
                    }
                } else {
                    if (!toolBarShown) {
                        // Nothing follows in the listener, so returning here only skips reapplying
                        // the dark style.
                        return;
                    }
                    toolBar.setLightStyle(false);
                    toolBarShown = false;
                }
            }
        });
    }

    private int fadeStartOffset;

    private int fadeEndOffset;

    private int scrollEndOffset;

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_gradational_head;
    }

    private boolean statusBarHandled = false;

    /**
     * True when the light style was the last one applied inside the fade band or below it. The
     * pinned branch above the band never changes it. It starts true, so first reaching the dark part of
     * the band applies the dark style.
     */
    private boolean toolBarShown = true;

    @Override
    protected void onResume() {
        super.onResume();

        if (!statusBarHandled) {
            NotchScreenUtil.hasNotch();
        }

        User user = AppDatabase.getInstance().getUser(getMomentUserId());
        if (user != null && backgroundView != null) {
            ImageLoader.loadPicture(activity, user.getPicture(), R.drawable.base_user_background, backgroundView);
        }
    }

    public abstract String getMomentUserId();

    protected abstract MomentToolBar.MomentStyle getToolBarStyle();
    protected abstract android.view.View.OnClickListener getRightClickListener();
    protected abstract Fragment getContentFragment();
    protected abstract int getHeaderHeight();


    protected void onHeaderExpandChanged(boolean expanded) {

    }

    /**
     * The default of false keeps refresh off both at creation and in the scroll listener;
     * subclasses return true to allow refresh at scrollY 0.
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Bound to the refresh layout in onCreate2; it is empty unless overridden.
     */
    protected void onRefreshRequested(RefreshLayout refreshLayout) {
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
    private ImageView backgroundView;
    private RefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private ConstraintLayout constraintLayout;
    /**
     * Assigned at the start of onCreate2; the scroll listener drives its alpha and style.
     */
    private MomentToolBar toolBar;


}
