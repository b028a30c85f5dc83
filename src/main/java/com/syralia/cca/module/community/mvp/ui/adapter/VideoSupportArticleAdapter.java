/*
 * Adds video handling on top of the base article adapter. bindVideoListeners attaches several
 * handlers to one ItemVideoView: a tap handler, a double-tap like, a relay of play taps to
 * playClickListener, a long-press preview, and a seek-bar handler that fades the poster's info out
 * while seeking and back in afterwards. TikTokArticleAdapter calls it from its video binding after
 * setting the video data.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.media.video.view.ItemVideoView;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

import java.util.Objects;

/**
 * Desc: 支持视频播放的Adapter<br/>
 */
public abstract class VideoSupportArticleAdapter extends BaseSupportArticleAdapter {

    private NetWorkEnvironmentDialog networkDialog;

    /**
     * Set through setPlayClickListener and read at tap time, so it may be set after items are
     * bound; while it is null, play taps are dropped.
     */
    protected ItemVideoView.PlayClickListener playClickListener;

    public VideoSupportArticleAdapter(Activity activity, int articleSourceType) {
        super(activity, articleSourceType);
    }

    /**
     * 绑定视频播放相关监听
     */
    protected void bindVideoListeners(final BaseViewHolder helper, final Article item, final ItemVideoView videoView) {
        videoView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Nearby-source items use the tap to show or hide multi_state_layout; the value
                // passed on is read after the flip, so it is the new visibility.
                if (isNearbySource()) {
                    helper.setGone(R.id.multi_state_layout, helper.getView(R.id.multi_state_layout).getVisibility() != View.VISIBLE);
                    // 同步播放控制区域显示状态
                    videoView.onPlaybackProgress(helper.getView(R.id.multi_state_layout).getVisibility());
                } else {
                    // 触发视频暂停
                    videoView.pauseVideo();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                // Same pattern as the picture double tap: the state is read before being forced
                // checked, so only the first double tap likes.
                boolean isLike = ((CheckBox) helper.getView(R.id.like_tv)).isChecked();

                helper.setChecked(R.id.like_tv, true);

                if (!isLike) {
                    // 双击触发喜欢动作
                    onLikeClicked(helper, item, v);
                }

                if (Objects.nonNull(itemClickListener)) {
                    // 双击触发点击动作
                    itemClickListener.onItemClick(v, item, helper.getAdapterPosition());
                }
            }
        });

        videoView.setOnPlayClickListener(new ItemVideoView.PlayClickListener() {
            @Override
            public void onPlayClick(ItemVideoView v) {
                if (playClickListener != null) {
                    playClickListener.onPlayClick(v);
                }
            }
        });

        videoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press only when previewListener exists; otherwise returning
                // false leaves the event to default handling.
                if (previewListener != null) {
                    previewListener.onImageLongClick(item);
                    return true;
                }
                return false;
            }
        });

        videoView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Fades the personal info out over 200ms when a seek starts and marks it GONE at
                // the end, so it no longer takes layout space or touches.
                View infoLayout = helper.getView(R.id.personal_info_main_layout);
                infoLayout.animate().alpha(0.f).setDuration(200).setListener(new LikeAnimationUtils.SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        infoLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                View infoLayout = helper.getView(R.id.personal_info_main_layout);
                // Alpha is reset to 0 and the view made VISIBLE first because the seek-start
                // handler leaves it faded and GONE, so the fade-in starts from transparent.
                infoLayout.setAlpha(0.0F);
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.animate().alpha(1.f).setDuration(200).setListener(new LikeAnimationUtils.SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public void setPlayClickListener(ItemVideoView.PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }
}
