/*
 * Describes a template category by id and name and makes it Parcelable by hand, so it can be
 * passed to TempletPageFragment. An id of 0 stands for the "all" category.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class AnnounceTempletCategory (
        var id: Long = 0,
        var name: String? = null
): Parcelable {
    /**
     * A default-constructed category has id 0 and therefore counts as "all".
     */
    fun isAll() = id == 0L

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnnounceTempletCategory> {
            override fun createFromParcel(parcel: Parcel): AnnounceTempletCategory {
                // The id is read before the name, matching the order in writeToParcel.
                return AnnounceTempletCategory(parcel.readLong(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AnnounceTempletCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
