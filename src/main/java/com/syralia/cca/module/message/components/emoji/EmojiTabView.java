/*
 * Tab icon for an emoji catalog strip: it inflates a layout holding one ImageView and shows either
 * a local drawable or a remotely loaded image in it. It also passes its selected state down to
 * that image. Both setters return the view itself, so callers can chain them.
 */
package com.syralia.cca.module.message.components.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.module.message.R;

public class EmojiTabView extends FrameLayout {

    ImageView catalogIv;

    private RequestOptions requestOptions;

    public EmojiTabView(Context context) {
        this(context, null);
    }

    public EmojiTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.message_tab_emoji_catalog, this);
        catalogIv = findViewById(R.id.catalog_iv);

        // Glide options shared by every loadImage call: the fetched source data is kept in the
        // disk cache, the image is decoded at 100 by 100 pixels, and a default drawable replaces
        // it when loading fails.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(100)
                .error(R.drawable.message_ic_gifs_default);
    }

    public EmojiTabView setIconRes(@DrawableRes int res) {
        catalogIv.setImageResource(res);
        return this;
    }

    public EmojiTabView loadImage(String url) {
        Glide.with(getContext()).load(url).apply(requestOptions).into(catalogIv);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        catalogIv.setSelected(selected);
    }
}
