/*
 * Full-screen player for the video whose Uri comes in the "uri" extra, sized to the screen. The
 * activity closes when playback completes or fails, when the screen is tapped while the video is
 * playing, or when the activity stops. onPause pauses a playing video, and onResume restarts it
 * only once preparing has ended. Every exit uses the album video enter/exit animation pair.
 */
package com.syralia.cca.comp.album.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.view.PreVideoView;

import java.io.File;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R2.id.video_view)
    PreVideoView videoView;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        StatusBarUtil.setFullScreen(this);
        // The Uri extra is turned into a file path in playVideo, so it must point to a local file.
        playVideo(getIntent().getParcelableExtra("uri"), DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the custom transition replaces the default close animation.
        overridePendingTransition(R.anim.album_enter_video, R.anim.album_exit_video);
    }

    protected void playVideo(Uri uri, int videoW, int videoH) {
        videoView.setDisplaySize(videoW, videoH);
        videoView.setErrorCallback(() -> finish());
        videoView.setCompletionCallback(() -> finish());
        // Marks the view as preparing, so an onResume that arrives before playback is ready does
        // not call start a second time.
        videoView.setPreparing(true);

        File videoFile = UriUtil.toFile(uri);
        videoView.setVideoPath(videoFile.getAbsolutePath());
        videoView.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_activity_video_player;
    }

    @Override
    @Nullable
    public String getPageName() {
        return null;
    }

    @OnClick(R2.id.parentLL)
    public void onClickVideo() {
        // A tap does nothing while the video is paused or still preparing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            finish();
        }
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
        if (videoView != null && !videoView.isPreparing()) {
            videoView.start();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping ends playback and closes the screen, so returning to this activity never
        // resumes an old video.
        if (videoView != null) {
            videoView.stopPlayback();
            finish();
        }
    }
}
