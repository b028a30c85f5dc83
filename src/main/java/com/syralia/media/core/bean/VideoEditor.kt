/*
 * Holds the settings of an edited video, such as its paths, background music title, speed and
 * cover, so Android can pass them between components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order, so the two must change
 * together. Each nullable Boolean or Float is preceded by an int flag.
 */
package com.syralia.media.core.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoEditor(
    /**
     * 是否为拍摄视频
     */
    var isFromCamera: Boolean? = null,

    /**
     * svga 特效的地址
     */
    @Deprecated("svga 特效已经在录制的时候添加到文件中了。该变量已不再使用。")
    var svgPath: String? = null,

    /**
     * 编辑后的视频路径
     */
    var path: String? = null,

    /**
     * 如果是拍摄的视频，是否使用的背景音乐
     */
    var isCameraUseBgAudio: Boolean? = null,

    /**
     * 背景音乐的标题展示
     */
    var bgMusicTitle: String? = null,
    var speed: Float? = null,

    var coverPath: String? = null
): Parcelable {
    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A null Boolean is written as a single 0. A set one is written as 1 followed by its
        // value, so false becomes 1, 0.
        if (isFromCamera != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isFromCamera!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(svgPath)
        parcel.writeString(path)

        if (isCameraUseBgAudio != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCameraUseBgAudio!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(bgMusicTitle)

        // Speed uses the same flag, so 1.5 becomes 1 then 1.5f.
        if (speed != null) {
            parcel.writeInt(1)
            parcel.writeFloat(speed!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(coverPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoEditor> = object : Parcelable.Creator<VideoEditor> {
            override fun createFromParcel(parcel: Parcel): VideoEditor {
                // The value int is read only when the flag is nonzero, which keeps the reads
                // aligned with the writer.
                val isFFC = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val svgPath = parcel.readString()
                val path = parcel.readString()
                val isCUBA = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val bgMusicTitle = parcel.readString()
                val speed = if (parcel.readInt() == 0) null else parcel.readFloat()
                val coverPath = parcel.readString()

                return VideoEditor(isFFC, svgPath, path, isCUBA, bgMusicTitle, speed, coverPath = coverPath)
            }

            override fun newArray(size: Int): Array<VideoEditor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
