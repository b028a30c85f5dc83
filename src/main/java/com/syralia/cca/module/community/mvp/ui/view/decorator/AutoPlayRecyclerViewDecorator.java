/*
 * Drives autoplay and tap-to-play for video items in a RecyclerView whose adapter is a
 * VideoSupportArticleAdapter. The constructor registers the decorator with the given Lifecycle, so
 * stopPlayingVideo runs on ON_PAUSE. setComponent captures the adapter and installs the play-click
 * handler. setRefreshLayout supplies the layout that the idle handler reads, so both must be
 * called before the list scrolls. When scrolling settles, playVisibleVideo starts the first child
 * in playable range, while onScrolled stops videos that leave range. Off Wi-Fi, an uncached video
 * needs the stored mobile-data preference, or on tap a confirmation dialog.
 */
package com.syralia.cca.module.community.mvp.ui.view.decorator;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.cca.comp.base.util.FileUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.media.video.view.ItemCommunityVideoView;
import com.syralia.cca.comp.media.video.view.ItemVideoView;
import com.syralia.cca.media.video.player.manager.VideoPlayManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.decorator.RecyclerViewDecorator;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.adapter.VideoSupportArticleAdapter;

/**
 * <p> FileName: AutoPlayRecyclerViewDecorator </p>
 * <p> Description:
 * 列表视频自动播放，页面暂停时由 {@link #stopPlayingVideo()} 停止播放
 * </p>
 *
 * @see androidx.lifecycle.Lifecycle
 * @see androidx.lifecycle.LifecycleObserver
 */


public class AutoPlayRecyclerViewDecorator extends RecyclerViewDecorator implements LifecycleObserver {

    private static final String TAG = "AutoPlayRecyclerViewDec";

    /**
     * Created on the first warning and reused afterwards; dismissNetworkDialog closes it only when
     * it is showing.
     */
    private NetWorkEnvironmentDialog networkDialog;

    private VideoSupportArticleAdapter adapter;



    private SwipeRefreshLayout refreshLayout;



    /**
     * 上下文是否可见
     */
    private boolean isDependentContextVisible = false;

    private final Lifecycle lifecycle;

    public AutoPlayRecyclerViewDecorator(Context context, Lifecycle lifecycle) {
        super(context);
        // This registration is what lets the ON_PAUSE method below receive pause events.
        lifecycle.addObserver(this );
        this.lifecycle = lifecycle;
    }

    /**
     * 播放视频前显示网络提示，当前不是 wifi 时提示移动数据流量消耗
     *
     * @param videoView 当前点击要播放的视频
     */
    private void playWithNetworkWarning(final ItemVideoView videoView) {

        // Only an ItemCommunityVideoView carries the Video whose size the dialog title needs; any
        // other view, or a null video, gets no dialog and does not play.
        if (!(videoView instanceof ItemCommunityVideoView)) {
            return;
        }

        Video video = ((ItemCommunityVideoView) videoView).getVideo();
        if (video == null) { return; }

        if (networkDialog == null) {
            networkDialog = new NetWorkEnvironmentDialog(context);
        }
        // The listener is replaced on every call, so confirm and cancel act on the view just
        // tapped rather than on one from an earlier warning.
        networkDialog.setListener(new NetWorkEnvironmentDialog.Listener() {
            @Override
            public void onConfirm() {
                VideoPlayManager.getInstance().play(videoView);
            }

            @Override
            public void onNoHintChanged(boolean isCheck) {
                // The checkbox state is stored as the mobile-data autoplay preference, which
                // playVisibleVideo and the click handler read to skip this warning.
                AppPreferences.getInstance().setAutoplayCommunityIn4g(isCheck);
            }

            @Override
            public void onCancel() {
                // Cancelling clears the preference even if the box was checked, and pauses the
                // tapped view.
                AppPreferences.getInstance().setAutoplayCommunityIn4g(false);
                videoView.pauseVideo();
            }
        });
        networkDialog.show();
        // The title is the tip text followed by the video size as formatted by
        // FileUtils.formatFileSize.
        networkDialog.setTitleText(ResourceUtils.getString(context, R.string.net_work_flow_data_tip1) + FileUtils.formatFileSize(video.getSize(), true));
    }

