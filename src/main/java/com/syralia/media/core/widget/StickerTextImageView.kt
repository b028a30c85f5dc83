/*
 * Sticker that shows a bitmap decoded from a file, at the data's own pixel size capped to the
 * screen width. It reuses the parent's content view and layout update, and keeps its own view
 * cache.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syralia.ext.toPx
import com.syralia.utils.ResourceUtils
import com.syralia.utils.ScreenUtil
import me.kareluo.imaging.view.IMGStickerView

class StickerTextImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickerImageView(context, attrs, defStyleAttr) {

    /**
     * Keeps the data's own size and only shrinks it to the screen width minus ANCHOR_SIZE on both sides,
     * keeping the ratio. With a limit of 1000, 1200x300 becomes 1000x250.
     */
    override fun getSize(): Pair<Int, Int> {
        val data = stickerData
        // With no data the sticker falls back to the default square.
        if (data == null) {
            return Pair(defaultSize, defaultSize)
        }
        var width = data.width
        var height = data.height
        val offset = 0.toPx()
        val limitWidth = ScreenUtil.getScreenWidth() -
                IMGStickerView.ANCHOR_SIZE * 2 - offset
        if (data.width > limitWidth) {
            height = height * limitWidth / width
            width = limitWidth
        }
        return Pair(width, height)
    }

    override fun setSource(source: Any?) {
        sourceData = source
        // The file path comes from stickerData's source, which notifyStickerDataChanged fills from
        // sourceData, not from the argument directly.
        imageView?.setImageBitmap(ResourceUtils.decodeFileBitmap(stickerData?.source.toString()))
        updateLayoutSize()
    }

    /**
     * This map is separate from the parent's private cache, which this class cannot reach; both
     * cache methods are overridden to use it.
     */
    private var textViewCache: HashMap<Int, View>? = null
    override fun clearViewCache() {
        textViewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (textViewCache == null) textViewCache = HashMap()
        var view = textViewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            textViewCache?.put(id, view)
        }
        return view
    }
}
