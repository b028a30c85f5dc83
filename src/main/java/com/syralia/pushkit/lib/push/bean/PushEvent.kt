/*
 * Carries a push id with its arrival and click times between Android components as a Parcelable,
 * and reachTime defaults to 0 when not given.
 */
package com.syralia.pushkit.lib.push.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Push Event
 *
 */
data class PushEvent(
    var pushId: Long,
    var reachTime: Long = 0,
    var clickTime: Long
) : Parcelable {

    /**
     * Reads the three longs in the order writeToParcel writes them: pushId, reachTime, clickTime.
     * Changing either order swaps field values.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pushId)
        parcel.writeLong(reachTime)
        parcel.writeLong(clickTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushEvent> {
        override fun createFromParcel(parcel: Parcel): PushEvent {
            return PushEvent(parcel)
        }

        override fun newArray(size: Int): Array<PushEvent?> {
            return arrayOfNulls(size)
        }
    }
}
