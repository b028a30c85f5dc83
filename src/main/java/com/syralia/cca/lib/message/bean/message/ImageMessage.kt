/*
 * Carries an image attachment's pixel size, the remote and local locations of the full picture,
 * its thumbnail as bytes or a path, and a file name. It moves them across a Parcel after the
 * fields the AttachmentMessage base writes, and the Parcel constructor reads them back base part
 * first, in the same order.
 */
package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable

/**
 * A picture: its size in pixels, the original's url and local path, and an inline thumbnail.
 */
class ImageMessage : AttachmentMessage {

    var width: Int = 0
    var height: Int = 0
    var original: String? = null
    var originalPath: String? = null
    var thumbnail: ByteArray? = null
    var thumbnailPath: String? = null
    var fileName: String? = null

    constructor() : super()

    /**
     * Reads must mirror writeToParcel field for field, so a new field goes in at the same spot in
     * both.
     */
    constructor(parcel: Parcel) : super(parcel) {
        width = parcel.readInt()
        height = parcel.readInt()
        original = parcel.readString()
        originalPath = parcel.readString()
        thumbnail = parcel.createByteArray()
        thumbnailPath = parcel.readString()
        fileName = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(original)
        dest.writeString(originalPath)
        dest.writeByteArray(thumbnail)
        dest.writeString(thumbnailPath)
        dest.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageMessage> {
            override fun createFromParcel(source: Parcel) = ImageMessage(source)

            override fun newArray(size: Int) = arrayOfNulls<ImageMessage>(size)
        }
    }
}
