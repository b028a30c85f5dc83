/*
 * Binds a community video item. setVideo, or setData after parsing JSON, stores the video, loads
 * its sharp and blurred cover images, may set up the play click, and records its URL as videoUri.
 * setupPlayer extends the parent's player setup by tagging the module and copying reported video
 * sizes back into the stored video.
 */
package com.syralia.cca.comp.media.video.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.player.VideoPlayer;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.media.R;

public class ItemCommunityVideoView extends ItemVideoView {

    protected final float aspectRatio = 1.4495798F;

    protected VideoExt video;


    public ItemCommunityVideoView(Context context) {
        this(context, null);
    }

    public ItemCommunityVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCommunityVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void loadBlurCover() {
        ImageLoader.loadBlurImage(getContext(), video.getImage(), R.color.base_transparent, bottomView, 23, 4);
    }


    protected void loadCover() {
        ImageLoader.loadImage(getContext(), video.getImage(), R.color.base_transparent, coverView);
    }

    @Override
    protected void setupPlayer() {
        super.setupPlayer();

        videoView.setSubordinateModule("community");
        videoView.setOnVideoSizeChangedListener(new VideoPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(VideoPlayer mp, int width, int height) {
                // Sizes are written back only when a video has been set and is not fixed; a fixed
                // video keeps its preset width and height.
                if (video == null || video.isFixed()) {
                    return;
                }

                video.setWidth(width);
                video.setHeight(height);
            }
        });
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        // A Video that is not a VideoExt makes this cast throw ClassCastException.
        this.video = (VideoExt) video;
        loadCover();
        loadBlurCover();
        if (shouldPrepare()) {
            setupPlayClick();
        }

        // A null or empty URL becomes an empty Uri rather than reaching parse as null.
        videoUri = Uri.parse(!TextUtils.isEmpty(this.video.getUrl()) ? this.video.getUrl() : "");
    }

    @Override
    public void setData(String data) {
        MomentExtra extra = JsonUtil.fromJson(data, MomentExtra.class);
        setVideo(extra.getVideo());
    }

    /**
     * Hook for subclasses: returning false makes setVideo skip setupPlayClick, while the covers
     * and URL are still set.
     */
    protected boolean shouldPrepare() {
        return true;
    }

}
