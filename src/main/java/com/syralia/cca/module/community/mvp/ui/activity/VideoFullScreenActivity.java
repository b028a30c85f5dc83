/*
 * Plays one video full screen from the "CONTENT" extra, choosing landscape when the video is wider
 * than it is tall and portrait otherwise, and sizing the player view to fit. A video whose operate
 * value is 1 gets a visible toolbar and controls, does not loop, and starts without any network
 * check. Any other video closes the screen on tap. Before it plays it needs Wi-Fi, the
 * autoplay-on-mobile preference or a cached copy, and without one of these a data-usage dialog
 * asks first; the dialog's choices write that preference back. Playback follows the lifecycle: it
 * pauses on pause, resumes or starts on resume, and stops on stop.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView;
import com.syralia.cca.comp.media.video.view.ProxyVideoView;
import com.syralia.cca.lib.base.view.ViewExtKt;
import com.syralia.cca.media.util.ScreenScaleUtils;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.R2;

@Route(path = "/Community/VideoFullScreenActivity")
public class VideoFullScreenActivity extends BaseActivity {

    @BindView(R2.id.itemVideoView)
    ItemHorizontalPageVideoView videoView;
    @BindView(R2.id.toolbar)
    ToolbarView toolbar;

    private NetWorkEnvironmentDialog networkDialog;

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_video_full_screen;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

        StatusBarUtil.setFullScreen(activity);

        // onCreate2 needs this extra, since it reads the width and height right away; tryPlayVideo
        // reads it again with a null check.
        VideoExt videoExt = getIntent().getParcelableExtra("CONTENT");

        // Equal sides, for example 720 by 720, count as portrait.
        if (videoExt.getWidth() > videoExt.getHeight()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        videoView.setVideo(videoExt);
        videoView.setVideoScaleType(videoExt.getWidth(), videoExt.getHeight());
        adjustVideoLayout(videoExt.getWidth(), videoExt.getHeight());
        // The flag is captured by the click listener below, so the tap behavior stays fixed for
        // the life of the activity.
        boolean isOperate = videoExt.getOperate() == 1;
        videoView.setOnClickListener(v -> {
            if (isOperate) {
                // In operate mode a tap calls showControls if the seek layout is visible and
                // hideSeekLayout otherwise; for any other video a tap closes the screen.
                if (videoView.isSeekLayoutVisible()) {
                    videoView.showControls();
                } else {
                    videoView.hideSeekLayout(true);
                }
            } else {
                finish();
            }
        });
        if (isOperate) {
            ViewExtKt.setVisibleOrGone(toolbar, true);
            videoView.setLooping(false);
            videoView.setOnClickResize(v -> finish());
            videoView.hideSeekLayout(true);
            videoView.setOnPlayClickListener(v -> videoView.clickPlayButton());
            // The toolbar's visibility follows the visibility of the player controls.
            videoView.setOnVideoControlVisibleListener(visible -> ViewExtKt.setVisibleOrGone(toolbar, visible));
        } else {
            // Play taps on a video without operate mode go through the network check in
            // tryPlayVideo.
            videoView.setOnPlayClickListener(v -> tryPlayVideo());
        }
    }

    /**
     * Landscape videos are scaled to the screen height and the others are fitted within the
     * screen; the two values returned become the proxy view's width and height.
     */
    private void adjustVideoLayout(int width, int height) {
        int[] param;
        if (width > height) {
            param = ScreenScaleUtils.scaleToScreenHeight(width, height);
        } else {
            param = ScreenScaleUtils.fitWithinScreen(width, height);
        }

        ProxyVideoView view = findViewById(R.id.proxy_video_view);
        // The cast requires the proxy view's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) view.getLayoutParams();
        lps.width = param[0];
        lps.height = param[1];
        view.setLayoutParams(lps);
    }


    @Override
    public void onPause() {
        super.onPause();
        videoView.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A ready player resumes where it was; otherwise playback starts through the checks in
        // tryPlayVideo.
        if (videoView.isVideoReady()) {
            videoView.resumeVideo();
        } else {
            tryPlayVideo();
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopVideo comes on stop, after pauseVideo has already run on pause.
        videoView.stopVideo();

    }

    private void tryPlayVideo() {
        // The extra is read from the intent each time rather than stored in a field.
        VideoExt videoExt = getIntent().getParcelableExtra("CONTENT");
        if (videoExt != null && videoExt.getOperate() == 1) {
            videoView.startVideo();
        } else {
            // Example: on mobile data with autoplay off and no cached copy, all three checks are
            // false, so the dialog is shown instead of playing.
            boolean canPlayDirectly = NetworkUtils.isWifiConnected()
                    || AppPreferences.getInstance().isAutoplayIn4g()
                    || videoView.isVideoCached();
            if (!canPlayDirectly) {
                showNetworkWarningDialog();
            } else {
                videoView.startVideo();
            }
        }
    }

    /**
     * 提示播放视频将消耗流量
     */
    private void showNetworkWarningDialog() {
        Video video = videoView.getVideo();
        // Without a video there is no size to show, so nothing happens and playback does not
        // start.
        if (video == null) {
            return;
        }

        // The dialog is created once and reused, and its listener is set again on each show.
        if (networkDialog == null) {
            networkDialog = new NetWorkEnvironmentDialog(activity);
        }

        networkDialog.setListener(new NetWorkEnvironmentDialog.Listener() {
            @Override
            public void onConfirm() {
                videoView.startVideo();
            }

            @Override
            public void onNoHintChanged(boolean isChecked) {
                // Ticking the box turns on autoplay on mobile data, so later calls to tryPlayVideo
                // skip the dialog.
                AppPreferences.getInstance().setAutoplayIn4g(isChecked);
            }

            @Override
            public void onCancel() {
                // Cancel also turns autoplay off, undoing a tick made in the same dialog.
                AppPreferences.getInstance().setAutoplayIn4g(false);
                videoView.pauseVideo();
            }
        });

        networkDialog.show();
        // The title is set after show(), with the formatted video size appended to the string
        // resource.
        networkDialog.setTitleText(ResourceUtils.getString(activity, R.string.net_work_flow_data_tip1) + FileUtils2.formatFileSize(video.getSize(),true));
    }
}
