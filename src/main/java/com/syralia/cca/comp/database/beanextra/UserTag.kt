/*
 * Holds a label id and name, built empty, from both values, or from a Parcel. writeToParcel writes
 * id and then name, and the Parcel constructor reads them back in that order.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

/**
 * A personal label the user picked, by its id and display name.
 */
class UserTag() : Parcelable {

    /**
     * Defaults to 0 when built with the no-argument constructor.
     */
    var id: Long = 0
    var name: String? = null

    constructor(id: Long, name: String?) : this() {
        this.id = id
        this.name = name
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserTag> {
            override fun createFromParcel(source: Parcel) = UserTag(source)

            override fun newArray(size: Int) = arrayOfNulls<UserTag>(size)
        }
    }
}
