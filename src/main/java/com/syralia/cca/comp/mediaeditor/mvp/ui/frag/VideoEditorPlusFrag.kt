package com.syralia.cca.comp.mediaeditor.mvp.ui.frag

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.mediaeditor.mvp.presenter.VideoEditorPlusPresent
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.media.core.bean.VideoEditor
import com.syralia.media.ui.view.frag.VideoEditorFrag
import com.syralia.media.ui.widget.emoji.EmojiData
import com.syralia.mediaeditor.R

/**
 * The app's video editor (VideoEditorActivity). "Next" exports the edited video; the result is
 * kept as saveState says (0: copied to the album with a toast, 1: queued for the album, 2: left
 * in place) and returned as "videoUri"/"path" (VideoEditorPlusPresent.finishWithResult).
 */
@Route(path = "/MediaEditor/VideoEditorPlusFrag")
class VideoEditorPlusFrag : VideoEditorFrag() {

    private val presentPlus by lazy { VideoEditorPlusPresent(this) }
    private val saveState by lazy { arguments?.getInt("saveState", 0) ?: 0 }
    private val resultTag by lazy { arguments?.getString("tag") }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        onShow = { processEditVideo() }
        onFinish = { path ->
            presenter.reportEffects()
            presentPlus.finishWithResult(path, saveState, hostActivity, resultTag, saveState == 0)
        }
        onError = { ToastUtils.show(R.string.media_editor_failure_retry) }
    }

    fun getVideoEditor2(): VideoEditor? = videoEditor

    fun handleBackPressed() = handleBack()

    /** The panel's "+" (add a favourite): favourites are collected in the chat, not here. */
    override fun onEmojiAddClick() {
    }

    /** A long press on a favourite removes it. */
    override fun onEmojiLongClick(emojiData: EmojiData) {
        presentPlus.removeFavoriteEmoji(emojiData.path)
        refreshEmojis(emojiTabIndex ?: 0)
    }
}