    @Override
    public void addOnScrollListener(@NonNull RecyclerView.OnScrollListener listener) {

        component.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Autoplay is tried only when the list settles to idle, and only while the page is
                // marked visible through setIsDependentContextVisible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (!isDependentContextVisible) {
                        return;
                    }

                    /*
                     * 下拉刷新优先
                     */
                    if (!refreshLayout.isRefreshing()) {
                        playVisibleVideo();
                    }
                }
            }

            // Runs on every scroll step. The range offset, 0 for the default source and 2
            // otherwise, matches the offset playVisibleVideo passes to isInPlayableRange, so both
            // use the same range.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d(TAG, "checkIfInPlayableRange: onScrolled");
                // 列表滚动时停止超出范围的视频
                VideoPlayManager.getInstance().stopIfOutOfRange(adapter.isDefaultSource() ? 0 : 2, 0);
            }
        });

    }

    public void dismissNetworkDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }

    public void playVisibleVideo() {

        // Refusing unless the lifecycle is at least RESUMED means an idle event after ON_PAUSE
        // cannot restart playback.
        if (lifecycle == null || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        // Children are scanned in layout order and the first in playable range wins. For example,
        // if children 0 and 1 are out of range and child 2 is in range, child 2 is handled and no
        // later child is checked.
        for (int i = 0; i < component.getChildCount(); i++) {
            View view = component.getChildAt(i);
            ItemVideoView videoView = view.findViewById(R.id.itemVideoView);

            if (VideoPlayManager.getInstance().isInPlayableRange(videoView, adapter.isDefaultSource() ? 0 : 2)) {

                // 没有缓存并且当前网络不是 wifi 停止自动播放
                if (!NetworkUtils.isWifiConnected() && !AppPreferences.getInstance().isAutoplayCommunityIn4g() && !videoView.isVideoCached()) {
                    // Instead of playing, the default play icon is shown, so a tap goes through
                    // the click handler and its network warning.
                    videoView.setPlayIconDefVisibility(View.VISIBLE);
                    return;
                }

                // A finished video is reset with stopVideo before play is requested, the same
                // order the click handler uses.
                if (videoView.isPlaybackCompleted()) {
                    videoView.stopVideo();
                }
                VideoPlayManager.getInstance().play(videoView);
                return;
            }
        }
    }

    public boolean isDependentContextVisible() {
        return isDependentContextVisible;
    }

    @Override
    public void setComponent(RecyclerView component) {
        super.setComponent(component);
        // The cast requires the component's adapter to be a VideoSupportArticleAdapter at this
        // point; any other adapter type throws ClassCastException.
        adapter = (VideoSupportArticleAdapter) component.getAdapter();

        adapter.setPlayClickListener(new ItemVideoView.PlayClickListener() {
            @Override
            public void onPlayClick(final ItemVideoView videoView) {

                // A ready video is resumed in place; otherwise the same Wi-Fi, preference and
                // cache test used by autoplay chooses between the dialog and playing.
                if (videoView.isVideoReady()) {
                    videoView.resumeVideo();
                } else {
                    /*
                     * 没有缓存并且当前网络不是 wifi 先提示
                     */
                    if (!NetworkUtils.isWifiConnected() && !AppPreferences.getInstance().isAutoplayCommunityIn4g() && !videoView.isVideoCached()) {
                        playWithNetworkWarning(videoView);
                        return;
                    }

                    if (videoView.isPlaybackCompleted()) {
                        videoView.stopVideo();
                    }
                    VideoPlayManager.getInstance().play(videoView );
                }
            }
        });


    }

    /**
     * The flag starts false, so the idle handler does nothing until the host marks the page
     * visible.
     */
    public void setIsDependentContextVisible(boolean isDependentContextVisible) {
        this.isDependentContextVisible = isDependentContextVisible;
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;

    }

    /**
     * Called for ON_PAUSE of the lifecycle registered in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopPlayingVideo() {
        VideoPlayManager.getInstance().stopPlaying(null);
    }
}
