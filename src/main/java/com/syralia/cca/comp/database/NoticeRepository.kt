/*
 * Keeps approval, event, interaction and system notices in one NoticeEntity table, told apart by
 * noticeType and matched by noticeId within a type. Each save method for a notice kind first looks
 * for a row with the same id and type and reuses it, so a repeated notice updates that row instead
 * of adding another. Fields the mapping does not set, such as status and isNew, keep their stored
 * values. The list queries return only rows whose isNew is false, so new rows stay out of them
 * until markNoticesRead runs. No write posts a change; callers call notifyNoticeChanged.
 */
package com.syralia.cca.comp.database

import android.content.Context
import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.comp.database.constants.NoticeType
import com.syralia.cca.comp.database.dao.NoticeEntityDao
import com.syralia.cca.comp.database.loader.DatabaseProviders
import com.syralia.cca.lib.message.bean.notice.ApprovalNotice
import com.syralia.cca.lib.message.bean.notice.EventNotice
import com.syralia.cca.lib.message.bean.notice.InteractionNotice
import com.syralia.cca.lib.message.bean.notice.SystemEventNotice

/**
 * @description 消息的数据仓库，Like Repository Patter
 */
class NoticeRepository(val dao: NoticeEntityDao) {

    /**
     * Sets the status on every row matching both type and id and writes them in one transaction;
     * if no row matches, nothing changes.
     */
    fun updateStatus(noticeId: Long, noticeType: Int, status: Int) {
        val list = dao.queryBuilder()
            .where(NoticeEntityDao.Properties.noticeType.eq(noticeType), NoticeEntityDao.Properties.noticeId.eq(noticeId))
            .build()
            .list()
        list?.forEach {
            it.status = status
        }
        if (list != null) {
            dao.updateInTx(list)
        }
    }

    fun saveNotice(noticeEntity: NoticeEntity) {
        // insertOrReplace overwrites an existing row with the same key instead of failing.
        dao.insertOrReplace(noticeEntity)
    }

    fun saveNotices(noticeEntities: Iterable<NoticeEntity>?) {
        // Null returns early; an empty iterable is passed to the DAO as is.
        if (noticeEntities == null) return
        dao.insertOrReplaceInTx(noticeEntities)
    }

    fun saveApprovalNotice(notice: ApprovalNotice) {
        // If a stored row exists it is reused, so its key and untouched columns survive the
        // replace; otherwise a fresh entity is filled in.
        val noticeEntity = dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeId.eq(notice.id),
                NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL)
            )
            .build().unique() ?: NoticeEntity()
        noticeEntity.apply {
            noticeId = notice.id
            noticeType = NoticeType.APPROVAL
            type = notice.type
            userId = notice.userId
            userNick = notice.userNickname
            userAvatar = notice.userAvatar
            sourceTitle = notice.sourceName
            timestamp = notice.timestamp
            actionUrl = notice.actionUrl
            // pendingCount is set only for approval notices; sourceTitle takes the source name
            // here.
            pendingCount = notice.pendingCount
        }
        saveNotice(noticeEntity)
    }

    fun saveEventNotice(notice: EventNotice) {
        val noticeEntity = dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeId.eq(notice.id),
                NoticeEntityDao.Properties.noticeType.eq(NoticeType.EVENT)
            )
            .build().unique() ?: NoticeEntity()
        noticeEntity.apply {
            noticeId = notice.id
            noticeType = NoticeType.EVENT
            // Event notices store their source type, id and name in the type and user columns, the
            // image in sourceContent, and are the only kind that sets startTime and endTime.
            type = notice.sourceType
            userId = notice.sourceId
            userNick = notice.sourceName
            sourceTitle = notice.title
            sourceContent = notice.image
            startTime = notice.startTime
            endTime = notice.endTime
            timestamp = notice.timestamp
            actionUrl = notice.actionUrl
        }
        saveNotice(noticeEntity)
    }

    fun saveInteractionNotice(notice: InteractionNotice) {
        val noticeEntity = dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeId.eq(notice.id),
                NoticeEntityDao.Properties.noticeType.eq(NoticeType.INTERACTION)
            )
            .build().unique() ?: NoticeEntity()
        noticeEntity.apply {
            noticeId = notice.id
            noticeType = NoticeType.INTERACTION
            type = notice.type
            userId = notice.userId
            userNick = notice.userNickname
            userAvatar = notice.userAvatar
            // Interaction notices keep the source image in sourceTitle and are the only kind that
            // sets sourceType.
            sourceTitle = notice.sourceImage
            sourceType = notice.sourceType
            timestamp = notice.timestamp
            actionUrl = notice.actionUrl
        }
        saveNotice(noticeEntity)
    }

    fun saveSystemEventNotice(notice: SystemEventNotice) {
        val noticeEntity = dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeId.eq(notice.id),
                NoticeEntityDao.Properties.noticeType.eq(NoticeType.SYSTEM)
            )
            .build().unique() ?: NoticeEntity()
        noticeEntity.apply {
            noticeId = notice.id
            noticeType = NoticeType.SYSTEM
            // System notices put their source type, id, name and icon into the type, user and
            // avatar columns.
            type = notice.sourceType
            userId = notice.sourceId
            userNick = notice.sourceName
            userAvatar = notice.sourceIcon
            sourceTitle = notice.title
            sourceContent = notice.content
            timestamp = notice.timestamp
            actionUrl = notice.actionUrl
        }
        saveNotice(noticeEntity)
    }

    fun notifyNoticeChanged(context: Context) {
        // Observers registered on NOTICE_URI are told to reload; the null argument means no
        // observer is left out.
        context.contentResolver.notifyChange(DatabaseProviders.NoticeProvider.NOTICE_URI, null)
    }

