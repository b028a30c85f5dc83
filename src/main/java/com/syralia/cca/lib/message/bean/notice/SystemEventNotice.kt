/*
 * Holds one system event notice (its source, title, content, time and an optional action link) and
 * packs it into an Android Parcel. writeToParcel writes the nine properties in constructor order,
 * and CREATOR.createFromParcel reads them back in that same order. All five String fields are
 * nullable, so an absent value round-trips as null instead of failing.
 */
package com.syralia.cca.lib.message.bean.notice

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class SystemEventNotice(
        var id: Long = 0L,
        var sourceType: Int = 0,
        var sourceId: String? = null,
        var sourceName: String? = null,
        var sourceIcon: String? = null,
        var title: String? = null,
        var content: String? = null,
        var timestamp: Long = 0L,
        var actionUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemEventNotice> = object : Parcelable.Creator<SystemEventNotice> {
            // Reads must mirror writeToParcel exactly. Swapping two adjacent readString calls
            // would put values into the wrong properties without any error, since nothing in the
            // parcel labels them.
            override fun createFromParcel(parcel: Parcel): SystemEventNotice {
                return SystemEventNotice(
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<SystemEventNotice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both Long fields bracket the strings; each write type (Long, Int, String) must match the
     * read type at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(sourceType)
        parcel.writeString(sourceId)
        parcel.writeString(sourceName)
        parcel.writeString(sourceIcon)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeLong(timestamp)
        parcel.writeString(actionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }
}
