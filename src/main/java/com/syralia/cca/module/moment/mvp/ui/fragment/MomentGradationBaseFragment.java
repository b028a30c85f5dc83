/*
 * Base for moment timeline screens that share a header showing the avatar, nickname, signature and
 * background picture, plus a refresh layout and a styled toolbar. Subclasses supply the user id,
 * style, toolbar click handler and refresh behaviour through abstract methods, and onCreateView2
 * builds the views and fills the header from the stored User for that id. When the current user
 * taps the background, the chosen picture comes back in onActivityResult and is uploaded; on
 * success the background is reloaded from the database, and onResume reloads it as well.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.g.PermissionChecker;
import com.syralia.cca.module.base.listener.UploadListener;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.LogoutController;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.base.view.CircularImageView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.MomentToolBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class MomentGradationBaseFragment<P extends ListContract.BasePresenter2> extends BaseFragment<P> {

    // 最小高度
    protected int minHeaderHeight;
    // 中等高度
    protected int midHeaderHeight;
    // 最大高度
    protected int maxHeaderHeight;

    protected CircularImageView avatarView;
    protected TextView descView, nicknameView;




    // 展示头像的Layout
    protected View headView;
    // 上下拉刷新
    protected RefreshLayout refreshLayout;
    // 背景图
    protected ImageView backgroundView;
    // 展示年份的
    protected TextView yearView;
    protected LinearLayout yearLayout;

    //标题栏
    protected MomentToolBar toolBar;

    /**
     * Passed to the album picker and matched in onActivityResult to recognise its result.
     */
    private static final int REQUEST_CODE_PICTURE = 2;
    /**
     * Created on the first picture result and disposed in onDestroyView, so a fresh one is made
     * after the view is rebuilt.
     */
    private LogoutController pictureUploader;
    //自动加载数据
    protected boolean isAutoLoad = true;


    /**
     * Queries the user again each time so a newly uploaded picture shows; returns quietly when no
     * user is stored or backgroundView is still null.
     */
    private void loadBackground() {
        User user = DatabaseManager.getUserDao().queryUser(getUserId());
        if (user == null) {
            return;
        }
        if(backgroundView==null){
            return;
        }

        ImageLoader.loadImage(activity, user.getPicture(), R.drawable.base_user_background, backgroundView);
    }


    protected User getUser(){
        return DatabaseManager.getUserDao().queryUser(getUserId());
    };


    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must already be inflated from getLayoutId's layout, since the toolbar and every
        // lookup below read from it.
        toolBar = new MomentToolBar.Builder()
                // 设置样式
                .setStyle(getMomentStyle())
                .setRightClickListener(getToolBarClickListener())
                .build(getActivity(), rootView);

        // The three header heights are 185, 222 and 260 dp converted to pixels for the screen
        // density.
        minHeaderHeight = DensityUtils.dp2px(getActivity(), 185);
        midHeaderHeight = DensityUtils.dp2px(getActivity(), 222);
        maxHeaderHeight = DensityUtils.dp2px(getActivity(), 260);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // 展示年份的
        yearView = rootView.findViewById(R.id.moment_line_head_year_tv);


        yearLayout = rootView.findViewById(R.id.moment_line_head_year_ll);

        // Setting a listener makes the year bar clickable, so taps on it are consumed rather than
        // reaching views beneath it.
        yearLayout.setOnClickListener(view -> {
            // 这里什么都不需要处理
        });

        // Inflated without a parent; this class does not add it to any layout.
        headView = View.inflate(getContext(), R.layout.moment_machine_head_view, null);

        avatarView = headView.findViewById(R.id.avatar_iv);
        backgroundView = headView.findViewById(R.id.background_iv);
        descView = headView.findViewById(R.id.desc_tv);
        nicknameView =  headView.findViewById(R.id.nickname_tv);

        //设置背景
        backgroundView.setOnClickListener(v -> {
            UmengAnalytics.trackEvent(activity, "Moments_Background_Image");
            // Only the owner of the shown timeline may change the background, and only after the
            // permission check passes.
            if (getUserId().equals(AppPreferences.getInstance().getCurrentUserId())) {
                PermissionChecker.checkPermissionThen(activity, () -> RouteNavigator.openAlbumVideo(activity, REQUEST_CODE_PICTURE));
            }
        });


        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh();
        });

        View.OnClickListener avatarClickListener = v -> RouteNavigator.openOthersDetailNoTitle(getUserId(), "4");

        // 设置监听
        avatarView.setOnClickListener(avatarClickListener);

        // If no user is stored, the header keeps its layout defaults; loadBackground tries the
        // picture again on resume.
        User user = DatabaseManager.getUserDao().queryUser(getUserId());

        if (user != null) {

            ImageLoader.loadAvatar(activity, user.getAvatar(), R.drawable.default_avatar, avatarView);
            ImageLoader.loadImage(activity,user.getPicture(),R.drawable.base_user_background,backgroundView);

            // The MACHINE style hides the signature; other styles show it.
            if(getMomentStyle() == MomentToolBar.MomentStyle.MACHINE){
                descView.setVisibility(View.GONE);
            }else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(user.getSignature());
            }
            nicknameView.setText(user.getName());

        }





    }




    protected abstract String getUserId();

    protected abstract boolean isRefreshEnabled();

    protected abstract MomentToolBar.MomentStyle getMomentStyle();

    protected abstract View.OnClickListener getToolBarClickListener();

    protected abstract int getHeaderHeight();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();


    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_moment_machine;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any other non-OK result are ignored.
        if(resultCode != Activity.RESULT_OK) return;
        if(requestCode == REQUEST_CODE_PICTURE) {
            if(pictureUploader == null) pictureUploader = new LogoutController();
            final String path =  data.getStringExtra("path");
            // On failure the old background stays; on success it is reloaded from the database.
            pictureUploader.uploadImage(path, "picture", new UploadListener() {
                @Override
                public void onSuccess() {
                    loadBackground();
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed together with the view and cleared, so the next picture result creates a new
        // uploader.
        if(pictureUploader != null) {
            pictureUploader.dispose();
            pictureUploader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the album picker.
        loadBackground();

    }

}
