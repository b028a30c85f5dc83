/*
 * Carries one ICE candidate of a call between processes: the media stream id, the index of its
 * m-line in the SDP, and the candidate text.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * ICE candidate of a call (CallMessage type 3).
 */
class IceUpdate() : Parcelable {

    var sdpMid: String? = null
    var sdpMlineIndex: Int = 0
    var sdp: String? = null

    /**
     * Reads a string, an int and a string, in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        sdpMid = parcel.readString()
        sdpMlineIndex = parcel.readInt()
        sdp = parcel.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sdpMid)
        dest.writeInt(sdpMlineIndex)
        dest.writeString(sdp)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IceUpdate> {
            override fun createFromParcel(source: Parcel) = IceUpdate(source)

            override fun newArray(size: Int) = arrayOfNulls<IceUpdate>(size)
        }
    }
}
