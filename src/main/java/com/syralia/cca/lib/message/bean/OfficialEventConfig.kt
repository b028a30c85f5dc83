/*
 * Models official-event state for parceling. Event carries an unread count, the last event's id
 * and time, and an optional list of Lang entries, each holding two nullable strings. Event writes
 * each Lang inline through its writeToParcel and reads it back with Lang's Parcel constructor.
 * Both classes must therefore keep their read and write orders in step.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

object OfficialEventConfig {

    data class Event(
        var unread: Int = 0,
        var lastEventId: Long = 0L,
        var lastEventTime: Long = 0L,
        var lastEventTitles: MutableList<Lang>? = null
    ): Parcelable {
        /**
         * Reads in writeToParcel's order: unread, lastEventId, lastEventTime, then a presence
         * flag. When the flag is non-zero, a count follows and then that many Lang records.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() != 0) {
                // MutableList(n) runs the initializer once per index in order, so the Lang records
                // are consumed sequentially; a count of 2 reads two lang/title pairs.
                MutableList(parcel.readInt()) {
                    Lang(parcel)
                }
            } else {
                null
            }
        ){
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(unread)
            parcel.writeLong(lastEventId)
            parcel.writeLong(lastEventTime)
            // A null list writes only flag 0, while an empty list writes 1 then 0. This keeps null
            // and empty distinct after reading.
            if (lastEventTitles == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(lastEventTitles!!.size)
                // Each Lang writes its two strings with no class marker, which matches the read
                // side calling Lang(parcel) directly.
                lastEventTitles!!.forEach { it.writeToParcel(parcel, 0) }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                return Event(parcel)
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Lang (
        var lang: String? = null,
        var title: String? = null
    ): Parcelable {
        /**
         * Reads lang then title, the order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lang)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Lang(lang=$lang, title=$title)"
        }


        companion object CREATOR : Parcelable.Creator<Lang> {
            override fun createFromParcel(parcel: Parcel): Lang {
                return Lang(parcel)
            }

            override fun newArray(size: Int): Array<Lang?> {
                return arrayOfNulls(size)
            }
        }

    }
}
