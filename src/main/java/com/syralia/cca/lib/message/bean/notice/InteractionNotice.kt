/*
 * Holds one interaction notice (who acted, on what kind of source, and when) and lets it be passed
 * between Android components as a Parcel. writeToParcel writes the nine properties in constructor
 * order, and CREATOR.createFromParcel reads them back in that same order. Adding or reordering a
 * property therefore means changing both sides together.
 */
package com.syralia.cca.lib.message.bean.notice

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class InteractionNotice(
        var id: Long = 0L,
        var type: Int = 0,
        var userId: String = "",
        var userNickname: String = "",
        var userAvatar: String? = null,
        var sourceType: Int = 0,
        var sourceImage: String? = null,
        var timestamp: Long = 0L,
        var actionUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InteractionNotice> = object : Parcelable.Creator<InteractionNotice> {
            override fun createFromParcel(parcel: Parcel): InteractionNotice {
                return InteractionNotice(
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<InteractionNotice?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(userId)
        parcel.writeString(userNickname)
        parcel.writeString(userAvatar)
        parcel.writeInt(sourceType)
        parcel.writeString(sourceImage)
        parcel.writeLong(timestamp)
        parcel.writeString(actionUrl)
    }

    /**
     * Zero means no special flags: the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
