/*
 * Fetches an image from a URL as a Bitmap through Glide and passes it to a callback. The Glide
 * request is built on the calling thread. The blocking fetch runs inside runOnSubThread, and the
 * result goes to the callback through wrapBlockOnMain. An empty URL or any exception gives the
 * callback null. With optimizeSize set, both the requested size and the decoded bitmap are capped
 * at 4096 pixels, and the decoded bitmap keeps its aspect ratio.
 */
package com.syralia.cca.comp.mediaeditor.util

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.syralia.cca.module.base.BaseApplication
import com.syralia.ext.runOnSubThread
import com.syralia.ext.wrapBlockOnMain

object GlideUtil {

    fun downloadBitmap(url: String?, width: Int = 200, height: Int = 200,
                   circle: Boolean = false, optimizeSize: Boolean = false, block: (bitmap: Bitmap?) -> Unit) {
        // A null or empty URL calls the callback at once, on the caller's thread, without loading
        // anything.
        if (url.isNullOrEmpty()) {
            block.invoke(null) // todo 应该显示占位图
            return
        }
        val glide = Glide.with(BaseApplication.getAppContext())
                .asBitmap().load(url)
        if (circle) glide.circleCrop()

        val isOptimizeSize = optimizeSize
        val maxSize = 4096
        var sizeWidth = width
        var sizeHeight = height
        // Cap the requested size when either side is too large
        if (isOptimizeSize && (height > maxSize || width > maxSize)) {
            sizeWidth = maxSize
            sizeHeight = maxSize
        }
        // submit(...).get() blocks until Glide finishes, so the load and any rescaling stay off
        // the caller's thread.
        runOnSubThread {
            try {
                val bitmap = glide.submit(sizeWidth, sizeHeight).get()
                bitmap?.let {
                    // The longer side is scaled down to 4096 and the other side keeps the ratio,
                    // using integer division. For example, 8000x2000 becomes 4096 by
                    // 4096*2000/8000 = 1024.
                    val scaleBitmap = if (isOptimizeSize && (it.width > maxSize || it.height > maxSize)) {
                        var finalWidth = it.width
                        var finalHeight = it.height
                        if (it.width > it.height) {
                            if (it.width > maxSize) {
                                finalWidth = maxSize
                                finalHeight = maxSize * it.height / it.width
                            }
                        } else {
                            if (it.height > maxSize) {
                                finalHeight = maxSize
                                finalWidth = maxSize * it.width / it.height
                            }
                        }
                        if (it.width == finalWidth && it.height == finalHeight) {
                            it
                        } else {
                            Bitmap.createScaledBitmap(it, finalWidth, finalHeight, true)
                        }
                    } else it

                    wrapBlockOnMain {
                        block.invoke(scaleBitmap)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                wrapBlockOnMain {
                    block.invoke(null)  // todo 应该显示占位图
                }
            }
        }
    }
}
