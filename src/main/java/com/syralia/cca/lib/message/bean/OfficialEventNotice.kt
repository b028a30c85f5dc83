/*
 * Defines parcelable data holders for an official event notice: an Event carries an id, a time, an
 * action URL and an optional list of Lang entries, and each Lang holds three strings. Event writes
 * its own fields first and then hands each Lang to that Lang's writeToParcel. Its Parcel
 * constructor reads everything back through Lang.CREATOR in the same order. Because of this,
 * writer and reader must always change together.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

object OfficialEventNotice {
    @c
    data class Lang(var lang: String? = null,
                    var title: String? = null,
                    var description: String? = null): Parcelable {
    /**
     * Reads lang, title and description in the order writeToParcel writes them; a null written by
     * writeString reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lang)
            parcel.writeString(title)
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Lang> {
                override fun createFromParcel(parcel: Parcel): Lang {
                    return Lang(parcel)
                }

                override fun newArray(size: Int): Array<Lang?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    @c
    data class Event(
        var id: Long = 0,
        var time: Long = 0,
        var actionUrl: String? = null,
        var content: List<Lang>? = null): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            // presence flag, then the size and the items as written by writeToParcel
            if (parcel.readInt() != 0) {
                // For example, an empty content list is written as 1 then 0, so this reads size 0
                // and yields an empty list, while a null list is written as 0 alone and comes back
                // as null.
                val size = parcel.readInt()
                ArrayList<Lang>(size).apply {
                    repeat(size) { add(Lang.CREATOR.createFromParcel(parcel)) }
                }
            } else {null}
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeLong(time)
            parcel.writeString(actionUrl)
            // The leading flag lets the reader tell a null list from an empty one; items follow
            // the size with no separator, so each Lang must read back exactly the three strings it
            // wrote.
            content.run {
                if (this != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(size)
                    for (language in this) {
                        language.writeToParcel(parcel, 0)
                    }
                } else {
                    parcel.writeInt(0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Event> {
                override fun createFromParcel(parcel: Parcel): Event {
                    return Event(parcel)
                }

                override fun newArray(size: Int): Array<Event?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
