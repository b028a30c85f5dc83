/*
 * Holds one approval request notice (applicant, source, time, jump link, pending count) as a
 * Parcelable data class, so it can be passed in an Intent or Bundle.
 */
package com.syralia.cca.lib.message.bean.notice

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ApprovalNotice(
    // 服务端Id
    var id: Long = 0,

    // 申请类型
    var type: Int = 0,

    // 申请用户Id
    var userId: String = "",

    // 申请用户的昵称
    var userNickname: String = "",

    // 申请用户的头像
    var userAvatar: String? = null,

    // 申请来源
    var sourceName: String? = null,

    // 申请时间
    var timestamp: Long = 0,

    // 跳转链接
    var actionUrl: String? = null,

    //待审批数目
    var pendingCount: Int = 0

) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }
}
