/*
 * Decides whether a list video may start on the current network and otherwise asks the user
 * through a reused dialog. playVideo plays at once, seeking to the given position when it is
 * non-zero, if Wi-Fi is connected, mobile autoplay is on in AppPreferences, or the video is
 * cached. Otherwise it stops playback and shows the dialog. Confirm repeats the play-and-seek,
 * cancel turns mobile autoplay off and pauses the view, and the checkbox writes its state to the
 * preference.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.media.video.view.ItemCommunityVideoView;
import com.syralia.cca.comp.media.video.view.ItemVideoView;
import com.syralia.cca.media.video.player.manager.VideoPlayManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.adapter.BaseSupportArticleAdapter;

public abstract class VideoSupportArticleFragment<A extends BaseSupportArticleAdapter, VM extends BaseViewModel >
    extends BaseSupportArticleFragment<A, VM> {
    /**
     * Created on first need and reused for later prompts.
     */
    private NetWorkEnvironmentDialog networkDialog;

    /**
     * 显示网络提示弹窗
     */
    private void showNetworkTipDialog(ItemVideoView view, int currentPosition) {
        // Only an ItemCommunityVideoView with a non-null video gets a prompt; for any other view
        // nothing is shown after playVideo has stopped playback.
        if (view instanceof ItemCommunityVideoView) {
            Video video = ((ItemCommunityVideoView) view).getVideo();
            if (video == null) {
                return;
            }

            if (networkDialog == null) {
                networkDialog = new NetWorkEnvironmentDialog(activity);
            }

            // Replaced on every call so the callbacks act on the latest view and position.
            networkDialog.setListener(new NetWorkEnvironmentDialog.Listener() {
                @Override
                public void onConfirm() {
                    VideoPlayManager.getInstance().play(view);
                    // A position of 0 plays from the start without seeking.
                    if (currentPosition != 0) {
                        view.seekVideo(currentPosition);
                    }
                }

                @Override
                public void onNoHintChanged(boolean checked) {
                    AppPreferences.getInstance().setAutoplayCommunityIn4g(checked);
                }

                @Override
                public void onCancel() {
                    AppPreferences.getInstance().setAutoplayCommunityIn4g(false);
                    view.pauseVideo();
                }
            });

            networkDialog.show();
            // The title is set after show(): the resource text followed by the video's formatted
            // size.
            networkDialog.setTitleText(ResourceUtils.getString(activity, R.string.net_work_flow_data_tip1)
                    + FileUtils2.formatSize(video.getSize(), true));
        }
    }

    /**
     * 播放视频
     */
    protected void playVideo(ItemVideoView view, int currentPosition) {
        // 是否已开启移动播放
        if (NetworkUtils.isWifiConnected() || AppPreferences.getInstance().isAutoplayCommunityIn4g() || view.isVideoCached()) {
            // Any one condition is enough, so a cached video plays even on mobile data with
            // autoplay off.
            VideoPlayManager.getInstance().play(view);
            // 跳转到视频播放历史进度
            if (currentPosition != 0) {
                view.seekVideo(currentPosition);
            }
        } else {
            // 停止当前播放的视频
            VideoPlayManager.getInstance().stop(null);
            showNetworkTipDialog(view, currentPosition);        // 提示用户是否开启移动网络播放
        }
    }

    protected void dismissNetworkDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }

}
