/*
 * Holds one activity record that Android can pass between components as a Parcelable, copy with
 * clone, and offer to search through SearchItem. writeToParcel writes the fields in declaration
 * order, and the Parcel constructor, which CREATOR calls, reads them back in that same order.
 * Booleans travel as ints, 1 for true and 0 for false. The search methods return the id, title and
 * url from fields, and the type is always EVENTS.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcel
import android.os.Parcelable
import bean.marker.annotation.BeanMarker
import com.syralia.cca.module.base.constant.SearchItem
import com.syralia.cca.module.base.constant.SegmentType

/**
 * 活动
 */
@BeanMarker
data class CcaActivity(
        /**
         * 详情页跳转地址
         */
        var actionUrl: String,
        /**
         * 报名状态[活动状态]
         */
        var activityStatus: String,
        /**
         * 活动id
         */
        var activityInfoId: String,
        /**
         * 报名详情
         */
        var activitySignUpDetailsUrl: String,
        /**
         * 是否允许同步到平台
         */
        var allowSyncToPlatform: Boolean,
        /**
         * 审批备注
         */
        var approvalRemark: String,
        /**
         * 审批状态
         */
        var approvalStatus: String,
        /**
         * 审批时间
         */
        var approvalTime: Long,
        /**
         * 审批用户id
         */
        var approvalUserId: Long,
        /**
         * cc活动id
         */
        var ccActivityId: String,
        /**
         * ccID
         */
        var ccId: Long,

        /**
         * 内容
         */
        var content: String,

        /**
         * 封面
         */
        var cover: String,
        /**
         * 创建时间
         */
        var created: Long,
        /**
         * 编辑用户id
         */
        var editorUserId: Long,
        /**
         * 结束时间
         */
        var endTime: Long,
        /**
         * 开始时间
         */
        var startTime: Long,
        /**
         * 是否从平台同步
         */
        var syncByPlatform: Boolean,
        /**
         * 标题
         */
        var title: String,
        /**
         * 置顶
         */
        var top: Int,
        /**
         * 置顶时间
         */
        var topTime: Long,
        /**
         * 更新时间
         */
        var updated: Long,

        /**
         * 是否选中
         */
        var isSelect: Boolean = false,

        /**
         * 是否可见
         */
        var isVisible: Boolean = false
) : Parcelable, Cloneable, SearchItem {

    /**
     * Rank for sorting by approval status. "REJECT" gives 2 and every other value, including an
     * empty string, gives 1. In an ascending sort, rejected activities therefore come after all
     * others.
     */
    val approvalStatusSortKey: Int
        get() = if (approvalStatus == "REJECT") 2 else 1

    @Throws(CloneNotSupportedException::class)
    override fun clone(): CcaActivity {
        // Object.clone makes a shallow copy: primitive fields are copied, and String fields point
        // to the same objects. Implementing Cloneable keeps this call from throwing.
        return super.clone() as CcaActivity
    }

    override fun onSearchId(): Long? {
        // Converts the string id for search. For example, "123" gives 123, and a value that is not
        // a valid Long, such as "abc" or "", gives null.
        return activityInfoId?.toLongOrNull()
    }

    override fun onSearchName(): String? {
        return title
    }

    override fun onSearchType(): SegmentType {
        return SegmentType.EVENTS
    }

    override fun onSearchUrl(): String? {
        return actionUrl
    }

    /**
     * Reads 24 values in exactly the order writeToParcel writes them. Any int that is not zero
     * becomes true. Each `!!` throws a NullPointerException if the parcel holds a null string at
     * that position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readInt() != 0) {
    }

    /**
     * The write order must match the Parcel constructor one to one. A field added or moved here
     * must be changed there too, or every later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionUrl)
        parcel.writeString(activityStatus)
        parcel.writeString(activityInfoId)
        parcel.writeString(activitySignUpDetailsUrl)
        parcel.writeInt(if (allowSyncToPlatform) 1 else 0)
        parcel.writeString(approvalRemark)
        parcel.writeString(approvalStatus)
        parcel.writeLong(approvalTime)
        parcel.writeLong(approvalUserId)
        parcel.writeString(ccActivityId)
        parcel.writeLong(ccId)
        parcel.writeString(content)
        parcel.writeString(cover)
        parcel.writeLong(created)
        parcel.writeLong(editorUserId)
        parcel.writeLong(endTime)
        parcel.writeLong(startTime)
        parcel.writeInt(if (syncByPlatform) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(top)
        parcel.writeLong(topTime)
        parcel.writeLong(updated)
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    /**
     * 0 declares that the parceled contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the Parcelable creator through a static field named CREATOR. Naming the
     * companion object CREATOR produces that field.
     */
    companion object CREATOR : Parcelable.Creator<CcaActivity> {
        override fun createFromParcel(parcel: Parcel): CcaActivity {
            return CcaActivity(parcel)
        }

        /**
         * Returns an array of the given size with every entry null, ready to be filled with
         * unparceled items.
         */
        override fun newArray(size: Int): Array<CcaActivity?> {
            return arrayOfNulls(size)
        }
    }
}
