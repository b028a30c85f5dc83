/*
 * Shows one moment video inside a preview activity and ties playback to that activity's lifecycle.
 * At ON_CREATE the labels are loaded and refresh picks a local file: the existing path of a
 * VideoExt, or else a cache file in the video directory named after the MD5 of the URL. If that
 * file exists it plays at once; if not, it is downloaded when on Wi-Fi or when autoplay on 4G is
 * allowed, and otherwise a network dialog asks first. The loading flag marks a download in flight,
 * so resume won't play the file and destroy cancels it. The cover image stays up until the player
 * reports a video size, and showMenu offers share, save and edit on the local file.
 */
package com.syralia.cca.module.moment.mvp.ui.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.media.video.interfaces.VideoPlayer.RenderListener;
import com.syralia.cca.comp.media.video.view.AutoFitTextureView;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.video.player.media.core.VideoPlayer;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Moment - 预览视频界面
 */

public class MomentPreviewVideoContainer extends FrameLayout implements LifecycleObserver {


    public static final String VIDEO_EXTRA_KEY = "MOMENT_VIDEO_EXTRA";

    @BindView(R2.id.moment_preview_video_image)
    ImageView mVideoImage;
    @BindView(R2.id.moment_preview_video_loading)
    ProgressBar mVideoLoading;
    @BindView(R2.id.moment_preview_video)
    AutoFitTextureView mAutoFitTextureView;

    /**
     * Package-private so FinishOnClickListener can finish the same activity.
     */
    MomentPreviewActivity activity;

    private Video video;

    private VideoPlayer videoPlayer;

    private Surface surface;

    private FileDownloader downloader;

    private SwipeCloseHelper touchHelper;

    /**
     * Path of the resolved local file, whether or not it exists yet; the menus and onResume check
     * for it on disk before they use it.
     */
    private String filePath;

    private int momentState;

    private String saveLabel;

    private String transferLabel;

    private String editLabel;

    private BottomMenuDialog menuDialog;

    /**
     * True from the start of downloadVideo until onComplete. It is read by onResume and onDestroy,
     * which may run while download callbacks are still pending.
     */
    private AtomicBoolean loading;

    private NetWorkEnvironmentDialog networkDialog;

    /**
     * Opens the menu only once the file is on disk, and returns false so the long click is not
     * consumed.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                showMenu(new File(filePath), video.getUrl());
            }
            return false;
        }
    };

    /**
     * Target file for playback and for the finished download; null until prepareVideo has run.
     */
    private File file = null;

    /**
     * Views are inflated and bound before the observer is added, because adding it can deliver
     * ON_CREATE right away and that starts playback through those views.
     */
    public MomentPreviewVideoContainer(MomentPreviewActivity activity, Lifecycle lifecycle, Video video) {
        super(activity);
        this.activity = activity;
        this.video = video;
        inflate(getContext(), R.layout.moment_fragment_preview_video, this);
        ButterKnife.bind(this);
        loading = new AtomicBoolean();
        // An observer added to a lifecycle that has already started is replayed the events up to
        // the current state, so a container built after creation still gets onCreate and refresh.
        lifecycle.addObserver(this);
    }

    private void loadCoverImage() {
        // A VideoExt whose path is already on disk gets no network cover; the same test chooses
        // the local path in prepareVideo.
        if (video instanceof VideoExt && !TextUtils.isEmpty(((VideoExt) video).getPath()) && new File(((VideoExt) video).getPath()).exists()) {
            return;
        }
        GlideUrl glideUrl = new GlideUrl(video.getImage(), new LazyHeaders.Builder()
                .addHeader("Referer", "https://media.example/")
                .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                .addHeader("Content-Type", "image/jpeg")
                .build());
        // DATA caches the fetched image bytes on disk, so a reopened preview can decode the cover
        // without fetching it again.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(activity)
                .load(glideUrl)
                .apply(requestOptions)
                .into(mVideoImage);
    }

    private void prepareVideo() {
        // Any earlier player is released before it is replaced, so a second refresh or
        // setMomentVideo leaves only one active player.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = new VideoPlayer();
        // Looping is set before any path is given, so the clip repeats with no completion handling
        // here.
        videoPlayer.setLooping(true);
        if (video instanceof VideoExt && !TextUtils.isEmpty(((VideoExt) video).getPath()) && new File(((VideoExt) video).getPath()).exists()) {
            filePath = ((VideoExt) video).getPath();
            file = new File(filePath);
            if (!file.exists()) {
                // Same cache name as the branch below, so a video looks up the same file whichever
                // branch resolves it.
                file = new File(StorageManager.getVideoDir() + "/" + Md5Utils.md5(video.getUrl()) + ".mp4");
                filePath = file.getPath();
            }
        } else {
            // For example, a video URL gives <video dir>/<md5 hex of that URL>.mp4, so the same
            // URL always maps to the same cache file.
            file = new File(StorageManager.getVideoDir() + "/" + Md5Utils.md5(video.getUrl()) + ".mp4");
            filePath = file.getPath();
        }
        if (file.exists()) {
            playVideo(file.getPath());
        } else {
            // If the user has chosen autoplay on 4G, the download starts with no prompt even when
            // Wi-Fi is off.
            if (NetworkUtils.isWifiConnected() || AppPreferences.getInstance().isAutoplayCommunityIn4g()) {
                downloadVideo();
            } else {
                showNetworkDialog(video);
            }
        }
    }

