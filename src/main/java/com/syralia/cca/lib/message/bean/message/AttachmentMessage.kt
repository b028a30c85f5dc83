package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable

/**
 * A chat message whose content is a file: id, MIME type, size in bytes, md5 and the uploaded url,
 * plus the local path. A file under MAX_TRANSPORT_SIZE may travel inside the message itself.
 */
open class AttachmentMessage() : Parcelable {

    var id: String? = null
    var contentType: String? = null
    var size: Int = 0
    var md5: String? = null
    var url: String? = null
    var path: String? = null
    var sortIndex: Int = 0

    protected constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        contentType = parcel.readString()
        size = parcel.readInt()
        md5 = parcel.readString()
        url = parcel.readString()
        path = parcel.readString()
        sortIndex = parcel.readInt()
    }

    fun isLessThanMaxTransportLimit() = size < MAX_TRANSPORT_SIZE

    override fun describeContents() = 0

    /**
     * Writes the common fields; subclasses that travel in a Parcel add theirs after these.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(contentType)
        dest.writeInt(size)
        dest.writeString(md5)
        dest.writeString(url)
        dest.writeString(path)
        dest.writeInt(sortIndex)
    }

    companion object {
        /**
         * Largest file (bytes) sent inside a socket message instead of being uploaded.
         */
        const val MAX_TRANSPORT_SIZE = 100 * 1024
    }
}
