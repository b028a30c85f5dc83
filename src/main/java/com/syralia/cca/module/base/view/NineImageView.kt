/*
 * Shows a list of Image items in a NineGridImageView grid, loading each thumbnail with Glide into
 * a rounded ShapeableImageView. setData keeps the list reference and also passes it to the grid.
 * The adapter's click callback routes through onImageClick, which turns that same list into full
 * image URLs for onClickImage. The shape and request options are built once per view and shared by
 * every tile.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaeger.ninegridimageview.NineGridImageView
import com.jaeger.ninegridimageview.NineGridImageViewAdapter
import com.syralia.cca.comp.base.bean.media.Image
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.util.DisplayAndTextHelper

class NineImageView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NineGridImageView<Image>(context, attrs) {

    /**
     * This list is kept alongside the grid's own data so that a click can map the tapped index
     * back to the url of every image, in the same order.
     */
    private var data: List<Image>? = null

    private val shapeAppearance: ShapeAppearanceModel =
        ShapeAppearanceModel
            .builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(DisplayAndTextHelper.instance.dpToPx(4).toFloat())
            .build()

    /**
     * Caches all variants on disk and sizes each load to a square of half the screen width. For
     * example, a 1080 px wide screen loads 540x540. The same drawable shows while loading and on
     * error.
     */
    private val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
        .override(DensityUtils.getScreenWidth() / 2 , DensityUtils.getScreenWidth() / 2 )
        .placeholder(R.drawable.img_tulie)
        .error(R.drawable.img_tulie)
        .dontAnimate()

    private val adapter = object : NineGridImageViewAdapter<Image>(){
        override fun generateImageView(context: Context?): ImageView {
            return ShapeableImageView(context).also {
                it.shapeAppearanceModel = shapeAppearance
                it.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }

        override fun onItemImageClick(
            context: Context?,
            imageView: ImageView?,
            index: Int,
            list: MutableList<Image>?
        ) {
            // The library's default click handling runs first, then the tapped index is passed to
            // onImageClick.
            super.onItemImageClick(context, imageView, index, list)
            onImageClick(index)
        }

        override fun onDisplayImage(ctx: Context?, imageView: ImageView?, t: Image?) {
            if (imageView != null) {
                // Loads with the view's own context rather than the ctx argument, and loads the
                // thumbnail rather than the full url. A null Image passes a null model to Glide.
                Glide.with(context)
                    .load(t?.thumbnail)
                    .apply(requestOptions)
                    .into(imageView)
            }
        }
    }
    var onClickImage: ((ArrayList<String>, Int) -> Unit)? = null

    init {
        setGap(DisplayAndTextHelper.instance.dpToPx(7))
        setShowStyle(1)
        setAdapter(adapter)
    }

    fun setData(data: List<Image>?) {
        this.data = data
        setImagesData(data)
    }

    private fun onImageClick(position: Int) {
        // Nothing happens during rapid repeated taps, as judged by ClickUtils.isFastClick, or when
        // no listener is set, so the URL list is built only when it will be used.
        if (!ClickUtils.isFastClick() && onClickImage != null) {
            val urls = ArrayList<String>()
            // If data was never set or was set to null, the listener receives an empty list
            // together with the tapped index.
            data?.forEach {
                urls.add(it.url)
            }
            onClickImage?.invoke(urls, position)
        }
    }
}
