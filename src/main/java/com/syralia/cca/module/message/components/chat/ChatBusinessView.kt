/*
 * Inflates the business chat layout when constructed; the type argument is unused and
 * handleContent ignores its content.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import com.syralia.cca.module.message.R

class ChatBusinessView(context: Context, type: Int) : CommonChatView(context) {

    init {
        inflate(context, R.layout.message_chat_business, this)
    }

    override suspend fun handleContent(content: String?) {
    }

}
