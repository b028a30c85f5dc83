/*
 * Wraps Glide image loading as ImageView extensions. Every loader except loadSystem goes through
 * one private helper and differs only in background, placeholder, corner radius and the sources it
 * passes. The helper sets the background and builds one set of options: center crop, rounded
 * corners, full disk caching and an error drawable. It then loads the first present source in the
 * order url, uri, file, placeholder resource. loadSystem loads the launcher icon with none of
 * these options.
 */
package com.syralia.cca.module.base.view

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.network.RequestHeadInterceptor
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

private fun loadImageWithOptions(
    view: ImageView,
    @DrawableRes backgroundResId: Int = 0,
    @DrawableRes placeholderResId: Int = 0,
    @DrawableRes errorResId: Int = placeholderResId,
    url: String? = null,
    uri: Uri? = null,
    file: File? = null,
    cornerRadiusPixel: Int = DisplayAndTextHelper.dpToPx(4)
) {
    // Passing 0, as several loaders do, clears any earlier background.
    view.setBackgroundResource(backgroundResId)

    // CenterCrop runs before the zero-margin rounding, so corners are cut on the cropped image
    // that fills the view; placeholderResId is never set as a Glide placeholder, only used as the
    // error default and the last branch.
    val options = RequestOptions()
        .transform(
            CenterCrop(),
            RoundedCornersTransformation(cornerRadiusPixel, 0)
        )
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(errorResId)

    // Branches are exclusive: a non-empty url wins even when uri or file is also given; with every
    // source empty and placeholderResId 0, no request is made and the view keeps its current
    // drawable.
    when {
        // 1. 非 HTTP 的 URL 直接加载
        !url.isNullOrEmpty() -> {
            // The prefix test also matches https, so anything not starting with http, such as a
            // file path, is loaded as a plain string with no extra headers.
            if (!url.startsWith("http")) {
                Glide.with(view.context)
                    .load(url)
                    .apply(options)
                    .into(view)
            } else {
                // 2. 处理带有请求头的网络 URL
                val glideUrl = GlideUrl(
                    url,
                    LazyHeaders.Builder()
                        .addHeader("Referer", "https://app.example/")
                        .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                        .addHeader("Content-Type", "image/*")
                        .build()
                )
                // The headers go only with this request; a GlideUrl's default cache key is its URL
                // string, so cache entries do not depend on the headers.
                Glide.with(view.context)
                    .load(glideUrl)
                    .apply(options)
                    .into(view)
            }
        }
        // 3. URI
        uri != null -> {
            Glide.with(view.context).load(uri).apply(options).into(view)
        }
        // 4. Local File
        file != null -> {
            Glide.with(view.context).load(file).apply(options).into(view)
        }
        // 5. Resource ID fallback
        placeholderResId != 0 -> {
            // The resource id goes through the same options, so the fallback drawable is cropped
            // and rounded like a loaded image.
            Glide.with(view.context).load(placeholderResId).apply(options).into(view)
        }
    }
}

/**
 * 加载通用图片
 */
fun ImageView.loadImage(url: String?) {
    loadImageWithOptions(
        view = this,
        backgroundResId = R.drawable.base_bg_cor4_e6e6e6,
        url = url
    )
}

/**
 * 加载头像
 */
fun ImageView.loadAvatar(url: String?) {
    loadImageWithOptions(
        view = this,
        backgroundResId = R.drawable.base_bg_cor4_e6e6e6,
        placeholderResId = R.drawable.default_avatar,
        url = url
    )
}

/**
 * 加载通用业务图片 (带 URI 支持)
 */
fun ImageView.loadBusinessImage(url: String?, uri: Uri?) {
    // The uri is used only when url is null or empty.
    loadImageWithOptions(
        view = this,
        backgroundResId = 0,
        placeholderResId = R.drawable.base_bg_cor2_f5f5f5,
        url = url,
        uri = uri,
        cornerRadiusPixel = DisplayAndTextHelper.dpToPx(2)
    )
}

/**
 * 加载通用业务缩略图
 */
fun ImageView.loadBusinessThumbImage(url: String?) {
    loadImageWithOptions(
        view = this,
        backgroundResId = 0,
        placeholderResId = R.drawable.base_bg_cor4_e6e6e6,
        url = url,
        cornerRadiusPixel = DisplayAndTextHelper.dpToPx(4)
    )
}

/**
 * 加载商务头像
 */
fun ImageView.loadCommerceAvatar(url: String?) {
    loadImageWithOptions(
        view = this,
        backgroundResId = 0,
        placeholderResId = R.drawable.base_bg_circle_e6e6e6,
        url = url
    )
}

/**
 * 加载商务成员图片
 */
fun ImageView.loadCommerceMemberImage(url: String?) {
    loadImageWithOptions(
        view = this,
        backgroundResId = R.drawable.base_bg_cor4_f0f0f0,
        url = url
    )
}

/**
 * 加载商务活动图片
 */
fun ImageView.loadEventImage(url: String?) {
    loadImageWithOptions(
        view = this,
        backgroundResId = 0,
        placeholderResId = R.drawable.base_bg_cor2_999999,
        url = url,
        cornerRadiusPixel = DisplayAndTextHelper.dpToPx(2)
    )
}

/**
 * 加载系统 icon
 */
fun ImageView.loadSystem() {
    Glide.with(this.context)
        .load(R.drawable.ic_launcher)
        .into(this)
}
