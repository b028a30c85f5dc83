/*
 * Decodes album images into preview bitmaps, downscaling large ones and applying EXIF rotation.
 * loadBitmaps replaces the held list with the decoded previews, and dispose recycles every held
 * bitmap, so none of them may be drawn afterwards.
 */
package com.syralia.media.ui.presenter

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.syralia.media.core.bean.Album
import com.syralia.utils.BitmapUtil
import com.syralia.utils.LogUtil
import com.syralia.utils.ResourceUtils
import com.syralia.utils.UriUtils

class VideoAlbumPreviewPresenter(private val owner: LifecycleOwner) : BasePresenter() {

    var selectedIndex = 0

    val bitmaps = mutableListOf<Bitmap>()

    companion object {
        // Returns at most count bitmaps. Albums with no file path, a failed decode or a null
        // rotation result are skipped and not counted. A count of zero or less never matches the
        // size check, so every decodable image is returned.
        fun loadPreviews(list: ArrayList<Album>?, count: Int) : List<Bitmap> {
            val newList = mutableListOf<Bitmap>()
            list?.forEach {
                val path = UriUtils.instance.toFilePath(it.uri)
                if (path != null) {
                    val boundsInfo = ResourceUtils.instance.getImageBounds(path)
                    // Images within 720x1280 are decoded without a target size
                    var width = 0
                    var height = 0
                    if (boundsInfo.outWidth > 720 || boundsInfo.outHeight > 1280) {
                        // The larger side chooses the bound: 4000x3000 gets 720 and 3000x4000 gets
                        // 1280. An 800x600 image is scaled because 800 exceeds 720.
                        val stand = if (boundsInfo.outWidth >= boundsInfo.outHeight) {
                            720
                        } else {
                            1280
                        }
                        val size = BitmapUtil.instance.calculateScaledSize(boundsInfo.outWidth, boundsInfo.outHeight, stand)
                        width = size.width
                        height = size.height
                    }
                    // Width and height stay 0 for images within 720x1280. RGB_565 uses two bytes
                    // per pixel.
                    val source = ResourceUtils.instance.decodeFileWithConfig(path, width, height, Bitmap.Config.RGB_565)
                    if (source != null) {
                        LogUtil.instance.info("source width:${boundsInfo.outWidth}x${boundsInfo.outHeight} scale:${source.width}x${source.height}")
                        val degree = BitmapUtil.instance.readExifRotation(path)
                        var photo: Bitmap? = source
                        if (degree != 0) {
                            photo = BitmapUtil.instance.rotateBitmap(source, degree)
                        }
                        if (photo != null) {
                            newList.add(photo)
                        }
                        // Checked only after a successful decode, so the loop ends as soon as
                        // count previews exist.
                        if (newList.size == count) {
                            return newList
                        }
                    }
                }
            }
            return newList
        }
    }

    fun loadBitmaps(list: ArrayList<Album>?, count: Int) {
        // A null list leaves the current bitmaps in place.
        if (list != null) {
            bitmaps.clear()
            bitmaps.addAll(loadPreviews(list, count))
        }
    }

    override fun dispose() {
        super.dispose()
        bitmaps.forEach {
            it.recycle()
        }
        bitmaps.clear()
    }
}
