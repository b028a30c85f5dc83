/*
 * Shows a moment's video as a cover image sized for the timeline, with a play icon, a shadow label
 * and the formatted file size. A click opens a preview unless mini mode is on. The first two
 * constructors chain into the three-argument one, which inflates the layout and finds the children
 * before setData binds them.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.view.RoundImageView;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;
import com.syralia.cca.module.moment.utils.ImageSizeUtils;

public class ItemMomentVideoView extends ItemStubView<MomentExtra> {

    private ImageView playIcon;
    private TextView sizeText;
    private TextView shadowText;
    private RoundImageView coverImage;

    public ItemMomentVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ItemMomentVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMomentVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        inflate(context, R.layout.moment_layout_video, this);
        coverImage = findViewById(R.id.cover_iv);
        playIcon = findViewById(R.id.play_iv);
        sizeText = findViewById(R.id.size_tv);
        shadowText = findViewById(R.id.shadow_tv);
    }

    @Override
    public void setData(MomentExtra moment) {
        // getVideo() must be non-null; its width and height are read at once.
        final VideoExt videoExt = moment.getVideo();

        // calcTimelineSize gets the video's width and height and a 90dp value, and its result is
        // read as {width, height} for the cover.
        int[] wh = ImageSizeUtils.calcTimelineSize(videoExt.getWidth(), videoExt.getHeight(), DensityUtils.dpToPx(BaseApplication.getAppContext(), 90.0f));
        // Assumes the cover's parent is a ConstraintLayout; the cast fails otherwise.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.width = wh[0];
        layoutParams.height = wh[1];
        coverImage.setLayoutParams(layoutParams);

        // A non-empty local path is preferred. It is loaded at low priority with center crop, and
        // only the decoded, transformed result is cached on disk.
        if (!TextUtils.isEmpty(videoExt.getPath())) {
            Glide.with(getContext())
                    .asDrawable()
                    .centerCrop()
                    .load(videoExt.getPath())
                    .apply(new RequestOptions()
                            .priority(Priority.LOW)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.moment_ic_image_default)
                            .error(R.drawable.moment_ic_image_default)
                            .dontAnimate())
                    .into(coverImage);
        } else {
            // Without a path, getImage() is loaded with fit center, caching the fetched data on
            // disk. Glide.with(this) ties this request to the view rather than to the context.
            Glide.with(this)
                    .asDrawable()
                    .load(videoExt.getImage())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .fitCenter()
                            .placeholder(R.drawable.moment_ic_image_default)
                            .error(R.drawable.moment_ic_image_default))
                    .into(coverImage);
        }

        // All three overlays are made visible on every bind.
        playIcon.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        shadowText.setVisibility(View.VISIBLE);
        // getSize() is formatted by FileUtils2.formatSize for display.
        sizeText.setText(FileUtils2.formatSize(videoExt.getSize()));

        // Each bind replaces the click listener. The captured moment is the one last bound, so a
        // click always previews the current item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While mini mode is on, a toast is shown instead of the preview.
                if (MiniModeState.enabled) {
                    ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                    return;
                }

                // Opens the preview for this moment with the VIDEO type and index 0.
                MomentPreviewActivity.startPreview(getContext(), MomentType.VIDEO, moment, 0);
            }
        });
    }
}
