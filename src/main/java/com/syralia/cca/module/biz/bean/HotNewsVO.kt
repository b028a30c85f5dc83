/*
 * Holds one news item's texts, cover, action link and three optional timestamps, and makes it
 * Parcelable by hand so it can cross an Android Parcel. writeToParcel writes the fields in
 * declaration order. Creator.createFromParcel reads them back in that same order through the
 * constructor's positional parameters, so the two must always change together.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcel
import android.os.Parcelable
import i.a.a.c

@c
data class HotNewsVO(
    var ccName: String? = null,
    var content: String? = null,
    var cover: String? = null,
    var created: Long? = 0L,

    var id: String? = null,
    var startTime: Long? = 0L,
    var subtitle: String? = null,
    var title: String? = null,
    var updated: Long? = 0L,
    var actionUrl: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0;

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(ccName)
        writeString(content)
        writeString(cover)
        // nullable longs are written as a presence flag followed by the value
        val created = this@HotNewsVO.created
        if (created != null) {
            writeInt(1)
            writeLong(created)
        } else {
            writeInt(0)
        }

        writeString(id)
        val startTime = this@HotNewsVO.startTime
        if (startTime != null) {
            writeInt(1)
            writeLong(startTime)
        } else {
            writeInt(0)
        }

        writeString(subtitle)
        writeString(title)
        val updated = this@HotNewsVO.updated
        if (updated != null) {
            writeInt(1)
            writeLong(updated)
        } else {
            writeInt(0)
        }
        writeString(actionUrl)
    }

    class Creator : Parcelable.Creator<HotNewsVO> {
        override fun createFromParcel(source: Parcel): HotNewsVO = with(source) {
            // Each flag read here decides whether a long follows, so a written null comes back as
            // null, not as the 0L default.
            HotNewsVO(
                readString(),
                readString(),
                readString(),
                if (readInt() != 0) {
                    readLong()
                } else {
                    null
                },
                readString(),
                if (readInt() != 0) {
                    readLong()
                } else {
                    null
                },
                readString(),
                readString(),
                if (readInt() != 0) {
                    readLong()
                } else {
                    null
                },
                readString()
            )
        }

        /**
         * The framework fills these null slots itself.
         */
        override fun newArray(size: Int): Array<HotNewsVO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotNewsVO> = Creator()
    }
}
