/*
 * Builds the chat input bar for a one-to-one or room chat: a text box, a send button, a
 * hold-to-talk voice button, an emoji panel and a grid of extra actions. onViewCreated creates the
 * sender and menu handler, then wires the listeners in initInput, then puts stored text back into
 * the box after a short delay. For rooms only, it also attaches the mention decorator. The four
 * panel flags change only through updatePanels, which switches off every panel, the keyboard and
 * voice mode except those passed as true. Typed text, voice clips, pasted media and menu actions
 * all leave through sendHelper or routerHelper.
 */
package com.syralia.cca.module.message.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.message.bean.message.EmojiMessage
import com.syralia.cca.lib.message.bean.message.ImageMessage
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.g.PermissionChecker
import com.syralia.cca.module.base.manager.CoordinateUtils
import com.syralia.cca.module.base.util.AtHtml
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.util.KeyboardHeightHelper
import com.syralia.cca.module.base.util.KeyboardUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.ChatMoreAdapter
import com.syralia.cca.module.message.adpater.MoreAction
import com.syralia.cca.module.message.manager.VoiceRecordManager
import com.syralia.cca.module.message.mvp.ui.decorator.EditTextAtDecorator
import com.syralia.cca.module.message.utils.ChatMessageSender
import com.syralia.cca.module.message.utils.ChatMoreMenuHandler
import com.syralia.cca.module.message.utils.CommonUtil
import com.syralia.cca.module.message.utils.MessageUtils
import com.syralia.cca.module.message.viewmodel.ChatViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.message_chat_input_fragment.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 一对一 or 群聊，聊天输入界面
 */
