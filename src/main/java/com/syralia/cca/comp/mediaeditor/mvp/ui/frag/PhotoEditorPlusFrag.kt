package com.syralia.cca.comp.mediaeditor.mvp.ui.frag

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.mediaeditor.mvp.presenter.PhotoEditorPlusPresent
import com.syralia.cca.comp.mediaeditor.mvp.ui.dialog.PhotoEditorMenuDialogFrag
import com.syralia.cca.comp.mediaeditor.work.MediaStatisticsWork
import com.syralia.media.ui.view.frag.PhotoEditorFrag
import com.syralia.media.ui.widget.emoji.EmojiData

/**
 * The app's photo editor (PhotoEditorActivity). "Done" saves the edited picture as the arguments
 * say (operate 0: ask whether to save it or send it to a contact; saveState 0: to the album with
 * a toast, 1: queued for the album, 2: in the media folder) and returns it as "imageUri"/"path"
 * (with "tag" and "mediaType"), which the camera and the album preview read.
 */
@Route(path = "/MediaEditor/PhotoEditorPlusFrag")
class PhotoEditorPlusFrag : PhotoEditorFrag() {

    private val presentPlus by lazy { PhotoEditorPlusPresent(this) }
    private val operate by lazy { arguments?.getInt("operate", 0) ?: 0 }
    private val saveState by lazy { arguments?.getInt("saveState", 0) ?: 0 }
    private val original by lazy { arguments?.getBoolean("original", false) ?: false }
    private val resultTag by lazy { arguments?.getString("tag") }
    private val effectsId by lazy { arguments?.getLong("effectsId", -1L) ?: -1L }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bitmapCallback = { bitmap ->
            presentPlus.saveEditedImage(bitmap, operate, saveState, original, Bitmap.CompressFormat.JPEG)
        }
    }

    fun handleBackPressed() = onBackClicked()

    /** The effect the photo was taken with (camera) is reported as used. */
    fun reportFrameStatistics() {
        if (effectsId > 0) MediaStatisticsWork.enqueueWork(MediaStatisticsWork.TYPE_1, effectsId)
    }

    fun returnImageResult(uri: Uri?, filePath: String) {
        val result = Intent().apply {
            putExtra("tag", resultTag)
            putExtra("imageUri", uri)
            putExtra("mediaType", "image/jpeg")
            putExtra("path", filePath)
        }
        hostActivity.setResult(Activity.RESULT_OK, result)
        hostActivity.finish()
    }

    /** operate 0: save the picture to the album, or send it to a contact. */
    fun showTranSaveMenu(bitmap: Bitmap?) {
        PhotoEditorMenuDialogFrag(hostActivity).apply {
            onSave = { presentPlus.saveBitmap(bitmap, true, original) }
            onSendContact = {
                presentPlus.saveBitmap(bitmap, false, original, false) { path, _ ->
                    presentPlus.transfer(path = path, activity = hostActivity, type = 1)
                }
            }
            showDialog()
        }
    }

    /** The panel's "+" (add a favourite): favourites are collected in the chat, not here. */
    override fun onAddCustomText() {
    }

    /** The panel's delete button removes that favourite. */
    override fun onEmojiSelected(emoji: EmojiData) {
        presentPlus.removeFavoriteEmoji(emoji.path)
        updateEmojiList(emojiIndex ?: 0)
    }
}
