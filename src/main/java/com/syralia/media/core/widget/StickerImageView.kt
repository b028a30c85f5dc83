/*
 * Shows a sticker as a SizeImageView centered in a FrameLayout, with a box sized from the sticker
 * data's aspect ratio. onCreateContentView builds that view. setSource then stores the source,
 * hands it to the configured loader and resizes the box. notifyStickerDataChanged copies the
 * stored source into the data it passes on. Until onCreateContentView has run, imageView is null,
 * so setSource only records the source.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.IMGStickerData
import me.kareluo.imaging.view.IMGStickerView

open class StickerImageView : IMGStickerView {

    protected var sourceData: Any? = null
    protected val defaultSize = 100.toPx()
    protected var imageView: SizeImageView? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Fits the data's ratio into a defaultSize square along the longer side; missing data or a
     * non-positive side gives the full square.
     */
    protected open fun getSize(): Pair<Int, Int> {
        val data = stickerData
        if (data == null || data.width <= 0 || data.height <= 0) {
            return Pair(defaultSize, defaultSize)
        }
        var width = data.width
        var height = data.height
        val shortLandscape = width >= height
        // Equal sides count as landscape. With a defaultSize of 300, 800x400 gives 300x150 and
        // 400x800 gives 150x300.
        if (shortLandscape) {
            height = defaultSize * data.height / data.width
            width = defaultSize
        } else if (!shortLandscape) {
            width = defaultSize * data.width / data.height
            height = defaultSize
        }
        return Pair(width, height)
    }

    override fun notifyStickerDataChanged(data: IMGStickerData?) {
        // Null data is passed through unchanged.
        data?.source = sourceData
        super.notifyStickerDataChanged(data)
    }

    override fun onCreateContentView(context: Context): View {
        val layoutSize = getSize()
        val width = layoutSize.first
        val height = layoutSize.second
        val container = FrameLayout(context)
        imageView = SizeImageView(this@StickerImageView.context)
        // The transparent mask leaves the area beside the fitted image see-through, and FIT_CENTER
        // makes SizeImageView compute that fit.
        imageView?.maskColor = Color.TRANSPARENT
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        val params = FrameLayout.LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        imageView?.layoutParams = params
        container.addView(imageView)
        return container
    }

    open fun setSource(source: Any?) {
        sourceData = source
        imageView?.also {
            // Loading is left to the listener set on MediaConfig2; without a listener nothing is
            // loaded, but the box is still resized.
            MediaConfig2.instance.listener?.loadImage(it, source)
        }
        updateLayoutSize()
    }

    fun updateLayoutSize() {
        val layoutSize = getSize()
        val width = layoutSize.first
        val height = layoutSize.second
        imageView?.also {
            // This cast holds because onCreateContentView() always gives the image FrameLayout params.
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.width = width
            params.height = height
            // Reassigning the params makes the view lay out again at the new size.
            it.layoutParams = params
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