    private void initLabels() {
        saveLabel = ResourceUtils.getString(getContext(), R.string.base_save_video);
        transferLabel = ResourceUtils.getString(getContext(), R.string.base_transfer);
        editLabel = ResourceUtils.getAppString(R.string.album_edit);
        // Labels are set before refresh, so they are ready by the time a long click can open the
        // menu.
        refresh();
    }

    /**
     * Wires the container to the activity's own lifecycle, so pause, resume and destroy follow the
     * activity.
     */
    public static MomentPreviewVideoContainer create(MomentPreviewActivity activity, Video video) {
        return new MomentPreviewVideoContainer(activity, activity.getLifecycle(), video);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        initLabels();
    }

    private void showMenu(File file, String url) {
        // The dialog is built on the first call and then reused, so the file, URL and momentState
        // seen on that call stay bound to its items.
        if (menuDialog == null) {
            List<String> item = new ArrayList<>();
            item.add(transferLabel);
            item.add(saveLabel);
            // With momentState 4 the list has only two items, so position 2 cannot be chosen.
            if (momentState != 4) {
                item.add(editLabel);
            }
            menuDialog = new BottomMenuDialog(getContext()).setItemsFromTexts(item.toArray(new String[0]))
                    .setOnItemClick((adapter, view1, position) -> {
                        // Positions match the order the items were added: 0 transfer shares the
                        // file, 1 save passes the URL to addWaterMarkSimple, 2 edit opens the
                        // photo editor on the file's absolute path.
                        switch (position) {
                            case 0:
                                activity.shareFile(file, url, true);
                                break;
                            case 1:
                                RouteNavigator.addWaterMarkSimple(0, 3, url);
                                break;
                            case 2:
                                RouteNavigator.openPhotoEditorWithSvg((Activity) getContext(), 0, file.getAbsolutePath(), null, 0, 0, null);
                                break;
                        }
                    });
        }

        // Skipping show on a dialog already on screen makes repeated long presses harmless.
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void showNetworkDialog(Video video) {
        if (video != null) {
            if (networkDialog == null) {
                networkDialog = new NetWorkEnvironmentDialog(activity);
            }
            // The listener is replaced on every call, so a reused dialog always acts on this
            // container.
            networkDialog.setListener(new NetWorkEnvironmentDialog.Listener() {
                @Override
                public void onConfirm() {
                    downloadVideo();
                }

                @Override
                public void onNoHintChanged(boolean noHint) {
                    AppPreferences.getInstance().setAutoplayCommunityIn4g(noHint);
                }

                @Override
                public void onCancel() {
                    // Cancel turns the autoplay preference off and pauses, which puts the cover
                    // image back in place of the unloaded video.
                    AppPreferences.getInstance().setAutoplayCommunityIn4g(false);
                    MomentPreviewVideoContainer.this.onPause();
                }
            });
            networkDialog.show();
            // The title is set after show; it is the data-usage tip with the video size from
            // FileUtils2.formatSize appended.
            networkDialog.setTitleText(ResourceUtils.getString(getContext(), R.string.net_work_flow_data_tip1) + FileUtils2.formatSize(video.getSize(), true));
        }
    }

    private void playVideo(String path) {
        // The spinner is hidden before the surface is ready, so a wait for the texture shows only
        // the cover image.
        mVideoLoading.setVisibility(GONE);
        // If the texture has no surface yet, playback waits for onSurfaceTextureAvailable; both
        // paths attach a surface before play so the first frames have a target.
        if (mAutoFitTextureView.isAvailable()) {
            videoPlayer.setRenderListener(new RenderListener() {
                @Override
                public void onFirstFrame() {
                }

                @Override
                public void onSizeChanged(int width, int height) {
                    // The texture view takes the video's aspect ratio, and the cover is hidden
                    // only once a real size is known.
                    mAutoFitTextureView.setVideoAspectRatio(width, height);
                    mVideoImage.setVisibility(GONE);
                }
            });
            attachNewSurface();
            videoPlayer.play(path);
        } else {
            mAutoFitTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    videoPlayer.setRenderListener(new RenderListener() {
                        @Override
                        public void onFirstFrame() {
                        }

                        @Override
                        public void onSizeChanged(int width, int height) {
                            mAutoFitTextureView.setVideoAspectRatio(width, height);
                            mVideoImage.setVisibility(GONE);
                        }
                    });
                    attachNewSurface();
                    videoPlayer.play(path);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false means the TextureView does not release the SurfaceTexture
                    // itself when it is destroyed.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    /** Hands the player a new surface on the texture view and releases the one it replaces. */
    private void attachNewSurface() {
        Surface s = new Surface(mAutoFitTextureView.getSurfaceTexture());
        videoPlayer.setSurface(s);
        // The old surface is released only after the player has moved to s, so the player never
        // points at a released surface.
        if (surface != null) {
            surface.release();
        }
        surface = s;
    }

    /**
     * The swipe-to-close helper sees each touch first; if it consumes one, the child views,
     * including the click on the texture view, never get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchHelper != null) {
            if (touchHelper.handleTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns null while the file is not on disk, for example during a download or after a failed
     * one.
     */
    public File getFile() {
        if (file != null && file.exists()) {
            return file;
        }
        return null;
    }

    public void downloadVideo() {
        // Set before the downloader starts, so a resume or destroy that comes during the download
        // already sees it.
        loading.set(true);
        downloader = new FileDownloader(video.getUrl(), new FileDownloader.DownloadListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(IOException e) {
                // Work is posted to the UI thread because it changes views. After a failure,
                // tapping the cover closes the activity, and the file at filePath is deleted so
                // that no partial file is later taken for a finished one.
                activity.runOnUiThread(() -> {
                    ProgressBar mVideoLoading = MomentPreviewVideoContainer.this.mVideoLoading;
                    ImageView mVideoImage = MomentPreviewVideoContainer.this.mVideoImage;
                    if (mVideoImage != null) {
                        mVideoImage.setOnClickListener(new FinishOnClickListener(MomentPreviewVideoContainer.this));
                    }
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                });
            }

            @Override
            public void onComplete(File file) {
                // The downloaded file is copied to the cache target, so the next prepareVideo
                // finds it and plays without downloading.
                FileUtils2.copyFile(file, MomentPreviewVideoContainer.this.file);
                // Cleared only after the copy, so onResume cannot play the cache file before it is
                // complete.
                loading.set(false);
                activity.runOnUiThread(() -> {
                    // If the bound views have been cleared, playback is skipped.
                    if (mVideoLoading == null) {
                        return;
                    }
                    // Plays from the file the downloader handed back, not from the copy.
                    playVideo(file.getPath());
                });
            }
        });
        // Passes the expected MIME type to the downloader.
        downloader.startDownload("video/mp4");
    }

    public void showFileMenu() {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            showMenu(new File(filePath), video.getUrl());
        }
    }

    @OnClick(R2.id.moment_preview_video)
    public void onClickAnimator() {
        // Preview modes 2 and 4 close the activity on a tap; any other mode shows or hides the
        // toolbar.
        if (activity.previewMode == 2 || activity.previewMode == 4) {
            activity.finish();
        } else {
            activity.toggleToolbar();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (downloader != null) {
            // A download still in flight is cancelled and its cache file deleted. A finished
            // download is kept.
            if (loading.get()) {
                downloader.cancel();
                file.delete();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
        }
        // The cover is shown again so the stopped texture stays hidden until playback resumes and
        // reports a size.
        mVideoImage.setVisibility(VISIBLE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Nothing to play until the file is on disk, so the first resume before a download ends
        // does nothing here.
        if (filePath == null || !new File(filePath).exists()) {
            return;
        }
        // A download still in flight blocks playback, and onComplete starts playback itself when
        // it ends.
        if(loading.get()){
            return;
        }
        // Playback restarts only when no player is playing, so the resume that follows refresh
        // does not start the same file twice.
        if (videoPlayer == null || !videoPlayer.isPlaying()) {
            playVideo(filePath);
        }
    }

    /**
     * Does nothing until a video is set; otherwise it picks the source again and reloads the
     * cover.
     */
    public void refresh() {
        if (video != null) {
            prepareVideo();
            loadCoverImage();
        }
    }

    /**
     * The helper gets the first look at every touch in dispatchTouchEvent.
     */
    public void setHelper(SwipeCloseHelper helper) {
        this.touchHelper = helper;
    }

    /**
     * Read only when showMenu first builds its dialog, so it must be set before the first menu is
     * opened.
     */
    public void setMomentState(int momentState) {
        this.momentState = momentState;
    }

    /**
     * Swaps the video and reloads at once, releasing the previous player; unlike refresh it has no
     * null check.
     */
    public void setMomentVideo(Video video) {
        this.video = video;
        prepareVideo();
        loadCoverImage();
    }
}
