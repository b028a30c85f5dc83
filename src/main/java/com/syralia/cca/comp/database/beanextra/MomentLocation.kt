/*
 * Holds an address with latitude and longitude and can be passed between components as a Parcel.
 * The Parcel constructor and writeToParcel use the order address, latitude, longitude.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable
import com.syralia.cca.lib.base.logging.JsonUtil

/**
 * Where a moment was posted.
 */
class MomentLocation() : Parcelable {

    var address: String? = null
    /**
     * Both coordinates default to 0.0, so an unset location cannot be told apart from a real point
     * at 0,0 by the numbers alone.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    constructor(parcel: Parcel) : this() {
        address = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
    }

    /**
     * The JSON form, which is what MineMoment stores in its location column.
     */
    override fun toString(): String = JsonUtil.toJson(this)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MomentLocation> {
            override fun createFromParcel(source: Parcel) = MomentLocation(source)

            override fun newArray(size: Int) = arrayOfNulls<MomentLocation>(size)
        }
    }
}
