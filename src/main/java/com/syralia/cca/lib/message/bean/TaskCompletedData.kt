/*
 * Carries a completed task's id, coin reward and per-language names across processes. The outer
 * Parcel holds a long, an int and then a typed list, and the nested TaskName parcels each list
 * element as two strings. Both classes read their fields in the order they write them.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A task was completed and earned coins (user notice TASK_COMPLETED); names is the task's name in
 * each language.
 */
class TaskCompletedData() : Parcelable {

    var id: Long = 0
    var coin: Int = 0
    var names: MutableList<TaskName>? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        coin = parcel.readInt()
        // TaskName.CREATOR rebuilds each element, matching writeTypedList. A null list comes back
        // null, and an empty list comes back empty.
        names = parcel.createTypedArrayList(TaskName.CREATOR)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(coin)
        dest.writeTypedList(names)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskCompletedData> {
            override fun createFromParcel(source: Parcel) = TaskCompletedData(source)

            override fun newArray(size: Int) = arrayOfNulls<TaskCompletedData>(size)
        }
    }

    /**
     * Has its own Parcelable support because the outer class rebuilds the names list one element
     * at a time through this CREATOR.
     */
    class TaskName() : Parcelable {

        var lang: String? = null
        var name: String? = null

        constructor(parcel: Parcel) : this() {
            lang = parcel.readString()
            name = parcel.readString()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(lang)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TaskName> {
                override fun createFromParcel(source: Parcel) = TaskName(source)

                override fun newArray(size: Int) = arrayOfNulls<TaskName>(size)
            }
        }
    }
}
