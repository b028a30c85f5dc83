/*
 * Parcelable folder record with an id, name, cover path and optional count. writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package com.syralia.media.core.bean

import android.os.Parcel
import android.os.Parcelable
import i.a.a.c

@c
data class Folder(
    var id: String? = "0",
    var name: String? = null,
    var coverPath: String? = null,
    var count: Long? = null,
) : Parcelable {

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(coverPath)
        // Count is nullable, so a 1 or 0 flag comes before it. createFromParcel reads this flag to
        // decide whether a long follows.
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeLong(count!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Folder> {
        override fun createFromParcel(parcel: Parcel) = Folder(
            id = parcel.readString(),
            name = parcel.readString(),
            coverPath = parcel.readString(),
            count = if (parcel.readInt() != 0) parcel.readLong() else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Folder>(size)
    }
}
