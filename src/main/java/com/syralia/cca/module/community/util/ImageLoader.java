/*
 * Lazily created shared Glide wrapper that loads remote images into views with fixed request
 * headers and one set of request options used by every load.
 */
package com.syralia.cca.module.community.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.community.R;

public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Low priority, no animation, center crop, and disk caching of both source and transformed
     * images; setRequestOptions replaces this for all later loads.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .priority(Priority.LOW)
            .dontAnimate()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    private ImageLoader() {
    }

    public static ImageLoader  getInstance() {
        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader();
            }
        }
        return instance;
    }

    public void load2(Context context, String url, ImageView imageView) {
        // URLs that are empty or do not start with http (https still passes) skip Glide and get a
        // transparent color, so the view shows nothing.
        if(TextUtils.isEmpty(url) || !url.startsWith("http")) {
            imageView.setImageResource(R.color.base_transparent);
            return;
        }
        // Headers are attached to this single request through GlideUrl.
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Referer", "https://app.example/")
                .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                .addHeader("Content-Type", "image/jpeg")
                .build());
        Glide.with(context).load(glideUrl).apply(requestOptions).into(imageView);
    }

    public ImageLoader setRequestOptions(RequestOptions options) {
        requestOptions = options;
        return instance;
    }


}
