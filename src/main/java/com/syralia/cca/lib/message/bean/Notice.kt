package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * A notice carried in an Envelope between the socket process and the main process. type says what
 * data holds (1 AckNotice sent to the socket; 4 UserOfflineNotice, 5 SystemNotice, 7 MessageNotice,
 * 8 UserNotice, 9 RoomNotice received; 50, 51 and 52 made locally). The payload's class name is
 * parcelled ahead of it so the reader can choose a class loader.
 */
class Notice<T : Parcelable>() : Parcelable {

    var type: Int = 0
    var data: T? = null

    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        val dataName = parcel.readString()
        if (!TextUtils.isEmpty(dataName)) {
            try {
                data = parcel.readParcelable(Class.forName(dataName!!).classLoader)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(data?.javaClass?.name)
        data?.let { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notice<*>> {
            override fun createFromParcel(source: Parcel) = Notice<Parcelable>(source)

            override fun newArray(size: Int) = arrayOfNulls<Notice<*>>(size)
        }
    }
}
