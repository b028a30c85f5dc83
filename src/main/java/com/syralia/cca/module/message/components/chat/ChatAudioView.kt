/*
 * Shows an audio chat message. Construction inflates either the send or the receive layout and
 * caches the forward flag view. Later, handleContent parses the JSON content as an AudioMessage
 * and shows or hides that flag.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.message.bean.message.AudioMessage
import com.syralia.cca.module.message.R

class ChatAudioView private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, private val isMe: Boolean) :
    CommonChatView(context, attrs, defStyleAttr) {

    /**
     * This constructor always passes isMe = false, so a view built through it, for example from
     * XML, gets the receive layout.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(context, attrs, defStyleAttr, false)

    private lateinit var audioForwardFlagTv: View

    // isMe chooses between the send and receive layouts.
    constructor(context: Context, isMe: Boolean) : this(context, null, 0, isMe)

    init {
        val layoutId = if (isMe) {
            R.layout.message_chat_audio_send_view
        } else {
            R.layout.message_chat_audio_receive_view
        }
        View.inflate(context, layoutId, this)

        audioForwardFlagTv = findViewById<View>(R.id.audioForwardFlagTv)
    }

    override suspend fun handleContent(content: String?) {
        val fromMessage = JsonUtil.fromJson(content, AudioMessage::class.java)
        // A null parse result leaves the flag's visibility as it was. A null source or an empty
        // userId makes the length 0, which hides the flag.
        if (fromMessage != null) {
            // The forward flag is shown only when the message has a forwarding source user.
            audioForwardFlagTv.visibility = if (fromMessage.source?.userId?.length?:0 > 0) View.VISIBLE else View.GONE
        }
    }
}
