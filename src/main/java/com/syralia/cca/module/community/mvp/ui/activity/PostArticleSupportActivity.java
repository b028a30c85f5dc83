/*
 * Base class for screens with an animated post button. On create, and again whenever an event of
 * one particular type arrives on the main thread, the button's Lottie animation is loaded from the
 * current user's skin folder. When there is no user, the skin id is 0 or no skin is stored, the
 * bundled asset animation is used instead. A click asks for camera permission and, once it is
 * granted, logs an analytics event and opens media selection through the router with no media
 * passed. Subclasses must implement isPostEnabled.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Skin;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.LottieUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.ShakeActivity;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.syralia.cca.module.community.R2;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PostArticleSupportActivity extends ShakeActivity {

    @BindView(R2.id.post_btn)
    LottieAnimationView mImageButton;

    @BindView(R2.id.publish_pb)
    ProgressBar publishPb;

    private void applySkinToPostButton() {
        // A skin id of 0 means no skin is chosen, and the method falls through to the bundled
        // animation.
        User user = DatabaseManager.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        if (user != null && user.getMySkinId() != 0) {
            Skin skin = DatabaseManager.getSkinDao().getSkin(user.getMySkinId());
            if (skin != null) {
                // Example: if getMainPostButton returns "/a/skin", the animation file is
                // "/a/skin/data.json" and its images come from "/a/skin/images/".
                String json = skin.getMainPostButton() + File.separator + "data.json"; //json file path
                String imageDir = skin.getMainPostButton() + File.separator + "images" + File.separator; //images dir
                LottieUtils.playFromFile(mImageButton, json, imageDir, Integer.MAX_VALUE);
                return;
            }
        }

        // The state left by an earlier skin animation is reset before the bundled one plays,
        // because this method runs again on events.
        mImageButton.setImageAssetDelegate(null);
        mImageButton.cancelAnimation();
        LottieUtils.playFromAssets(mImageButton, "post_article.json", "post_anim", true);
    }

    public boolean canPublish() {
        return true;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        applySkinToPostButton();
    }

    @OnClick(R2.id.post_btn)
    public void onPostButtonClick() {
        PermissionDialogs.requestCameraPermission(this, new PermissionDialogs.PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Main_Tabs_Camera");
                // Passing null sends no media, unlike the list that ArticleDetailActivity passes
                // after a pick or capture.
                RouteNavigator.onMediaSelected(activity, null);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePostSkin(EventCenter.EventMessage eventMessage) {
        // Events of every other type are ignored.
        if (170002 == eventMessage.type) {
            applySkinToPostButton();
        }
    }

    protected abstract boolean isPostEnabled();
}
