/*
 * Turns a picked image file into an image sticker. It records the extension, copies the file to a
 * path built from path and the image type, fills the sticker data and adds the sticker on the main
 * thread. Loading stops whether or not a file arrived.
 */
package com.syralia.media.ui.view.frag

import com.syralia.ext.wrapBlockOnMain
import com.syralia.media.core.bean.IMGStickerData
import com.syralia.media.core.manager.MediaPaths
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.utils.UriUtils
import java.io.File

internal class ImageDecoratorCallback(private val path: String,
                                      private val frag: VideoEditorFrag,
                                      private val stickerData: IMGStickerData) : Function1<File?, Unit> {

    override fun invoke(source: File?) {
        if (source != null) {
            stickerData.format = "." + FileUtils2.getExtension(source.absolutePath, null)
            // Only .png (1) and .gif (2) get their own type code; every other extension maps to 0.
            val picType = when (stickerData.format) {
                ".png" -> 1
                ".gif" -> 2
                else -> 0
            }

            val newPath = MediaPaths.buildPictureFilePath(path, picType)
            UriUtils.copyFile(source.absolutePath, newPath)

            frag.fillStickerDataFrom(newPath, stickerData)

            wrapBlockOnMain {
                frag.getStickerViewFrom().addImageSticker(stickerData.source, data = stickerData)
            }
        }
        frag.stopLoading()
    }
}
