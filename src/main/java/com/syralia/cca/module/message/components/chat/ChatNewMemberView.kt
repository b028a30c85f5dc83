/*
 * Inflates the new-member layout once at construction; handleContent ignores its content, so every
 * message shows that layout unchanged.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syralia.cca.module.message.R

class ChatNewMemberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CommonChatView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.message_chat_new_member, this)
    }

    override suspend fun handleContent(content: String?) {

    }

}
