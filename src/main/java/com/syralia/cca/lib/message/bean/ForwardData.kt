/*
 * Parcels the forwarded call payload together with the callee's reachability flag.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Call data forwarded to the peer (CallMessage type 8): whether the callee is reachable, and a text
 * payload.
 */
class ForwardData() : Parcelable {

    @get:JvmName("isReachable")
    var reachable: Boolean = false
    var data: String? = null

    constructor(parcel: Parcel) : this() {
        // The flag travels as a byte. writeToParcel stores 1 or 0, and any non-zero byte reads
        // back as true.
        reachable = parcel.readByte().toInt() != 0
        data = parcel.readString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (reachable) 1 else 0)
        // Written after the flag, because the constructor reads the byte first and this string
        // second.
        dest.writeString(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForwardData> {
            override fun createFromParcel(source: Parcel) = ForwardData(source)

            override fun newArray(size: Int) = arrayOfNulls<ForwardData>(size)
        }
    }
}
