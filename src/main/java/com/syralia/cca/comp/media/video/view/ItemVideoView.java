/*
 * Shows one video list item: a cover image, a play icon, a loading bar and a ProxyVideoView
 * player, stacked in an inflated layout. Construction inflates the layout and wires the player,
 * whose state callbacks then decide which overlays are visible through a few private show/hide
 * helpers that share the play icon, checkbox, loading bar and cover. Callers control playback
 * through startVideo, resumeVideo, pauseVideo and stopVideo, and the first two refuse to run while
 * mini mode is active. The view listens to the event center only while attached, reloading a video
 * in state -1 when connectivity returns, and on detach it either pauses or fully stops depending
 * on the detached type.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.module.base.util.RandomColorUtil;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.media.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件简介
 * 视频item
 *
 */
public class ItemVideoView extends ItemStubView<String> {
    /**
     * 视频组件类型 - 未分离
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 视频组件类型 - 已分离
     */
    public static final int TYPE_DETACHED = 1;

    protected static final String TAG = "ItemVideoView";
    /*显示封面使用*/
    protected ImageView coverView;
    /*封面bottom*/
    protected ImageView bottomView;
    /*播放按钮*/
    private ImageView playIcon;

    private ProgressBar loadingBar;
    //视频的容器
    protected ViewGroup videoContainer;
    //播放器
    protected ProxyVideoView videoView;
    protected CheckBox seekPlayCheckBox;
    protected Uri videoUri;
    protected PlayClickListener playClickListener;
    protected SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    /*默认播放按钮状态*/
    private int playIconDefVisibility = View.GONE;
    /*视频组件分离类型：为 TYPE_DETACHED 时，脱离窗口时暂停视频*/
    private int detachedPlayerType = TYPE_NORMAL;
    /**
     * Last state reported by the player listener; it stays 0 until the first callback arrives.
     */
    private int playerState = 0;

    /**
     * Uses INVISIBLE rather than GONE so the bar keeps its layout space; the null check covers
     * layouts from getLayoutId that have no loading_pb view.
     */
    private void hideLoading() {
        if (loadingBar == null) {
            return;
        }
        loadingBar.setVisibility(INVISIBLE);
    }

    /**
     * 显示封面
     */
    private void showCoverState() {
        //显示播放按钮,隐藏加载
        showIdleState();
        //显示封面
        coverView.setVisibility(VISIBLE);
    }

    /**
     * 显示加载中状态
     */
    private void showLoadingState() {
        //隐藏播放按钮
        applyPlayIconVisibility(INVISIBLE);
        //显示加载
        showLoading();
    }


    /**
     * Clears every overlay so only the video surface shows; the state listener calls this for
     * player states 3 and 7.
     */
    private void hidePlaybackViews() {
        //隐藏播放按钮
        applyPlayIconVisibility(INVISIBLE);
        //隐藏加载
        hideLoading();
        //隐藏封面
        coverView.setVisibility(GONE);
    }

