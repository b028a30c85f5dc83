/*
 * Carries a chosen contact, a type code plus a numeric id, through Android Parcel storage.
 */
package com.syralia.cca.module.web.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Intended values for type, but the class does not check them.
 */
const val CONTACT_TYPE_USER = 1
const val CONTACT_TYPE_GROUP = 2

data class ContactSelection(val type: Int, val id: Long): Parcelable {
    companion object CREATOR : Parcelable.Creator<ContactSelection> {
        override fun createFromParcel(parcel: Parcel): ContactSelection {
            return ContactSelection(parcel)
        }

        override fun newArray(size: Int): Array<ContactSelection?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the int and then the long, in the same order writeToParcel writes them; changing only
     * one side would corrupt the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
