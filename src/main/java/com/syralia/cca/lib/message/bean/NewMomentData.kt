/*
 * Carries the notice of a new moment between processes through a Parcel: its version and
 * timestamp, the moment id, and the poster's id, nickname, avatar and type. The constructor reads
 * two longs, four strings and an int in exactly the order writeToParcel writes them. Any change to
 * one side must be made to the other, or every later field shifts.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A friend posted a new moment (user notice NEW_MOMENT); version grows with each post.
 */
class NewMomentData() : Parcelable {

    var version: Long = 0
    var timestamp: Long = 0
    var momentId: String? = null
    var fromUserId: String? = null
    var fromUserNickname: String? = null
    var fromUserAvatar: String? = null
    /**
     * A raw code passed through unchanged; nothing here interprets it.
     */
    var fromUserType: Int = 0

    constructor(parcel: Parcel) : this() {
        version = parcel.readLong()
        timestamp = parcel.readLong()
        momentId = parcel.readString()
        fromUserId = parcel.readString()
        fromUserNickname = parcel.readString()
        fromUserAvatar = parcel.readString()
        fromUserType = parcel.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(version)
        dest.writeLong(timestamp)
        dest.writeString(momentId)
        dest.writeString(fromUserId)
        dest.writeString(fromUserNickname)
        dest.writeString(fromUserAvatar)
        dest.writeInt(fromUserType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewMomentData> {
            override fun createFromParcel(source: Parcel) = NewMomentData(source)

            override fun newArray(size: Int) = arrayOfNulls<NewMomentData>(size)
        }
    }
}
