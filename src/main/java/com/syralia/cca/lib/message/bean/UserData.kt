package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A user as a notice names them: a pending friend request (with its message and the count of
 * requests still pending) or a member in a room notice.
 */
class UserData() : Parcelable {

    var userId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var message: String? = null
    var pendingCount: Int = 0
    var avatarFrame: Long = 0
    var bubbleFrame: Long = 0

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        nickname = parcel.readString()
        avatar = parcel.readString()
        message = parcel.readString()
        pendingCount = parcel.readInt()
        avatarFrame = parcel.readLong()
        bubbleFrame = parcel.readLong()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeString(message)
        dest.writeInt(pendingCount)
        dest.writeLong(avatarFrame)
        dest.writeLong(bubbleFrame)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserData> {
            override fun createFromParcel(source: Parcel) = UserData(source)

            override fun newArray(size: Int) = arrayOfNulls<UserData>(size)
        }
    }
}
