/*
 * Holds whose business card a link points to, as user id, avatar and nickname. It moves the three
 * strings across a Parcel in one fixed order that the Parcel constructor and writeToParcel share.
 */
package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable

/**
 * The extra of a business-card link (URLMessage type 1): whose card it is.
 */
class URLCardExtra() : Parcelable {

    var userId: String? = null
    var userAvatar: String? = null
    var userNickname: String? = null

    /**
     * Reads in the order writeToParcel writes, and a string written as null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        userAvatar = parcel.readString()
        userNickname = parcel.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userAvatar)
        dest.writeString(userNickname)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<URLCardExtra> {
            override fun createFromParcel(source: Parcel) = URLCardExtra(source)

            override fun newArray(size: Int) = arrayOfNulls<URLCardExtra>(size)
        }
    }
}
