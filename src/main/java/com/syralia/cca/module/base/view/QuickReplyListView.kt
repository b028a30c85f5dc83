/*
 * A horizontal RecyclerView that offers a fixed set of quick replies and reports the chosen one as
 * a string through onQuickReply. The adapter is created lazily when init assigns it and is filled
 * with the default list at that point. Its item click handler reads the tapped model to decide
 * which string to send.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.adapter.QuickReplyAdapter
import com.syralia.cca.module.base.bean.EmojiModel
import com.syralia.cca.module.base.bean.QuickReplyModel

class QuickReplyListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var onQuickReply: ((String?) -> Unit)? = null

    private val mAdapter by lazy {
        QuickReplyAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (null != onQuickReply) {
                    with(data[position]) {
                        // Any non-zero type counts as an emoji entry and sends the emoji model's
                        // unicode value, or null if the model has none. Type 0 sends the content
                        // text.
                        if (type != 0) {
                            onQuickReply?.invoke(emojiModel?.unicode)
                        } else {
                            onQuickReply?.invoke(content)
                        }
                    }
                }
            }
            setNewData(createDefaultReplies())
        }
    }

    /**
     * Returns two text entries followed by four emoji entries. The emoji entries have empty
     * content, since for them only the emoji model is read on click.
     */
    private fun createDefaultReplies(): List<QuickReplyModel> {
        return ArrayList<QuickReplyModel>().apply {
            add(QuickReplyModel(0, "Nice!", null))
            add(QuickReplyModel(0, "WoW~", null))
            add(QuickReplyModel(1, "", EmojiModel("", 128525)))
            add(QuickReplyModel(1, "", EmojiModel("", 128536)))
            add(QuickReplyModel(1, "", EmojiModel("", 128077)))
            add(QuickReplyModel(1, "", EmojiModel("", 127801)))
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = mAdapter
    }
}
