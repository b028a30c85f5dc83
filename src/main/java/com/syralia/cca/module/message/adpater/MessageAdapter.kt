package com.syralia.cca.module.message.adpater

import android.database.Cursor
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.GroupMember
import com.syralia.cca.comp.database.bean.GroupMessage
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.bean.UserMessage
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.constants.FriendType
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.database.constants.SendStatus
import com.syralia.cca.comp.database.loader.ConversationListQueries
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.message.bean.message.CallMessage
import com.syralia.cca.lib.message.bean.message.CardMessage
import com.syralia.cca.lib.message.bean.message.FileMessage
import com.syralia.cca.lib.message.bean.message.InfoUrlMessage
import com.syralia.cca.lib.message.bean.message.ScheduleMessage
import com.syralia.cca.lib.message.bean.message.URLMessage
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.util.AtHtml
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.ConversationMessage

class MessageAdapter(private val delCallback: (item: ConversationMessage) -> Unit, private val topCallback: (item: ConversationMessage) -> Unit, private val itemCallback: (item: ConversationMessage) -> Unit) : CursorKtlAdapter<ConversationMessage, BaseViewHolder>() {

    override fun getItemLayoutId(position: Int): Int =  R.layout.message_item_conversation

    override fun getItemFromCursor(cursor: Cursor): ConversationMessage {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(ConversationListQueries.idColumn))
        val targetId = cursor.getString(cursor.getColumnIndexOrThrow(ConversationListQueries.messageIdColumn))
        val targetType = cursor.getInt(cursor.getColumnIndexOrThrow(ConversationListQueries.messageTypeColumn))
        val name = cursor.getString(cursor.getColumnIndexOrThrow(ConversationListQueries.nameColumn))
        val avatar = cursor.getString(cursor.getColumnIndexOrThrow(ConversationListQueries.iconColumn))
        val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(ConversationListQueries.timestampColumn))
        val content = cursor.getString(cursor.getColumnIndexOrThrow(ConversationListQueries.contentColumn))
        val unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow(ConversationListQueries.unreadColumn))
        val beMentionedId = cursor.getLong(cursor.getColumnIndexOrThrow(ConversationListQueries.beMentionedIdColumn))
        val blocked = cursor.getInt(cursor.getColumnIndexOrThrow("BLOCKED")) == 1
        val dnd = cursor.getInt(cursor.getColumnIndex("DND")) == 1
        val top = cursor.getInt(cursor.getColumnIndexOrThrow(ConversationListQueries.isTopColumn)) !=  0
        val userType = cursor.getInt(cursor.getColumnIndex(ConversationListQueries.userTypeColumn))

        return ConversationMessage(
            id,
            targetId,
            targetType,
            name,
            avatar,
            timestamp,
            content,
            unreadCount,
            beMentionedId,
            blocked,
            dnd,
            top,
            userType
        )
    }

    fun findUnreadPosition(position:Int,ignoreDnd:Boolean = true):Int{
        var result = -1
        cursor?.let {
            if (it.moveToPosition(position + 1)){
                do {
                    val unreadCount = it.getInt(it.getColumnIndex(ConversationListQueries.unreadColumn))
                    val dnd = it.getInt(it.getColumnIndex("DND")) == 1
                    if (unreadCount > 0 && (!ignoreDnd || !dnd)){
                        result = it.position
                        break
                    }
                }while (it.moveToNext())
            }
        }
        return result
    }

    override fun bindItem(holder: BaseViewHolder, entity: ConversationMessage) { holder.run {
        setGone(R.id.unreadCountTv, entity.unreadCount > 0 && !entity.dnd)
        setGone(R.id.unreadTipTv, entity.unreadCount > 0 && entity.dnd)
        setText(R.id.unreadCountTv, if (entity.unreadCount > 99) "∙∙∙" else entity.unreadCount.toString())

        setText(R.id.timestampTv, TimeUtils.formatTime(context, entity.timestamp, false))
        setText(R.id.nameTv, entity.name)
        setText(R.id.contentTv, "                                                    ")

        val ivAvatar = getView<ImageView>(R.id.avatarIv)
        ivAvatar.loadAvatar(entity.avatar)
        // 免打扰，群屏蔽,单聊屏蔽
        setVisible(R.id.dndFlagIv, false)

        // 2: 群聊
        if (entity.targetType == ConversationType.GROUP){
            // 防打扰图标
            setVisible(R.id.dndFlagIv, entity.blocked || entity.dnd)
            setImageResource(R.id.dndFlagIv,if (entity.blocked)
                R.drawable.ic_message_page_shielding_messages
            else if (entity.dnd)
                R.drawable.ic_message_page_you_are_the_one
            else
                0)
            // 如果群@ 了我
            val beMentioned =  entity.beMentionedId != 0L
            parseGroupMessage(entity.content)  { type, status, content, fromName, isSelf ->
                if(type == -1) {
                    setText(R.id.contentTv, content)
                } else {
                    setText(R.id.contentTv, buildMessageText(type, status, content, fromName, isSelf, beMentioned, entity.dnd, entity.unreadCount, entity.name))
                }
            }

        // 1: 单聊
        } else if(entity.targetType == ConversationType.ONE){
            // 免打扰图标
            setVisible(R.id.dndFlagIv, entity.dnd)
            parseUserMessage(entity.content){ type, status, content, isSelf ->
                if(type == -1) {
                    setText(R.id.contentTv, content)
                } else {
                    setText(R.id.contentTv, buildMessageText(type, status, content, "", isSelf, false, entity.dnd, entity.unreadCount, entity.name))
                }
            }
        }

        setGone(R.id.topFlagView, entity.top)
        setGone(R.id.setTopTv,( entity.targetType == ConversationType.ONE && !FriendType.isNonUser(entity.userType)) || ( entity.targetType == ConversationType.GROUP && !entity.targetId.startsWith("temp")))
        setText(R.id.setTopTv, if (entity.top) R.string.cancel_top else R.string.top)
        getView<View>(R.id.setTopTv).setOnClickListener { topCallback.invoke(entity) }
        getView<View>(R.id.deleteTv).setOnClickListener { delCallback.invoke(entity) }
        getView<View>(R.id.message_middle).setOnClickListener { itemCallback.invoke(entity) }
        setVisible(R.id.underLineView,!(cursor?.isLast ?: false))
    } }

    /**
     * 获取消息文字
     */
    private fun buildMessageText(msgType :Int, status :Int, msgContent:String, fromName:String?, isSelf : Boolean,
                                 beMentioned : Boolean, dnd : Boolean, unreadCount:Int, name : String?) : SpannableString{
        val builder = java.lang.StringBuilder()
        var hint = ""
        val mentionedString = context.getString(R.string.message_someone_mention_me)
        // 101: 发送失败，此时不显示@提示
        if (status != SendStatus.FAIL){
            val mentionedStr = if (msgType != MsgType.SYS_DRAFT && beMentioned) mentionedString else ""
            builder.append(mentionedStr)
        }
        // 如果用户名字存在并且是普通消息，将其显示出来
        if (!TextUtils.isEmpty(fromName) && !MsgType.isSystemMsg(msgType)) {
            builder.append(fromName).append(": ")
        }
        var preLength = builder.length
        var callMessage: CallMessage<*>? = null
        when(msgType) {
            MsgType.TEXT -> {
                val time = Regex(pattern = "^ *\\n[.\\n]*")
                if (time.matches(msgContent)){
                    builder.append("...")
                }else{
                    hint = Regex(pattern = "^[ ]{10,}[\\s\\S]*").replace(msgContent,"...")
                    hint = Regex(pattern = "[\\n\\r]+").replace(hint,replacement = " ")
                    builder.append(hint)
                }
            }
            MsgType.PICTURE -> builder.append(context.getString(R.string.message_hint_picture))
            MsgType.AUDIO -> builder.append(context.getString(R.string.message_hint_audio))
            MsgType.VIDEO -> builder.append(context.getString(R.string.message_hint_video))
            MsgType.FILE -> {
                builder.append(context.getString(R.string.message_hint_file))
                JsonUtil.fromJson(msgContent, FileMessage::class.java)?.apply {
                    builder.append(fileName)
                }
            }
            MsgType.CARD, MsgType.COMMERCE_CARD -> {
                builder.append(if (isSelf){
                    context.getString(R.string.message_recommend_to)
                } else {
                    context.getString(R.string.message_recommend_from)
                })
                JsonUtil.fromJson(msgContent, CardMessage::class.java)?.let {
                    builder.append(" ").append(it.name)
                }
            }
            MsgType.LOCATION -> builder.append(context.getString(R.string.message_hint_location))
            MsgType.EMOJI, MsgType.GAME -> builder.append(context.getString(R.string.message_hint_emotion))
            MsgType.URL -> {
                val urlMessage = JsonUtil.fromJson(msgContent, URLMessage::class.java)
                builder.append(context.getString(R.string.message_hint_url))
                urlMessage?.apply {
                    builder.append(title)
                }
            }
            MsgType.RICH_TEXT -> builder.append(AtHtml.fromHtml(msgContent))
            MsgType.INFO -> {
                JsonUtil.fromJson(msgContent, InfoUrlMessage::class.java)?.apply {
                    if (infoDataList != null && infoDataList?.isNotEmpty() == true) {
                        builder.append(infoDataList!![0].title)
                    }
                }
            }
            MsgType.PHONE_VOICE -> {
                callMessage = JsonUtil.fromJson(msgContent, CallMessage::class.java)
                builder.append(context.getString(R.string.message_hint_voice_call))
            }
            MsgType.PHONE_VIDEO -> {
                callMessage = JsonUtil.fromJson(msgContent, CallMessage::class.java)
                builder.append(context.getString(R.string.message_hint_video_call))
            }
            MsgType.SCHEDULE -> builder.append(context.getString(R.string.message_hint_schedule))
            MsgType.GROUP_ANNOUNCEMENT -> builder.append(context.getString(R.string.message_hint_announcement))
            MsgType.NEWS -> builder.append(context.getString(R.string.message_hint_news))
            MsgType.EVENT -> builder.append(context.getString(R.string.message_hint_event))
            MsgType.BUSINESS_CHAT -> {
                builder.append(context.getString(R.string.message_hint_business))
            }

            MsgType.NEW_MEMBER -> {
                builder.append(String.format(ResourceUtils.getString(R.string.new_member_joined), fromName, name ?: ""))
            }

            // 草稿
            MsgType.SYS_DRAFT -> {
                if (status != SendStatus.FAIL) {
                    builder.append(context.getString(R.string.message_hint_draft))
                    builder.append(msgContent)
                }
            }

            MsgType.SYS_BUTTON -> {
                builder.append(context.getString(R.string.message_take_back_success, when {
                    isSelf -> context.getString(R.string.message_you)
                    TextUtils.isEmpty(fromName) -> context.getString(R.string.message_other)
                    else -> fromName
                }))
            }

            MsgType.SCHEDULE_NOTICE -> {
                JsonUtil.fromJson(msgContent, ScheduleMessage::class.java)?.let {
                    builder.append(ResourceUtils.getString(if (it.status == 4) R.string.schedule_by_reject else R.string.schedule_by_accept, name))
                }
            }
            else -> builder.append(msgContent)
        }

        val sendFailureString = context.getString(R.string.message_send_fail)
        when{
            SendStatus.FAIL == status -> {
                builder.insert(0, sendFailureString)
                preLength += sendFailureString.length
            }
            msgType != MsgType.SYS_DRAFT && dnd && !beMentioned && unreadCount != 0 -> {
                val str = "[" + unreadCount + "]"
                builder.insert(0,str)
                preLength += str.length
            }
        }
        val spannable = SpannableString(builder)
        if (SendStatus.FAIL == status){
            spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(context,R.color.base_red_f86162)),0 , sendFailureString.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if (MsgType.SYS_DRAFT == msgType){
            val startIndex = preLength
            val endIndex = startIndex + context.getString(R.string.message_hint_draft).length
            spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(context,R.color.base_red_f86162)),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if (beMentioned){
            spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(context,R.color.base_red_f86162)),0,mentionedString.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (callMessage?.isAbnormal == true) {
            spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(context,R.color.base_red_f86162)), preLength,builder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 语音消息：5 为已读
        if (msgType == MsgType.AUDIO){
            if (SendStatus.READ != status && !isSelf){
                val startIndex = preLength
                val endIndex = startIndex + context.getString(R.string.message_hint_audio).length
                spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(context,R.color.base_red_f86162)),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else if (SendStatus.READ == status && !isSelf){
                val startIndex = preLength
                val endIndex = startIndex + context.getString(R.string.message_hint_audio).length
                spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(context,R.color.base_text_999999)),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    private fun getCurrentUserId(): String = AppPreferences.getInstance().currentUserId

    /**
     * 解析单聊消息
     */
    private fun parseUserMessage(content: String?,form :(type: Int, status: Int, msgContent: String, isSelf: Boolean) -> Unit) {
        val gm = JsonUtil.fromJson(content, UserMessage::class.java)
        if (gm == null){
            form.invoke(-1, 0, content ?: "", false)
        }else{
            if (MsgType.isUnKnownType(gm.type)) {
                val errContent = if (gm.type == 0) gm.content else ResourceUtils.getString(R.string.base_err_no_support_message)
                form.invoke(-1, 0, errContent, false)
            } else {
                val isSelf: Boolean = getCurrentUserId() == gm.fromUserId
                form.invoke(gm.type,gm.status, gm.content ?: "",isSelf)
            }
        }
    }

    /**
     * 解析群聊消息
     */
    private fun parseGroupMessage(content: String?, form :(type: Int, status: Int, msgContent: String, fromName: String,isSelf:Boolean) -> Unit) {
        val gm = JsonUtil.fromJson(content, GroupMessage::class.java)
        if (gm == null){
            form.invoke(-1, 0, content ?: "","",false)
        }else{
            if (MsgType.isUnKnownType(gm.type)) {
                val errContent = if (gm.type == 0) gm.content else ResourceUtils.getString(R.string.base_err_no_support_message)
                form.invoke(-1, 0, errContent,"",false)
            } else {
                val mAppDb = AppDatabase.getInstance()
                val isSelf: Boolean = getCurrentUserId() == gm.fromUserId
                val user : User? = mAppDb.getUser(gm.fromUserId)
                var fromUserNickname: String? = gm.fromUserNickname
                var groupMember : GroupMember ?= null
                if (!TextUtils.isEmpty(gm.fromUserId)) {
                    groupMember =  AppDatabase.getGroupMemberRepo().getMember(gm.roomId, gm.fromUserId)
                }
                if (user != null) {
                    if (!TextUtils.isEmpty(user.realName)) {
                        fromUserNickname = user.realName
                    } else if (groupMember != null && !TextUtils.isEmpty(groupMember.groupCard)) {
                        fromUserNickname = groupMember.groupCard
                    } else if (!TextUtils.isEmpty(user.nickName) && TextUtils.isEmpty(fromUserNickname)) {
                        fromUserNickname = user.nickName
                    }
                }
                form.invoke(gm.type,gm.status,gm.content ?: "",fromUserNickname ?: "",isSelf)
            }
        }
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return BaseViewHolder(view)
    }
}
