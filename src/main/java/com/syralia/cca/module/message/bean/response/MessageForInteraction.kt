/*
 * Converts interaction notices between the stored NoticeEntity and this response bean. The
 * secondary constructor reads the entity and toEntity writes it back, pairing sourceContent with
 * sourceImage, sourceTitle with content, and userNick with userNickname. A round trip does not
 * keep the read state, because toEntity sets status to 0 every time, and the constructor reads
 * status 0 as unread.
 */
package com.syralia.cca.module.message.bean.response

import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.comp.database.constants.NoticeType

data class MessageForInteraction(

    var actionUrl: String? = null,

    var id: String? = null,
    var sourceImage: String? = null,
    var sourceType: Int = 0,
    var timestamp: Long = 0,

    var content: String? = null,
    var type: Int = 0,
    var userAvatar: String? = null,
    var userId: String? = null,

    var userNickname: String? = null,
    var unread: Boolean = true
) {

    // status 0 marks an unread notice
    constructor(notice: NoticeEntity):this(
        notice.actionUrl,
        notice.noticeId.toString(),
        notice.sourceContent,
        notice.sourceType,
        notice.timestamp,
        notice.sourceTitle,
        notice.type,
        notice.userAvatar,
        notice.userId,
        notice.userNick,
        notice.status == 0
    )

    /**
     * Builds a fresh entity marked new and tagged NoticeType.INTERACTION, whatever the unread flag
     * holds.
     */
    fun toEntity(): NoticeEntity =
        NoticeEntity().apply {
            this.actionUrl = this@MessageForInteraction.actionUrl
            // A null id becomes noticeId 0L, while a non-numeric id makes toLong throw
            // NumberFormatException.
            this.noticeId = this@MessageForInteraction.id?.toLong() ?: 0L
            this.sourceContent = this@MessageForInteraction.sourceImage
            this.sourceType = this@MessageForInteraction.sourceType
            this.timestamp = this@MessageForInteraction.timestamp
            this.sourceTitle = this@MessageForInteraction.content
            this.type = this@MessageForInteraction.type
            this.userAvatar = this@MessageForInteraction.userAvatar
            this.userId = this@MessageForInteraction.userId
            this.userNick = this@MessageForInteraction.userNickname
            // Status 0 is what the constructor reads back as unread, so a stored read notice comes
            // back unread after conversion.
            this.status = 0
            this.isNew = true
            this.noticeType = NoticeType.INTERACTION
        }
}
