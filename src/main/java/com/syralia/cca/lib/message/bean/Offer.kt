/*
 * Holds the caller's SDP offer text and parcels it as a single nullable string.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * SDP offer of a call (CallMessage type 1): the caller's session description.
 */
class Offer() : Parcelable {

    var description: String? = null

    /**
     * Reads the one string that writeToParcel wrote; a null description stays null after the round
     * trip.
     */
    constructor(parcel: Parcel) : this() {
        description = parcel.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(source: Parcel) = Offer(source)

            override fun newArray(size: Int) = arrayOfNulls<Offer>(size)
        }
    }
}