class ChatInputFragment(
    val isRoom: Boolean,
    var roomId: String?,
    val userId: String?,
) : Fragment(R.layout.message_chat_input_fragment) {

    // 表情
    private var emojiShown = false

    // 更多
    private var moreShown = false

    // 键盘呼起状态
    private var keyboardVisible = false

    // 录音状态
    private var voiceMode = false

    /**
     * Created in onViewCreated and used by the file-picker menu action, so that action must not
     * run before the view exists.
     */
    private lateinit var rxPermissions: RxPermissions

    private val viewModel by activityViewModels<ChatViewModel>()

    /**
     * Built in onViewCreated with the room id of that moment; any later public call that touches
     * it throws UninitializedPropertyAccessException if made before the view is created.
     */
    lateinit var sendHelper: ChatMessageSender
    lateinit var routerHelper: ChatMoreMenuHandler
    /**
     * Stays null for one-to-one chats, so every mention-related call below quietly does nothing
     * there.
     */
    private var atDecorator: EditTextAtDecorator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FullScreenKeyboardFix.assist(requireActivity())
        // The sender captures roomId here, which is why changeRoomId must also push a new id into
        // it.
        sendHelper = ChatMessageSender(isRoom, roomId, userId)
        routerHelper = ChatMoreMenuHandler(activity, isRoom, userId)
        rxPermissions = RxPermissions(requireActivity())

        initInput()
        val content = MessageUtils.getLatestMessageId(isRoom, roomId, userId)
        // Only non-empty text is restored; null or "" leaves the box as the layout made it.
        if (!TextUtils.isEmpty(content)) {
            // 延迟回填草稿
            lifecycleScope.launch {
                // Waits 100 ms inside the fragment's lifecycle scope before filling the box, so
                // the fill is dropped if that scope ends first.
                delay(100)
                extInputEt.setText(content)
            }
        }
        // Runs after initInput so the decorator is attached to an input box whose listeners are
        // already in place.
        initAtDecorator()
    }

    private fun initInput() {
        KeyboardHeightHelper.attachConditionally(
            activity,
            object : KeyboardHeightHelper.KeyboardHeightListener {
                override fun onKeyboardShown(height: Int) {
                    // Showing the keyboard closes the emoji and more panels and leaves voice mode,
                    // because every flag not passed as true is reset.
                    updatePanels(keyboard = true)
                }

                override fun onKeyboardHidden(height: Int) {
                    // A hidden keyboard resets all four states to off.
                    updatePanels()
                }
            }, false
        )

        //输入框监听
        extInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The send button looks active only when the text has something besides
                // whitespace, e.g. "  " keeps it unselected.
                extSendTv.isSelected = s.toString().trim().isNotEmpty()
            }
        })

        //粘贴监听
        extInputEt.setImageInputCallback { uri, fileName, mimeType ->
            viewModel.createAttachment(fileName, uri).subscribe({
                when (it) {
                    is ImageMessage -> {
                        sendHelper.sendAttachment(it, 2)
                    }

                    is EmojiMessage -> {
                        sendHelper.sendAttachment(it, 8)
                    }
                }
            }, {
                // 忽略错误
            })
        }

        // 录音按钮
        VoiceRecordManager.getInstance().bindPressTalk(
            activity,
            pressTalkTv,
            object : VoiceRecordManager.RecordCallback {
                override fun onRecordFinished(path: String, duration: Long) {
                    sendHelper.sendVoice(path, duration)
                }
            }
        )

        // 初始化更多监听
        val layoutManager = GridLayoutManager(context, 4)
        moreFuncRv.layoutManager = layoutManager
        val adapter = ChatMoreAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? MoreAction
            // A missing item or a non-MoreAction item maps to tag 0, which matches no branch, so
            // the click does nothing.
            when (item?.tag ?: 0) {
                1 -> {
                    // 位置
                    UmengAnalytics.trackEvent(
                        activity,
                        if (isRoom) "Message_GroupChat_ChatMenu_Location" else "Message_ChatMenu_Location"
                    )
                    // The map screen opens only from the success callback, so a failed location
                    // request leaves the user in the chat.
                    CoordinateUtils.requestLocation(
                        activity,
                        object : CoordinateUtils.LocationCallback {
                            override fun onSuccess() {
                                RouteNavigator.openMap(activity, 13)
                            }
                        })
                }

                2 -> routerHelper.onVideoCallClicked()
                3 -> {
                    // 文件
                    UmengAnalytics.trackEvent(
                        activity,
                        if (isRoom) "Message_GroupChat_ChatMenu_File" else "Message_ChatMenu_File"
                    )
                    CommonUtil.openFilePicker(rxPermissions, activity, 10)
                }

                4 -> {
                    // 联系人
                    UmengAnalytics.trackEvent(
                        activity,
                        if (isRoom) "Message_GroupChat_ChatMenu_Contact" else "Message_ChatMenu_Contact"
                    )
                    RouteNavigator.openSelectContactFiltered(
                        activity,
                        17,
                        userId
                    )
                }
            }
        }
        moreFuncRv.adapter = adapter

        extEmojiIv.setOnClickListener { updatePanels(emoji = !emojiShown) }
        extSendTv.setOnClickListener { sendMessage() }
        // Toggles between voice and text entry. For example, in voice mode the call becomes
        // keyboard = true and voice = false, giving text mode with the keyboard raised. From text
        // mode it becomes keyboard = false and voice = true.
        voiceOrKeyboardIv.setOnClickListener { updatePanels(keyboard = voiceMode, voice = !voiceMode) }

        imgIv.setOnClickListener {
            UmengAnalytics.trackEvent(
                activity,
                if (isRoom) "Message_GroupChat_ChatMenu_Album" else "Message_ChatMenu_Album"
            )
            RouteNavigator.openAlbum(activity, 12)
        }
        cameraIv.setOnClickListener {
            UmengAnalytics.trackEvent(
                activity,
                if (isRoom) "Message_GroupChat_ChatMenu_Camera" else "Message_ChatMenu_Camera"
            )
            PermissionChecker.checkPermissionThen(activity, object : PermissionChecker.PermissionCallback {
                override fun callback() {
                    RouteNavigator.openMediaCameraDefault(activity, 11)
                }
            })
        }
        callIv.setOnClickListener { routerHelper.onVoiceCallClicked() }
        // Like the emoji toggle, opening this panel closes the emoji panel, the keyboard and voice
        // mode in the same call.
        moreOrCloseIv.setOnClickListener { updatePanels(more = !moreShown) }

        //系统表情
        systemEmojiWrap.clickEmojiListener = { this.insertText(it) }
        systemEmojiWrap.deleteEmojiListener = { this.deleteLastChar() }
    }

    private fun setEmojiPanelVisible(visible: Boolean) {
        emojiShown = visible
        extEmojiIv.isSelected = visible
        systemEmojiWrap.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setKeyboardVisible(visible: Boolean) {
        keyboardVisible = visible
        if (visible) {
            KeyboardUtil.showKeyboard(extInputEt)
        } else {
            KeyboardUtil.hideKeyboard(extInputEt)
        }
    }

    private fun setMorePanelVisible(visible: Boolean) {
        moreShown = visible
        moreOrCloseIv.isSelected = visible
        moreFuncRv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setVoiceMode(voice: Boolean) {
        voiceMode = voice
        pressTalkTv.visibility = if (voice) View.VISIBLE else View.GONE
        extEmojiIv.visibility = if (voice) View.GONE else View.VISIBLE
        extInputEt.visibility = if (voice) View.GONE else View.VISIBLE
        voiceOrKeyboardIv.isSelected = voice
    }

    /**
     * Every argument defaults to false, so a call with no arguments closes everything. The setters
     * run in a fixed order: emoji, more, keyboard, voice. Each setter updates its flag and its
     * views together, keeping the flags in step with what is shown.
     */
    private fun updatePanels(
        emoji: Boolean = false,
        more: Boolean = false,
        keyboard: Boolean = false,
        voice: Boolean = false,
    ) {
        setEmojiPanelVisible(emoji)
        setMorePanelVisible(more)
        setKeyboardVisible(keyboard)
        setVoiceMode(voice)
    }

    fun initAtDecorator() {
        if (isRoom) {
            atDecorator = EditTextAtDecorator(activity)
            atDecorator?.setComponent(extInputEt)
            atDecorator?.setRoomId(roomId)
        }
    }

    fun insertText(content: CharSequence) {
        val index = extInputEt.selectionStart
        // Inserts at the cursor and writes the whole edited text back, which fires the TextWatcher
        // and so updates the send button.
        extInputEt.setText(extInputEt.editableText.insert(index, content))

        //一个是光标位置偏移，一个是输入光标聚焦
        extInputEt.setSelection(index + content.length)
        extInputEt.requestFocus()
    }

    fun deleteLastChar() {
        val content = extInputEt.editableText.toString()
        if (TextUtils.isEmpty(content)) return
        //emoji处理
        var deleteLength = 2
        // Counts in UTF-16 units. For example, "hi😀" has length 4; if the last unit is not
        // accepted as plain, two units are cut and "hi" remains.
        if (CommonUtil.isPlainChar(content[content.length - 1])) {
            deleteLength = 1
        }
        extInputEt.setText(
            extInputEt.editableText.subSequence(
                0,
                content.length - deleteLength
            )
        )
        // After setText the cursor is moved to the end, since the delete always works on the tail.
        extInputEt.setSelection(extInputEt.editableText.length)
    }

    fun hideAllPanels() {
        updatePanels()
    }

    //插入联系人，单独处理
    fun prepareAtInsert(userid: String?, nickname: String?) {
        updatePanels()
        insertAtUser(userid, nickname)
    }

    //插入联系人
    fun insertAtUser(userid: String?, nickname: String?) {
        // Ignored for one-to-one chats and when no decorator was created.
        if (isRoom) {
            atDecorator?.insertMentionSpan(nickname, userid, true)
        }
    }

    fun reportInputState() {
        val content = extInputEt.editableText.toString()
        // Text that is only whitespace counts as empty and takes the deleteConversation branch
        // with false; otherwise the raw, untrimmed text goes to sendSystemMessage.
        if (content.trim().isNotEmpty()) {
            MessageUtils.sendSystemMessage(content, isRoom, roomId, userId, "", "")
        } else {
            MessageUtils.deleteConversation(isRoom, roomId, userId, false, "", "")
        }
    }

    fun sendMessage() {
        extInputEt.editableText.toString().trim().let {
            if (it.isNotEmpty()) {
                var unmarkOriginText = it
                // When a decorator exists and returns text, that text replaces the trimmed input.
                // Without a decorator, the trimmed text is sent and isTextEmpty is false.
                atDecorator?.getSpannableTextToBeSent()?.let { text -> unmarkOriginText = text }

                // 文本消息，至少有一个字符时，发送
                val isTextEmpty = atDecorator?.isTextEmpty() == true
                // The analytics event, the deleteConversation call with true and the clearing of
                // the box happen only when the sender reports success. On failure the typed text
                // stays.
                if (sendHelper.sendTextMessage(unmarkOriginText, isTextEmpty)) {
                    UmengAnalytics.trackEvent(context, "Message_Chat_DialogBox")
                    MessageUtils.deleteConversation(isRoom, roomId, userId, true, "", "")
                    extInputEt.setText("")
                }
            }
        }
    }

    fun setDraft(type: Int, draft: String?) {
        // Rich-text drafts are converted through AtHtml; every other type is set as plain text.
        extInputEt.setText(if (type == MsgType.RICH_TEXT) AtHtml.fromHtml(draft) else draft)
        // The cursor position uses the raw draft string's length, with 0 for a null draft.
        extInputEt.setSelection(draft?.length ?: 0)
        extInputEt.requestFocus()
        // Opening the keyboard also closes the panels and leaves voice mode.
        updatePanels(keyboard = true)
    }

    fun setHint2(@StringRes id: Int) {
        extInputEt.setHint(id)
    }

    /**
     * Keeps three copies of the id in step: this field, the room's mention decorator and the
     * sender. The sender part needs onViewCreated to have run first.
     */
    fun changeRoomId(roomId: String?) {
        this.roomId = roomId
        updateAtRoomId()
        sendHelper.setRoomId(roomId)
    }

    fun updateAtRoomId() {
        if (isRoom) atDecorator?.setRoomId(roomId)
    }

    fun resetAtDecorator() {
        // Passes null as the member query; this only happens in a room with a decorator.
        if (isRoom) atDecorator?.queryMembers(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
