/*
 * Holds one event's details as mutable, mostly nullable fields and moves them between Android
 * components through a Parcel. writeToParcel writes every field in a fixed order, and the
 * secondary constructor reads them back in exactly that order, so adding, removing or reordering a
 * field must be done the same way in both places. Each nullable Long or Int goes out as a 1/0
 * presence flag, followed by the value only when it is present. CREATOR is how Android rebuilds
 * instances, and it delegates to that constructor, while isComplete checks that the fields an
 * event needs are filled in.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * ActivityInfoId         @description Id: String
 * AllowSyncToPlatform   @description 是否允许将活动分享到广场
 * ApprovalRemark        @description 活动审批备注: String
 * ApprovalStatus        @description 活动审批状态: String
 * ApprovalTime        @description 活动审批时间
 * ApprovalUserId        @description 活动审批人
 * CcActivityId        @description 照片墙活动Id: String
 * CcId        @description 活动拥有者的CcId
 * Content        @description 活动内容: String
 * Cover        @description 封面: String
 * EditorUserId @description 活动编辑者用户id
 * EndTime @description 活动结束时间
 * path@description TxT路径
 * RegistDeadlineTime @description 报名截止时间
 * Type @description 活动类型
 */
data class EventDTO(


        var activityInfoId: String? = null,
        var allowSyncToPlatform: Boolean = false,
        var approvalRemark: String? = null,
        var approvalStatus: String? = null,
        var approvalTime: Long? = null,
        var approvalUserId: Long? = null,
        var ccActivityId: String? = null,
        var ccId: Long? = null,
        var content: String? = null,
        var cover: String? = null,
        var editorUserId: Long? = null,
        var endTime: Long? = null,
        var startTime: Long? = null,
        var syncByPlatform: Boolean = false,
        var title: String? = null,
        var top: Int = 0,
        var topTime: Long? = null,
        var path: String? = null,
        var registDeadlineTime: Long? = null,
        var participantsType: Int = 1,//参与方，活动参与者限制
        var type: Int? = null,
        var images:List<String >?=null
) : Parcelable {

        /**
         * Reads the fields by position to match writeToParcel. Each `if (readInt() != 0)` consumes
         * the presence flag and then the value, and yields null when the flag is 0. Booleans come
         * back true for any non-zero Int.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
               parcel.createStringArrayList()
        ) {


        }

        /**
         * True only when content, title, editorUserId, type, registDeadlineTime, endTime and
         * startTime are all set and at least one of cover or path is non-empty. This is because &&
         * binds tighter than || and groups the cover and path checks into one term. For example,
         * with content and title filled, cover null, path set and every id and time present, the
         * result is true. With cover and path both null, it is false.
         */
        fun isComplete() = !(content.isNullOrEmpty()
                        || cover.isNullOrEmpty()
                        && path.isNullOrEmpty()
                        || editorUserId == null
                        || type == null
                        || registDeadlineTime == null
                        || endTime == null
                        || startTime == null
                        || title.isNullOrEmpty())


        /**
         * The write order here is the parcel format. It must stay in step with the Parcel
         * constructor, because the reader has no field names to go by and simply takes values in
         * sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(activityInfoId)
                parcel.writeInt(if (allowSyncToPlatform) 1 else 0)
                parcel.writeString(approvalRemark)
                parcel.writeString(approvalStatus)
                // The flag tells the reader whether a Long follows. Writing 0 with no Long keeps
                // every later field aligned with what the constructor expects next.
                if (approvalTime != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(approvalTime!!)
                } else {
                        parcel.writeInt(0)
                }
                if (approvalUserId != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(approvalUserId!!)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(ccActivityId)
                if (ccId != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(ccId!!)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(content)
                parcel.writeString(cover)
                if (editorUserId != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(editorUserId!!)
                } else {
                        parcel.writeInt(0)
                }
                if (endTime != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(endTime!!)
                } else {
                        parcel.writeInt(0)
                }
                if (startTime != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(startTime!!)
                } else {
                        parcel.writeInt(0)
                }
                // Booleans are stored as 1 or 0 because this write path uses an Int for them, and
                // the reader treats any non-zero value as true.
                parcel.writeInt(if (syncByPlatform) 1 else 0)
                parcel.writeString(title)
                // top and participantsType are non-null Ints, so they are written without a
                // presence flag and read back with a plain readInt.
                parcel.writeInt(top)
                if (topTime != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(topTime!!)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(path)
                if (registDeadlineTime != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(registDeadlineTime!!)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeInt(participantsType)
                if (type != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(type!!)
                } else {
                        parcel.writeInt(0)
                }
                // Read back by createStringArrayList, so the restored list is an ArrayList of the
                // same strings in the same order.
                parcel.writeStringList(images)
        }

        /**
         * No file descriptors are written into the parcel, so no content flags are reported.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks up the static CREATOR field to rebuild EventDTO objects from a Parcel, and
         * naming the companion CREATOR exposes it as that field.
         */
        companion object CREATOR : Parcelable.Creator<EventDTO> {
                override fun createFromParcel(parcel: Parcel): EventDTO {
                        return EventDTO(parcel)
                }

                /**
                 * Every slot starts as null and is filled by the caller.
                 */
                override fun newArray(size: Int): Array<EventDTO?> {
                        return arrayOfNulls(size)
                }
        }
}
