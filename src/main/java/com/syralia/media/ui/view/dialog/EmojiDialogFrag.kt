/*
 * Bottom dialog hosting an EmojiView. Callers set the list, position, placeholders, delete flag
 * and callbacks on its fields, and onCreatedActivity copies them into the view once, so
 * reassigning fields afterwards does not reach the view; updateData does. Picking an emoji
 * dismisses the dialog before onEmojiSelected runs, and tapping the container also dismisses it.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.onClick
import com.syralia.media.ui.R
import com.syralia.media.ui.widget.emoji.EmojiData
import com.syralia.media.ui.widget.emoji.EmojiView

class EmojiDialogFrag(fragActivity: FragmentActivity) :
    BaseBottomDialogFrag(fragActivity) {

    var emojiList: MutableList<EmojiData>? = null

    var currentPosition: Int = 0

    var errorPlaceholder: Int? = null
    var loadingPlaceholder: Int? = null

    var showDelete = true


    /**
     * Resolved on first access, so it is only touched from onCreatedActivity onward, once the
     * layout exists.
     */
    private val emojiView by lazy {
        getView<EmojiView>(R.id.media_ui_emoji)
    }

    private val containerView by lazy {
        getView<View>(R.id.media_ui_emoji_container)
    }

    var onEmojiSelected: ((emojiData: EmojiData) -> Unit)? = null

    var onDeleteEmoji: ((emojiData: EmojiData) -> Unit)? = null

    var onAddEmoji: (() -> Unit)? = null


    override fun getLayoutId(): Int {
        return R.layout.media_ui_emoji_frag_emoji
    }

    override fun onCreatedActivity(bundle: Bundle?) {
        containerView.onClick {
            dismiss()
        }
        emojiView.apply {
            setErrorPlaceholder(errorPlaceholder)
            setLoadingPlaceholder(loadingPlaceholder)
            setOnClickEmoji {
                dismiss()
                onEmojiSelected?.invoke(it)
            }
            setOnClickDelete(onDeleteEmoji)
            setOnClickAddEmoji(onAddEmoji)
            // With no list set, the view receives no data but still gets the delete flag and
            // position.
            emojiList?.run {
                setData(supportFragmentManager, this)
            }
            setShowDelete(showDelete)
            setCurrentItem(currentPosition)
        }

    }

    fun updateData(data: MutableList<EmojiData>, position: Int) {
        // Refills the existing list in place, so the caller's list object now holds the new items.
        // If emojiList is null, data is ignored and only the position changes.
        emojiList?.run {
            clear()
            addAll(data)
            emojiView.setData(supportFragmentManager, this)
        }
        emojiView.setCurrentItem(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogHeight(): Int {
        return -1
    }
}
