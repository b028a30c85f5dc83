/*
 * Converts system notices between the stored NoticeEntity and this response bean, reusing the
 * entity's user columns for the notice source in both directions. userAvatar holds sourceIcon,
 * userId holds sourceId and userNick holds sourceName, while sourceContent carries content and
 * sourceTitle carries title.
 */
package com.syralia.cca.module.message.bean.response

import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.comp.database.constants.NoticeType

data class MessageForNotice(

    var actionUrl: String? = null,
    var content: String? = null,
    var id: String? = null,
    var sourceIcon: String? = null,

    var sourceId: String? = null,
    var sourceName: String? = null,
    var sourceType: Int = 0,
    var timestamp: Long = 0,

    var title: String? = null,
    var unread: Boolean = true
) {

    // status 0 marks an unread notice
    constructor(notice: NoticeEntity):this(
        notice.actionUrl,
        notice.sourceContent,
        notice.noticeId.toString(),
        notice.userAvatar,
        notice.userId,
        notice.userNick,
        notice.sourceType,
        notice.timestamp,
        notice.sourceTitle,
        notice.status == 0
    )

    /**
     * Builds a fresh entity tagged NoticeType.SYSTEM with status 0 and isNew true, ignoring the
     * unread flag.
     */
    fun toEntity(): NoticeEntity =
        NoticeEntity().apply {
            this.actionUrl = this@MessageForNotice.actionUrl
            this.sourceContent = this@MessageForNotice.content
            // A null id gives noticeId 0L, while a non-numeric id throws NumberFormatException.
            this.noticeId = this@MessageForNotice.id?.toLong() ?: 0L
            this.userAvatar = this@MessageForNotice.sourceIcon
            this.userId = this@MessageForNotice.sourceId
            this.userNick = this@MessageForNotice.sourceName
            this.sourceType = this@MessageForNotice.sourceType
            this.timestamp = this@MessageForNotice.timestamp
            this.sourceTitle = this@MessageForNotice.title
            this.status = 0
            this.isNew = true
            this.noticeType = NoticeType.SYSTEM
        }


}
