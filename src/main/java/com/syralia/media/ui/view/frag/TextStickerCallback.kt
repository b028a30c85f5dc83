/*
 * Saves a text sticker's rendered bitmap to a file. It then copies the text, colour, gravity,
 * saved path and bitmap size into the sticker data and points the view at the new source.
 */
package com.syralia.media.ui.view.frag

import android.graphics.Bitmap
import com.syralia.media.core.bean.IMGStickerData
import com.syralia.media.core.widget.StickerTextImageView
import com.syralia.media.ui.presenter.VideoEditorPresenter
import me.kareluo.imaging.view.IMGStickerView

internal class TextStickerCallback(private val stickerData: IMGStickerData,
                                   private val view: IMGStickerView) : Function4<String, Int, Int, Bitmap?, Unit> {

    override fun invoke(textContent: String, resultColor: Int, gravity: Int, bmp: Bitmap?) {
        val source = VideoEditorPresenter.saveBitmapToFile(textContent + resultColor, bmp)
        stickerData.text = textContent
        stickerData.color = resultColor
        stickerData.gravity = gravity
        stickerData.source = source
        // A null bitmap records 0 for both width and height. The view below must be a
        // StickerTextImageView or the cast throws.
        stickerData.width = bmp?.width ?: 0
        stickerData.height = bmp?.height ?: 0
        (view as StickerTextImageView).setSource(source)
    }
}
