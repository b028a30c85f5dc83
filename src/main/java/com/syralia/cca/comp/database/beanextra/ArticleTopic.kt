/*
 * Carries an article topic's id, text and selection flag across Android parcels, with
 * writeToParcel and createFromParcel sharing one field order.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class ArticleTopic(val id: Long, val content: String?, var selected: Boolean = false) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleTopic> {
            // Reads id, content, then selected, matching writeToParcel. The selected flag travels
            // as 1 or 0.
            override fun createFromParcel(source: Parcel) = ArticleTopic(
                source.readLong(),
                source.readString(),
                source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ArticleTopic>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(content)
        dest.writeInt(if (selected) 1 else 0)
    }
}
