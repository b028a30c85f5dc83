/*
 * Holds the answering side's SDP text for a call and moves it between processes as a Parcel with
 * one nullable string.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * SDP answer of a call (CallMessage type 2).
 */
class Answer() : Parcelable {

    var description: String? = null

    /**
     * Reads back what writeToParcel wrote; a null description stays null.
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
        val CREATOR = object : Parcelable.Creator<Answer> {
            override fun createFromParcel(source: Parcel) = Answer(source)

            override fun newArray(size: Int) = arrayOfNulls<Answer>(size)
        }
    }
}
