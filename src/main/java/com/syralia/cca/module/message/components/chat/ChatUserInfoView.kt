/*
 * Inflates the message_chat_user_info layout on creation, and its handleContent ignores the
 * content, so the view shows only what that layout holds.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet
import com.syralia.cca.module.message.R

/*
 * @Description: 聊天用户信息视图
 */
class ChatUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonChatView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.message_chat_user_info, this)
    }

    override suspend fun handleContent(content: String?) {
    }


}
