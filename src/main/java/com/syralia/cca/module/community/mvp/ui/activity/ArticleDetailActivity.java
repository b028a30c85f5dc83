/*
 * Hosts one vertically paged article fragment, built from the launching intent's extras and always
 * given the video type. Once that fragment starts with more than one item in its adapter, a guide
 * dialog is shown, and a preference flag keeps it from showing again. Every touch is forwarded to
 * the fragment before normal dispatch. Media results from pick and capture requests are turned
 * into a list and handed to the router. Pausing clears the shared active video player, and
 * stopping dismisses the guide if one was created.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.dialog.GuideDialog;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.media.video.player.manager.VideoPlayManager;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.mvp.ui.fragment.SingleFragmentActivity;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.fragment.BaseSupportArticleFragment;
import com.syralia.cca.module.community.mvp.ui.fragment.VerticalPageArticleFragment;

import java.util.ArrayList;
import java.util.Arrays;

@Route(path = "/Community/ArticleDetailActivity")
public class ArticleDetailActivity extends SingleFragmentActivity {

    /**
     * Request codes that onActivityResult tells apart: a capture result builds its fallback media
     * with type 1, and a pick result uses type 2.
     */
    public static final int REQUEST_PICK_MEDIA = 1;
    public static final int REQUEST_CAPTURE_MEDIA = 2;

    /**
     * Content type codes; getFragment always passes TYPE_VIDEO to the fragment.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_LINK = 4;
    public static final int TYPE_AUDIO = 5;
    public static final int TYPE_OTHER = 6;
    /**
     * Stays null until the guide is first shown, and is kept so onStop can dismiss it.
     */
    private GuideDialog guideDialog;

    /**
     * Assigned in getFragment; until then dispatchTouchEvent skips forwarding.
     */
    private BaseSupportArticleFragment articleFragment;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        StatusBarUtil.setDarkStatusBarText(activity);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Fragment getFragment() {
        // Each missing extra falls back to a default: 0 for most numbers, -1 for TAG_ID, the
        // ordinal of IDLE for STATE, and null for the string and parcelable extras.
        articleFragment = VerticalPageArticleFragment.newInstance(
                ArticleDetailActivity.TYPE_VIDEO,
                getIntent().getIntExtra("POSITION", 0),
                getIntent().getIntExtra("FROM", 0),
                getIntent().getIntExtra("STATE", Status.IDLE.ordinal()),
                getIntent().getStringExtra("OFFSET"),
                getIntent().getLongExtra("ID", 0),
                getIntent().getLongExtra("TAG_ID", -1),
                getIntent().getIntExtra("CACHE_TYPE", 0),
                getIntent().getIntExtra("SEEK_POSITION", 0),
                getIntent().getIntExtra("INDEX", 0),
                getIntent().getIntExtra("DATA_TYPE", 0),
                getIntent().getParcelableExtra("MESSAGE"),
                getIntent().getStringExtra("userId"),
                getIntent().getLongExtra("TOPIC_ID", 0)
        );

        // The observer sees every lifecycle event of the fragment, so ON_START comes again on each
        // return to the foreground; the preference check in showGuideDialog stops repeat guides.
        articleFragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Show the guide only when there is more than one article to page through
                if (Lifecycle.Event.ON_START == event) {
                    if (articleFragment.getAdapter() != null && articleFragment.getAdapter().getItemCount() > 1) {
                        showGuideDialog();
                    }
                }
            }
        });

        return articleFragment;
    }

    private void showGuideDialog() {
        // The flag is stored as true right after the guide is shown, so every later call does
        // nothing.
        boolean hasRead = PreferenceUtil.getBoolean(BaseApplication.getAppContext(), "HAS_READ_GUIDE");
        if (!hasRead) {
            guideDialog = new GuideDialog(activity, R.layout.community_function_guide);
            guideDialog.showGuide(false);
            // A tap anywhere on the guide's root layout closes it.
            guideDialog.getDelegate().findViewById(R.id.root_layout).setOnClickListener(v -> guideDialog.dismiss());
            PreferenceUtil.putBoolean(BaseApplication.getAppContext(), "HAS_READ_GUIDE", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_MEDIA:
            case REQUEST_CAPTURE_MEDIA:
                // A non-empty "medias" list is used as it is; otherwise a single MediaBean is
                // built from the uri, type and path extras.
                ArrayList<MediaBean> medias = data.getParcelableArrayListExtra("medias");
                if (medias == null || medias.isEmpty()) {
                    Uri uri = data.getParcelableExtra("videoUri");
                    String mediaType = data.getStringExtra("mediaType");
                    String path = data.getStringExtra("path");
                    // Example: a capture result builds with type 1, and a pick result builds with
                    // type 2.
                    int type = requestCode == REQUEST_CAPTURE_MEDIA ? 1 : 2;
                    MediaBean media = MediaBean.buildTheSameResult(uri, mediaType, path, type);
                    medias = new ArrayList<>(Arrays.asList(media));
                }
                // The router gets a fresh copy of the list.
                RouteNavigator.onMediaSelected(activity, new ArrayList<>(medias));
                break;
            default:
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (articleFragment != null) {
            // The fragment sees each touch first, but its return value is ignored and normal
            // dispatch still decides the result.
            articleFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isSwipeEnabled() {
        // Returns false so the swipe handling of the base class stays off for this screen.
        return false;
    }

    @Override
    public void onPause() {
        VideoPlayManager.getInstance().setActivePlayer(null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guide is null if it was never shown; dismissing it here keeps it from outliving the
        // visible activity.
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }
}