//==================================================================================================
//    审批消息相关方法
//==================================================================================================
    /**
     * 通过或拒绝本条审批
     * @param userId 用户id
     * @param isAgree true->同意, false->拒绝
     */
    @Deprecated(
        message = "通过或拒绝直接删除该条记录，因为服务器已返回历史数据，所以不用缓存",
        replaceWith = ReplaceWith("removeApproval()", "actionUrl"),
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden deprecation makes this unreachable from Kotlin source; it matched by userId, not
     * noticeId, and set status 1 for agree and 2 for reject.
     */
    fun updateApprovalStatus(userId: String, isAgree: Boolean) {
        val entity = dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL),
                NoticeEntityDao.Properties.userId.eq(userId)
            )
            .build().unique()
        entity?.apply {
            status = if (isAgree) 1 else 2
        }
        entity?.let { dao.update(it) }
    }

    /**
     * Counts approval rows with status 0 in SQL, without loading them, and narrows the Long result
     * to Int.
     */
    fun countUnreadApprovals(): Int {
        return dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL),
                NoticeEntityDao.Properties.status.eq(0)
            )
            .buildCount().count().toInt()
    }

    /**
     * Returns read rows of the type strictly newer than the timestamp, newest first.
     */
    fun listNoticesAfter(noticeType: Int, timestamp: Long): List<NoticeEntity>? {
        return dao.queryBuilder()
            .where(
                NoticeEntityDao.Properties.noticeType.eq(noticeType),
                NoticeEntityDao.Properties.isNew.eq(false),
                NoticeEntityDao.Properties.timestamp.gt(timestamp)
            )
            .orderDesc(NoticeEntityDao.Properties.timestamp)
            .build()
            .list()
    }

    fun listNoticesBefore(noticeType: Int, timestamp: Long?): List<NoticeEntity>? {
        // A null timestamp returns every read row of the type with no sort order. Otherwise rows
        // strictly older come back newest first, so passing the oldest timestamp of one page gives
        // the next page, and rows with that exact timestamp are left out.
        return if (timestamp == null) {
            dao.queryBuilder()
                .where(
                    NoticeEntityDao.Properties.noticeType.eq(
                        noticeType
                    ), NoticeEntityDao.Properties.isNew.eq(false)
                )
                .build()
                .list()
        } else {
            dao.queryBuilder()
                .where(
                    NoticeEntityDao.Properties.noticeType.eq(noticeType),
                    NoticeEntityDao.Properties.isNew.eq(false),
                    NoticeEntityDao.Properties.timestamp.lt(timestamp)
                )
                .orderDesc(NoticeEntityDao.Properties.timestamp)
                .build()
                .list()
        }
    }

    /**
     * limit(1) keeps unique() to at most one row: the newest approval with status 0, or null if
     * there is none.
     */
    val latestPendingApproval: NoticeEntity?
        get() = dao.queryBuilder()
                .where(
                        NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL),
                        NoticeEntityDao.Properties.status.eq(0)
                )
                .orderDesc(NoticeEntityDao.Properties.timestamp)
                .limit(1)
                .build().unique()

    /**
     * Deletes every approval row in SQL; entities already loaded stay in the DAO's identity scope.
     */
    fun deleteApprovals() {
        dao.queryBuilder().where(NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    fun deleteApprovalById(noticeId: String?) {
        // A null or empty id returns without running a delete.
        if (noticeId.isNullOrEmpty()) {
            return
        }
        dao.queryBuilder().where(NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL)
                , NoticeEntityDao.Properties.noticeId.eq(noticeId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()

    }

    fun markNoticesRead(noticeType: Int) {
        // Only rows still marked new are loaded; clearing isNew makes them visible to the list
        // queries.
        val list = dao.queryBuilder().where(NoticeEntityDao.Properties.noticeType.eq(noticeType), NoticeEntityDao.Properties.isNew.eq(true)).build().list()
        list?.forEach {
            it.apply {
                isNew = false
            }
        }
        if (list != null) {
            dao.updateInTx(list)
        }
    }

    /**
     * Same delete as deleteApprovalById, but without the empty-id check.
     */
    fun deleteApprovalByNoticeId(noticeId: String) {
        dao.queryBuilder()
                .where(
                        NoticeEntityDao.Properties.noticeType.eq(NoticeType.APPROVAL),
                        NoticeEntityDao.Properties.noticeId.eq(noticeId)
                )
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    // ---- the forms the callers use

    fun save(noticeEntity: NoticeEntity) = saveNotice(noticeEntity)

    /**
     * This overload exists only for approval notices; the other kinds are saved through their
     * named methods.
     */
    fun save(notice: ApprovalNotice) = saveApprovalNotice(notice)

    fun queryNewer(noticeType: Int, timestamp: Long): List<NoticeEntity>? = listNoticesAfter(noticeType, timestamp)

    fun queryOlder(noticeType: Int, timestamp: Long?): List<NoticeEntity>? = listNoticesBefore(noticeType, timestamp)

    fun notifyChanged(context: Context) = notifyNoticeChanged(context)

    fun deleteByType(noticeType: Int) {
        dao.queryBuilder().where(NoticeEntityDao.Properties.noticeType.eq(noticeType))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        // detachAll drops the cached entity objects from the DAO's identity scope after the bulk
        // delete, including those of the deleted rows.
        dao.detachAll()
    }
}
