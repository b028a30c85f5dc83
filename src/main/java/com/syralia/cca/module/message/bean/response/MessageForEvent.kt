/*
 * Maps event notices between NoticeEntity objects and this mutable model: the secondary
 * constructor reads an entity, and toEntity builds a new one. The fields pair up as image with
 * sourceContent, sourceId with userId, sourceName with userNick and title with sourceTitle.
 */
package com.syralia.cca.module.message.bean.response

import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.comp.database.constants.NoticeType

data class MessageForEvent(
    var actionUrl: String? = null,
    var endTime: Long = 0,
    var id: String? = null,
    var image: String? = null,
    var sourceId: String? = null,
    var sourceName: String? = null,
    var sourceType: Int = 0,
    var startTime: Long = 0,
    var timestamp: Long = 0,
    var title: String? = null,
    var unread: Boolean = true
) {

    /**
     * unread becomes true only when status is 0, and noticeId is kept in string form.
     */
    constructor(notice: NoticeEntity) : this(
        actionUrl = notice.actionUrl,
        endTime = notice.endTime,
        id = notice.noticeId.toString(),
        image = notice.sourceContent,
        sourceId = notice.userId,
        sourceName = notice.userNick,
        sourceType = notice.sourceType,
        startTime = notice.startTime,
        timestamp = notice.timestamp,
        title = notice.sourceTitle,
        unread = notice.status == 0
    )

    fun toEntity(): NoticeEntity {
        return NoticeEntity().apply {
            this.actionUrl = this@MessageForEvent.actionUrl
            this.endTime = this@MessageForEvent.endTime
            // A null id becomes 0, while a non-numeric id such as "abc" makes toLong throw
            // NumberFormatException.
            this.noticeId = this@MessageForEvent.id?.toLong()?: 0
            this.sourceContent = this@MessageForEvent.image
            this.userId = this@MessageForEvent.sourceId
            this.userNick = this@MessageForEvent.sourceName
            this.sourceType = this@MessageForEvent.sourceType
            this.startTime = this@MessageForEvent.startTime
            this.timestamp = this@MessageForEvent.timestamp
            this.sourceTitle = this@MessageForEvent.title
            // Status is written as 0 regardless of unread, so reading the entity back always gives
            // unread = true.
            this.status = 0
            this.isNew = true
            this.noticeType = NoticeType.EVENT
        }
    }
}
