/*
 * Carries a shared user, group or chamber-of-commerce card across processes. Type decides which
 * fields matter, and extra is raw bytes parcelled unchanged. The constructor reads an int, three
 * strings, a byte array and an int, in writeToParcel's order.
 */
package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable

/**
 * A shared card: type 1 a user (extra: UserExtra JSON), 2 a group (totalUser members), 3 a chamber
 * of commerce.
 */
class CardMessage() : Parcelable {

    var type: Int = 0
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var extra: ByteArray? = null
    /**
     * Member count of a group card; it stays 0 unless set.
     */
    var totalUser: Int = 0

    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        id = parcel.readString()
        name = parcel.readString()
        avatar = parcel.readString()
        // createByteArray gives back null when a null extra was written.
        extra = parcel.createByteArray()
        totalUser = parcel.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeByteArray(extra)
        dest.writeInt(totalUser)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardMessage> {
            override fun createFromParcel(source: Parcel) = CardMessage(source)

            override fun newArray(size: Int) = arrayOfNulls<CardMessage>(size)
        }
    }
}
