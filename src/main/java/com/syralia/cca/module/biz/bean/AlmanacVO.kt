/*
 * Holds one day's almanac data and makes it Parcelable by hand. writeToParcel and CREATOR must
 * handle the fields in exactly the same order. Null lists survive the round trip because
 * writeStringList and createStringArrayList encode and restore null.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class AlmanacVO(var animal: String? = null, // 属相
                     var avoid: MutableList<String>? = null, // 避免
                     var desc: String? = null, // 描述
                     var gzDate: String? = null,
                     var gzMonth: String? = null,
                     var gzYear: String? = null,
                     var suit: MutableList<String>? = null, // 适宜
                     var lDate: String? = null, // 农历日期
                     var lMonth: String? = null // 农历月份
                     ) : Parcelable {

    /**
     * The object holds no file descriptors, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is animal, avoid, desc, gzDate, gzMonth, gzYear, suit, lDate, lMonth.
     * Reordering it without changing createFromParcel shifts every field after the change.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(animal)
            writeStringList(avoid)
            writeString(desc)
            writeString(gzDate)
            writeString(gzMonth)
            writeString(gzYear)
            writeStringList(suit)
            writeString(lDate)
            writeString(lMonth)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlmanacVO> {
            override fun createFromParcel(parcel: Parcel): AlmanacVO {
                // Arguments are read positionally in the same order they were written. The two
                // list slots, the second and the seventh, use createStringArrayList.
                return AlmanacVO(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<AlmanacVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
