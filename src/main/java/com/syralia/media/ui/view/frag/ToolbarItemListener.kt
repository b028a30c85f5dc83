/*
 * Handles taps on the editor toolbar. It looks up the tapped menu, toggles its selection and hides
 * the colour container. It then opens the tool for the menu id (effects, emoji, audio, text, cut)
 * and reports the tap to the album preview listener when one exists. Every tap on a non-null item
 * ends by passing the id to onProgress.
 */
package com.syralia.media.ui.view.frag

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.ext.hide
import com.syralia.media.ui.ServiceLocator

internal class ToolbarItemListener(private val frag: VideoEditorFrag) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val menu = frag.getToolbarAdapterFrom().getItem(position)
        // A null item skips everything, including onProgress.
        if (menu != null) {

            frag.getToolbarAdapterFrom().toggleSelection(menu)

            hide(frag.getColorContainerFrom())

            // Ids not listed open nothing, but onProgress still receives them.
            when (menu.id) {
                2 -> {
                    // 特效
                    ServiceLocator.holder.getAlbumPreviewListener()?.onEffectClick()

                    frag.showEffectsFragDialog()
                }
                1 -> {
                    // 表情
                    frag.showEmojiDialogFrom()

                    // Both the emoji click and the dismiss are reported right after the dialog is
                    // shown.
                    ServiceLocator.holder.getAlbumPreviewListener()?.onEmojiClick()
                    ServiceLocator.holder.getAlbumPreviewListener()?.onEmojiDismiss()
                }
                4 -> {
                    // 音频
                    ServiceLocator.holder.getAlbumPreviewListener()?.onAudioClick()

                    // The audio editor opens only from the permission request's callback.
                    frag.presenter.requestStoragePermission { frag.showAudioEditorDialog() }
                }
                3 -> {
                    // 文字 & 贴纸
                    ServiceLocator.holder.getAlbumPreviewListener()?.onStickerClick()
                    // This clears the flag after toggleSelection, so the text entry stays
                    // unselected.
                    menu.isSelected = false
                    frag.showTextEditor(callback = { text, color, gravity, bitmap ->
                        frag.addTextDecorator(text, color, gravity, bitmap)
                    })
                }
                5 -> {
                    // 裁剪
                    ServiceLocator.holder.getAlbumPreviewListener()?.onCutClick()

                    frag.processCutDurationFrom()
                }
            }

            frag.onProgress?.invoke(menu.id)
        }
    }
}
