/*
 * Builds a comment input bar by inflating a layout and handing its edit field, emoji toggle and
 * send button to the InputView base class through the overridden getters. initViews must run
 * before those getters are used, because each getter unwraps a field that stays null until
 * initViews has found the views. Quick-reply clicks pass from the inner list to whoever sets
 * onQuickReply.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.R

class InputCommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InputView(context, attrs, defStyleAttr) {
    private var commentLayout: View? = null
    private var sendView2: TextView? = null
    private var editText: EditText? = null
    private var emojiImageButtonView: ImageButton? = null
    private var quickReplyView: QuickReplyListView? = null

    /**
     * The setter pushes the callback down to the quick-reply list at set time only, so the list
     * receives it only when the list already exists.
     */
    var onQuickReply: ((String?) -> Unit)? = null
    set(value) {
        field = value
        quickReplyView?.onQuickReply = value
    }

    override fun initViews() {
        // The layout is inflated without a parent and then added at index 0, so the comment row
        // comes before any children the base class already holds.
        commentLayout = LinearLayout.inflate(context, R.layout.base_view_input_comment, null)
        addView(commentLayout,0)
        sendView2 = commentLayout?.findViewById(R.id.tvSend)
        editText = commentLayout?.findViewById(R.id.edtContent)
        emojiImageButtonView = commentLayout?.findViewById(R.id.inputEmojiSwitch)
        quickReplyView = commentLayout?.findViewById(R.id.quick_reply_view)
        setShowEmojiResource(R.drawable.biz_business_detail_ic_emoji)
        setShowKeyboardResource(R.drawable.biz_business_detail_ic_emoji_selected)
        // The quick-reply row starts hidden, and callers reveal it with setQuickReplyVisible.
        setQuickReplyVisible(false)
    }

    override fun getInputView(): EditText {
        return editText!!
    }

    fun clearInput() {
        editText?.setText("")
    }

    fun setQuickReplyVisible(visible: Boolean) {
        quickReplyView?.setVisibleOrGone(visible)
    }

    override fun getEmojiImageButton(): ImageButton {
        return emojiImageButtonView!!
    }

    override fun getSendView(): TextView {
        return sendView2!!
    }
}
