/*
 * Shows one MediaBean: an image or GIF is loaded into a PhotoView, and a play button appears for
 * videos. Every constructor calls init, which inflates the layout, binds the views and builds the
 * load options they share. setParam then stores the media and starts the load. A tap on the play
 * button hands the media's URI and the image view to the listener given to setOnVideoPlayListener.
 */
package com.syralia.cca.comp.album.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.view.PhotoView;

public class MediaPreview extends FrameLayout {
    private MediaBean media;
    private RequestOptions requestOptions;

    @BindView(R2.id.image_iv)
    PhotoView imageIv;
    @BindView(R2.id.video_play_ib)
    ImageButton videoPlayIb;

    private VideoPlayListener videoPlayListener;

    public MediaPreview(Context context) {
        super(context);
        init(context);
    }

    public MediaPreview(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        init(context);
    }

    public MediaPreview(Context context, AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.album_item_meida_preview, this);
        ButterKnife.bind(this);

        // Makes the image view fill its parent in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        imageIv.setLayoutParams(params);
        // Decodes at most at screen size and scales the image to fit inside while keeping its
        // aspect ratio, with the decoded resource cached on disk. Every load in setParam reuses
        // these options.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context))
                .fitCenter();
    }

    public void applyFitCenter() {
        imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Reads the media stored by setParam, and calls the listener only when one is set and the MIME
     * type begins with "video".
     */
    @OnClick(R2.id.video_play_ib)
    public void onViewClicked() {
        if (videoPlayListener != null) {
            if (media.mimeType.startsWith("video")) {
                videoPlayListener.onVideoPlay(media.getUri(), imageIv);
            }
        }
    }

    /**
     * Colors both this frame and the inflated root layout, so the inner layout shows the same
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        findViewById(R.id.album_item_preview_root_rl).setBackgroundColor(color);
    }

    public void setOnVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    public void setParam(MediaBean media) {
        this.media = media;


        // GIFs load through asGif so they stay animated. Every other type, videos included, loads
        // as a still image from the same URI.
        if (media.isGif()) {
            imageIv.prepareForGif();
            Glide.with(this).asGif().load(media.getUri()).apply(requestOptions).into(imageIv);
        } else {
            imageIv.prepareForImage();
            Glide.with(this).load(media.getUri()).apply(requestOptions).into(imageIv);
        }

        // The play button shows only for video MIME types and is removed from layout otherwise, so
        // calling setParam again on the same view resets it.
        if (media.isVideo()) {
            videoPlayIb.setVisibility(VISIBLE);
        } else {
            videoPlayIb.setVisibility(GONE);
        }
    }


    public interface VideoPlayListener {
        void onVideoPlay(Uri uri, View view);
    }
}
