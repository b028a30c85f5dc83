/*
 * Holds a schedule entry that can be written to a Parcel and turned into a ScheduleCardVo. The
 * Parcel constructor and writeToParcel share one field order: id, title, content, a flag-and-value
 * pair for each of startTime and endTime, then status. Changing either side alone misreads every
 * field after the change.
 */
package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable

import com.syralia.cca.lib.message.bean.ScheduleCardVo

import i.a.a.c

@c
data class ScheduleMessage(
    var id: Long = 0,
    var title: String? = null,
    var content: String? = null,
    var startTime: Long? = 0,
    var endTime: Long? = 0,

    /**
     * 日程状态
     */
    var status: Int = 1
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {null},
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {null},
        parcel.readInt()
    )

    /**
     * The Long id becomes its decimal string (42 becomes "42"), and null start or end times become
     * 0 on the card.
     */
    fun parseToCardVo() = ScheduleCardVo().also {
        it.id = this.id.toString()
        it.content = this.content
        it.endTime = this.endTime ?: 0
        it.startTime = this.startTime ?: 0
        it.status = this.status
        it.title = this.title
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(content)
        // Writing 1 before the value, or 0 alone, mirrors the flag check in the Parcel
        // constructor.
        startTime.run {
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeLong(this)
            }else {
                parcel.writeInt(0)
            }
        }
        endTime.run {
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeLong(this)
            }else {
                parcel.writeInt(0)
            }
        }
        // Status is written last, matching the final readInt in the Parcel constructor.
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleMessage> {
            override fun createFromParcel(parcel: Parcel): ScheduleMessage {
                return ScheduleMessage(parcel)
            }

            override fun newArray(size: Int): Array<ScheduleMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
