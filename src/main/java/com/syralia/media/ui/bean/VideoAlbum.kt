/*
 * Holds a video album's identifiers, URLs, local path and progress counters, and writes them to
 * Android Parcels by hand. writeToParcel writes the seven strings and then the two ints in
 * constructor order. CREATOR.createFromParcel reads them back in that same order, so any field
 * that is added, removed or moved must change in both places together.
 */
package com.syralia.media.ui.bean

import android.os.Parcel
import android.os.Parcelable
import i.a.a.c

@c
data class VideoAlbum(
    var id: String? = null,
    var name: String? = null,
    var coverUrl: String? = null,
    var sourceUrl: String? = null,
    var videoUrl: String? = null,
    var sourceMD5: String? = null,
    var videoPath: String? = null,
    internal var progress: Int = 0,
    internal var imageCount: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(coverUrl)
        parcel.writeString(sourceUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(sourceMD5)
        parcel.writeString(videoPath)
        parcel.writeInt(progress)
        parcel.writeInt(imageCount)
    }

    companion object CREATOR : Parcelable.Creator<VideoAlbum> {
        override fun createFromParcel(parcel: Parcel): VideoAlbum {
            return VideoAlbum(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Gives the Parcelable framework an array of nulls of the requested size for reading typed
         * arrays.
         */
        override fun newArray(size: Int): Array<VideoAlbum?> {
            return arrayOfNulls(size)
        }
    }
}
