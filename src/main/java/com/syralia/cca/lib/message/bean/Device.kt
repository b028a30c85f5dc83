/*
 * Wraps a signed-in device's type code so it can be parcelled; the Parcel holds one int.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A device the account is signed in on; type 3 is a PC.
 */
class Device() : Parcelable {

    var type: Int = 0

    constructor(parcel: Parcel) : this() {
        // Mirrors writeToParcel's single int; an unset type stays 0, so it is not a PC.
        type = parcel.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Device> {
            override fun createFromParcel(source: Parcel) = Device(source)

            override fun newArray(size: Int) = arrayOfNulls<Device>(size)
        }
    }
}
