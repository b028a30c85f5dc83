/*
 * Parcelable record of a pending request, built either from a stored NoticeEntity or from an
 * ApprovalUser response; both constructors map the source's title or name into targetName and
 * carry over type and actionUrl.
 */
package com.syralia.cca.module.people.bean

import android.os.Parcelable
import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.module.people.bean.response.ApprovalUser
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PendingUser(
    var id: String? = null,
    var userId: String,
    var nickname: String? = null,
    var avatar: String? = null,
    var targetName: String?,
    var pendingCount: Int = 0,
    var status: Int = 0,
    var type: Int = 1,
    var actionUrl: String? = null
) : Parcelable {

    /**
     * pendingCount comes from the caller's count, while status keeps its default of 0.
     */
    constructor(notice: NoticeEntity, count: Int) : this(
        notice.noticeId.toString(),
        notice.userId,
        notice.userNick,
        notice.userAvatar,
        notice.sourceTitle,
        count,
        type = notice.type,
        actionUrl = notice.actionUrl
    )

    /**
     * pendingCount stays at 0 here, and status comes from getStatusI on the approval.
     */
    constructor(approvalUser: ApprovalUser) : this(
        approvalUser.id,
        approvalUser.userId.toString(),
        approvalUser.nickname,
        approvalUser.avatar,
        approvalUser.ccName,
        status = approvalUser.getStatusI(),
        type = approvalUser.type,
        actionUrl = approvalUser.actionUrl
    )

}
