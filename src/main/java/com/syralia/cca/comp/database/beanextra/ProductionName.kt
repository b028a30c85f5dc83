/*
 * Pairs a language string with a name and parcels both as two strings, lang first. The Parcel
 * constructor must read them back in that same order.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

/**
 * The name of a production in one language.
 */
class ProductionName() : Parcelable {

    /**
     * Both stay null until set, and a null string comes back from the Parcel as null.
     */
    var lang: String? = null
    var name: String? = null

    constructor(parcel: Parcel) : this() {
        lang = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lang)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductionName> {
            override fun createFromParcel(source: Parcel) = ProductionName(source)

            override fun newArray(size: Int) = arrayOfNulls<ProductionName>(size)
        }
    }
}
