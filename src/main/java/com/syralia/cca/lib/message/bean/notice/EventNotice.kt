/*
 * Holds one event notice (source, title, cover, start and end times, jump link) as a Parcelable
 * data class; every field has a default, so it can be built empty.
 */
package com.syralia.cca.lib.message.bean.notice

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EventNotice(
    // 服务端Id
    var id: Long = 0,
    // 来源类型
    var sourceType: Int = 1,
    // 来源Id
    var sourceId: String? = "",
    // 来源名称
    var sourceName: String? = "",
    // 活动主题
    var title: String? = "",
    // 封面
    var image: String? = "",
    // 开始时间
    var startTime: Long = 0,
    // 结束时间
    var endTime: Long = 0,
    // 创建时间
    var timestamp: Long = 0,
    // 跳转链接
    var actionUrl: String? = ""
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
