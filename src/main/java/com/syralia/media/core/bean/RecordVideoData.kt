/*
 * Holds a recorded video's file path, background audio choice and name, and a type code, and
 * carries them between Android components through a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: string, int flag, string, int.
 */
package com.syralia.media.core.bean

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

/**
 * 录制的视频数据
 */
@c
data class RecordVideoData(
        var filePath: String? = null,
        var useBgAudio: Boolean = false,
        var bgAudioName: String? = null,
        var type: Int = TYPE_DEFAULT
) : Parcelable {
    /**
     * Returns 0 because only strings and ints are written, never file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        // The boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (useBgAudio) 1 else 0)
        parcel.writeString(bgAudioName)
        parcel.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordVideoData> = Creator()

        const val TYPE_DEFAULT = 0
        const val TYPE_TAKEN_IN_SAME = 1
        const val TYPE_IN_STEP = 2
    }

    class Creator : Parcelable.Creator<RecordVideoData> {
        override fun createFromParcel(`in`: Parcel): RecordVideoData {
            // Reads in the order writeToParcel wrote; any nonzero int becomes useBgAudio true.
            return RecordVideoData(`in`.readString(), `in`.readInt() != 0, `in`.readString(), `in`.readInt())
        }

        override fun newArray(size: Int): Array<RecordVideoData?> {
            return arrayOfNulls<RecordVideoData>(size)
        }
    }
}
