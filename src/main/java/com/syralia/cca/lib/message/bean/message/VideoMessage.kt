/*
 * Carries a video attachment's length in seconds, its pixel size and its thumbnail as bytes or a
 * path. These fields are parcelled after whatever the AttachmentMessage base writes.
 */
package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable

/**
 * A video: duration in seconds, size in pixels and an inline thumbnail.
 */
class VideoMessage : AttachmentMessage {

    var duration: Int = 0
    var width: Int = 0
    var height: Int = 0
    var thumbnail: ByteArray? = null
    var thumbnailPath: String? = null

    constructor() : super()

    /**
     * The base constructor reads its share of the parcel first, so these reads start where the
     * base's writeToParcel stopped, in the order writeToParcel below uses.
     */
    constructor(parcel: Parcel) : super(parcel) {
        duration = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        // A thumbnail written as null is read back as null.
        thumbnail = parcel.createByteArray()
        thumbnailPath = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(duration)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeByteArray(thumbnail)
        dest.writeString(thumbnailPath)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoMessage> {
            override fun createFromParcel(source: Parcel) = VideoMessage(source)

            override fun newArray(size: Int) = arrayOfNulls<VideoMessage>(size)
        }
    }
}