    /**
     * 显示视频加载
     */
    private void showLoading() {
        if (loadingBar == null) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from the three-argument constructor, so getLayoutId and setupPlayer execute before any
     * subclass field initializers, and overrides must not rely on those fields.
     */
    @Override
    protected void initView(Context context) {
        inflate(context, getLayoutId(), this);
        videoContainer = findViewById(R.id.video_container_layout);
        coverView = findViewById(R.id.cover_iv);
        bottomView = findViewById(R.id.bottom_iv);
        playIcon = findViewById(R.id.play_iv);
        loadingBar = findViewById(R.id.loading_pb);
        seekPlayCheckBox = findViewById(R.id.seek_play_cb);
        // Must come after the lookups above because setupPlayer colors bottomView, which has to be
        // found already.
        setupPlayer();
    }

    /**
     * A replacement layout must contain the ids looked up in initView; proxy_video_view, bottom_iv
     * and cover_iv are used without null checks.
     */
    protected int getLayoutId() {
        return R.layout.layout_item_video;
    }

    public ItemVideoView(Context context) {
        this(context, null);
    }

    public ItemVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The listener field is read at click time, so a listener set after this call is still used.
     */
    public void setupPlayClick() {
        playIcon.setOnClickListener(v -> {
            if (playClickListener != null) {
                playClickListener.onPlayClick(this);
            }
        });
    }

    protected void setupPlayer() {
        videoView = findViewById(R.id.proxy_video_view);
        videoView.requestFocus();
        setLooping(true);
        // Logs both error codes and shows a toast; ProxyVideoView reports false to its inner
        // player whatever this returns.
        videoView.setOnErrorListener((player, what, extra) -> {
            Logger.error("播放异常：var2:" + what + " var3:" + extra);
            ToastUtils.show(R.string.base_error_play);
            return false;
        });

        // Each item gets its own random color behind the cover.
        bottomView.setBackgroundColor(RandomColorUtil.randomColor());
        setVideoScaleType(0, 0);
        // The state is stored first so getPlayerState matches what the views show; states outside
        // the branches below, such as 0 or 2, leave the overlays unchanged.
        videoView.setOnPlayerStateListener(playerState -> {
            this.playerState = playerState;
            Logger.debug("---->playerState:" + playerState);

            if (playerState == 3 || playerState == 7) {
                hidePlaybackViews();
            } else if (playerState == 4) {
                showIdleState();
            } else if (playerState == 6 || playerState == 1) {
                showLoadingState();
            } else if (playerState == -1 || playerState == 5) {
                //显示封面
                showCoverState();
            }
        });
    }

    /**
     * 设置视频大小自适应
     */
    protected void setVideoScaleType(int videoWidth, int videoHeight) {
        // Both sizes are ignored and scale type 5 is applied every time; setupPlayer calls this
        // once with 0, 0.
        videoView.setScaleType(5);
    }

    protected boolean isLoadingVisible() {
        return loadingBar.getVisibility() == VISIBLE;
    }

    public boolean isVideoReady() {
        return videoView.isPrepared();
    }

    /**
     * Relies on the player's cache server, so setSubordinateModule must have been called on
     * videoView first.
     */
    public boolean isVideoCached() {
        return videoView.isCached(videoUri);
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void pauseVideo() {
        videoView.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        // TYPE_DETACHED only pauses, keeping the player's source; the normal path stops playback
        // and restores the cover so a reattached item shows its still image.
        if (detachedPlayerType == TYPE_DETACHED) {
            pauseVideo();
        } else {
            //释放视频资源
            if (videoView != null) {
                videoView.stopPlayback();
                //显示封面
                if (coverView != null) {
                    coverView.setVisibility(VISIBLE);
                }
                //显示播放按钮
                setPlayIconDefVisibility(getPlayIconDefVisibility());
            }
            hideLoading();
        }
        super.onDetachedFromWindow();

        // Pairs with the register in onAttachedToWindow, so connectivity events arrive only while
        // the view is attached.
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChange(EventCenter.EventMessage eventMessage) {
        // Only code 7002 is handled, and only when the network is available and the player last
        // reported state -1.
        if (eventMessage.code == 7002) {
            boolean canCovert = NetworkStatus.isAvailable(getContext());
            if (canCovert) {
                if (loadingBar != null && getPlayerState() == -1) {
                    //显示源下载loading
                    showLoadingState();
                    //重新加载
                    stopVideo();
                    startVideo();
                }
            }
        }
    }

    /**
     * Calls resume only on a player that is not already playing, and not at all in mini mode.
     */
    public void resumeVideo() {
        if (!canStartPlayback()) {
            return;
        }
        if (videoView.isPlaying()) {
            return;
        }
        videoView.resume();
    }

    /**
     * Shared gate for startVideo and resumeVideo: while MiniModeState.active is set it shows a
     * toast and blocks playback.
     */
    private boolean canStartPlayback() {
        if (MiniModeState.active) {
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return false;
        } else {
            return true;
        }
    }

    public void setDetachedPlayerType(int detachedPlayerType) {
        this.detachedPlayerType = detachedPlayerType;
    }

    public void seekVideo(int seekTime) {
        videoView.seekTo(seekTime);
    }

    public void setCoverScaleType(ImageView.ScaleType scaleType) {
        coverView.setScaleType(scaleType);
    }

    public boolean isPlaybackCompleted() {
        return videoView.isCompleted();
    }

    public int getPlayIconDefVisibility() {
        return playIconDefVisibility;
    }

    public void setLooping(boolean isLooping) {
        videoView.setLooping(isLooping);
    }

    public void setPlayIconDefVisibility(int visibility) {
        playIconDefVisibility = visibility;
        applyPlayIconVisibility(visibility);
    }

    /**
     * The checkbox is checked only for VISIBLE, so INVISIBLE and GONE both uncheck it; unlike
     * setPlayIconDefVisibility, this leaves the stored default untouched.
     */
    private void applyPlayIconVisibility(int visibility) {
        if (playIcon != null) {
            playIcon.setVisibility(visibility);
        }
        boolean isChecked = visibility == VISIBLE;
        if (seekPlayCheckBox != null) {
            seekPlayCheckBox.setChecked(isChecked);
        }
    }


    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public void setOnPlayClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * Hands the URI to the proxy player, which may route it through its cache, then starts
     * playback.
     */
    public void startVideo() {
        if (!canStartPlayback()) {
            return;
        }
        if (videoUri == null) {
            return;
        }
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    public void stopVideo() {
        videoView.stopPlayback();
    }

    /**
     * Empty hooks here; being protected and public, subclasses can override them.
     */
    protected void onVideoSizeChanged(int width, int height) {
    }

    public void onPlaybackProgress(int progress) {
    }

    /**
     * 显示播放按钮
     */
    protected void showIdleState() {
        //显示播放按钮
        applyPlayIconVisibility(VISIBLE);
        //隐藏加载
        hideLoading();
    }

    /**
     * Receives the item whose play icon was tapped.
     */
    public interface PlayClickListener {
        void onPlayClick(ItemVideoView itemMediaVideo);
    }

}
