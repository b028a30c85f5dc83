/*
 * Previews and loops the video described by the "media" extra. The "withDelete" extra picks
 * between two modes: delete mode adds a trash icon to the toolbar and keeps the done-button row
 * hidden, while done mode shows that row. Confirming the delete dialog and pressing done both set
 * RESULT_OK and finish. The caller can only tell them apart by which mode it launched.
 * SwipeCloseHelper sees every touch first; a tap release toggles the toolbar, and in done mode
 * also the button row. Pause and resume follow the same isPlaying/isPreparing rules as the plain
 * player.
 */
package com.syralia.cca.comp.album.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.PreVideoView;
import com.syralia.cca.module.base.view.ToolbarView;

/**
 * 短视频预览界面
 */
@Route(path = "/Album/VideoPreviewActivity")
public class VideoPreviewActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.video_view)
    PreVideoView videoView;
    @BindView(R2.id.container)
    RelativeLayout container;
    @BindView(R2.id.doneBtn)
    TextView doneBtn;
    @BindView(R2.id.parentLL)
    LinearLayout parentLL;
    @BindView(R2.id.btnWrap)
    LinearLayout btnWrap;

    /**
     * Read once from the "withDelete" extra; it decides the toolbar icon and whether btnWrap may
     * ever be shown.
     */
    private boolean canDelete;
    private SwipeCloseHelper touchHelper;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        canDelete = getIntent().getBooleanExtra("withDelete", false);

        // The extra is required, because its fields are read below without a null check.
        MediaBean mediaBean = getIntent().getParcelableExtra("media");

        if (canDelete) {
            toolbarView.setRightImage1Res(R.drawable.base_ic_delete).setRightImage1ClickListener(v -> {
                BottomMenuDialog dialog = new BottomMenuDialog(this);
                dialog.setTitleText(R.string.base_ask_delete_video)
                        .hideList()
                        .setDeleteButton(R.string.base_sure, v1 -> {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }).show();
            });
        }

        // In delete mode the done row stays hidden from the start, and the tap toggle never shows
        // it.
        btnWrap.setVisibility(canDelete ? View.GONE : View.VISIBLE);

        doneBtn.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        // Source order: a non-empty path is played directly. Otherwise the bean's Uri is used. If
        // that Uri is null, a non-empty url is parsed instead. If all three are missing, playUri
        // receives null.
        if (!TextUtils.isEmpty(mediaBean.path)) {
            playPath(mediaBean.path, DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
        } else {
            Uri uri = mediaBean.getUri();
            if (uri == null && !TextUtils.isEmpty(mediaBean.url)) {
                uri = Uri.parse(mediaBean.url);
            }
            playUri(uri, DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
        }

        setupTouchOverlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the helper consumes a touch, the event never reaches the views below, which gives
        // swipe handling priority over normal clicks.
        if (touchHelper != null && touchHelper.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.album_enter_video, R.anim.album_exit_video);
    }

    /**
     * Looping means completion never ends the activity; only the error callback calls finish.
     */
    protected void playUri(Uri uri, int videoW, int videoH) {
        videoView.setPreparing(true);
        videoView.setLooping(true);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setDisplaySize(videoW, videoH);
        videoView.setErrorCallback(() -> {
            finish();
        });
    }

    protected void playPath(String path, int videoW, int videoH) {
        videoView.setPreparing(true);
        videoView.setLooping(true);
        videoView.setVideoPath(path);
        videoView.start();
        videoView.setDisplaySize(videoW, videoH);
        videoView.setErrorCallback(() -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_activity_preview_video;
    }

    @Override
    @Nullable
    public String getPageName() {
        return null;
    }

    private void setupTouchOverlay() {
        touchHelper = new SwipeCloseHelper(this);
        touchHelper.setViews(container, parentLL);
        // Acts on release only (pressed false), flipping the toolbar's visibility; btnWrap follows
        // it only in done mode.
        touchHelper.setPressListener((v, pressed) -> {
            if (!pressed && toolbarView != null) {
                if (toolbarView.getVisibility() == View.VISIBLE) {
                    toolbarView.setVisibility(View.GONE);
                    if (!canDelete) {
                        btnWrap.setVisibility(View.GONE);
                    }
                } else {
                    toolbarView.setVisibility(View.VISIBLE);
                    if (!canDelete) {
                        btnWrap.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips start while the first preparation is still running, so resuming early does not
        // start playback twice.
        if (videoView != null && !videoView.isPreparing()) {
            videoView.start();
        }

    }
}
