/*
 * Wraps a single photo file path so it can be passed through a Parcel. writeToParcel stores just
 * that string, and createFromParcel rebuilds the object from it, null included.
 */
package com.syralia.media.core.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 照片封装类
 */
data class MediaData(var photoFilePath: String? = null) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoFilePath)
    }

    companion object CREATOR : Parcelable.Creator<MediaData> {
        override fun createFromParcel(parcel: Parcel): MediaData {
            return MediaData(parcel.readString())
        }

        override fun newArray(size: Int): Array<MediaData?> {
            return arrayOfNulls(size)
        }
    }
}
