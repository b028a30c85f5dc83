/*
 * Carries the identifiers of a changed conversation across processes. The Parcel constructor and
 * writeToParcel move the four fields in one fixed order: two strings, then two ints.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A conversation changed on the server (user notice CONVERSATION_CHANGED).
 */
class ConversationChangedData() : Parcelable {

    var id: String? = null
    var targetId: String? = null
    var targetType: Int = 0
    var type: Int = 0

    /**
     * This order must match writeToParcel exactly; reading targetType before targetId would
     * misread the bytes and shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        targetId = parcel.readString()
        targetType = parcel.readInt()
        type = parcel.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(targetId)
        dest.writeInt(targetType)
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConversationChangedData> {
            override fun createFromParcel(source: Parcel) = ConversationChangedData(source)

            override fun newArray(size: Int) = arrayOfNulls<ConversationChangedData>(size)
        }
    }
}
