/*
 * Holds one media item, local or from the network, with its file and URI locations, playback
 * state, trim range, author fields and background-audio settings, and carries it between Android
 * components as a Parcelable. writeToParcel and createFromParcel form a pair that must agree on
 * field order and encoding, so any field added or moved has to change both. getSource and
 * getSourcePath choose which location to use, and both prefer the cut file.
 */
package com.syralia.media.core.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.syralia.utils.UriUtils

data class Media(var id: Long = 0, var bucketId: String? = null, var title: String? = null, var mimeType: String? = null,
                 var path: String? = null, var uri: Uri? = null, var size: Long = 0, var duration: Long = 0,
                 var albumId: Long = 0, var albumPath: String? = null, var singer: String? = null,
                 var url: String? = null, var iconUrl: String? = null, var selected: Boolean = false,
                 var state: Int = STATE_STOP, var startTime: Long = 0, var endTime: Long = 0,
                 var cutPath: String? = null, var authorTag: String? = null, var authorId: String? = null,
                 var authorName: String? = null,
                 /**
                  * 背景音乐使用状态
                  *  见[USE_BG_AUDIO_STATE_NONE]、[USE_BG_AUDIO_STATE_OWNER]、[USE_BG_AUDIO_STATE_MODIFY]
                  */
                 var useBgAudioState: Int = USE_BG_AUDIO_STATE_NONE,
                 /**
                  * 是否获取视频文件的背景音乐
                  */
                 var takeVideoAudio: Boolean? = false,
                 var dataType: Int? = DATA_TYPE_LOCAL) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Media> {

        /**
         * 停止
         */
        const val STATE_STOP = 0
        /**
         * 播放
         */
        const val STATE_PLAY = 1
        /**
         * 加载
         */
        const val STATE_LOADING = 2

        /**
         * 本地资源
         */
        const val DATA_TYPE_LOCAL = 0
        /**
         * 网络资源
         */
        const val DATA_TYPE_NET = 1


        const val USE_BG_AUDIO_STATE_NONE  = 0
        const val USE_BG_AUDIO_STATE_OWNER = 1
        const val USE_BG_AUDIO_STATE_MODIFY = 2

        const val SOURCE_TYPE_ORIGIN = 0
        const val SOURCE_TYPE_BG_AUDIO = 1

        override fun createFromParcel(parcel: Parcel): Media {
            // Reads fields in exactly the order writeToParcel writes them, because each read takes
            // the next slot and one mismatch shifts every later field. Each of the last two
            // arguments first reads a presence flag and reads a value only when that flag is
            // non-zero.
            return Media(parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<Uri>(Media::class.java.classLoader),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(bucketId)
        parcel.writeString(title)
        parcel.writeString(mimeType)
        parcel.writeString(path)
        parcel.writeParcelable(uri, flags)
        parcel.writeLong(size)
        parcel.writeLong(duration)
        parcel.writeLong(albumId)
        parcel.writeString(albumPath)
        parcel.writeString(singer)
        parcel.writeString(url)
        parcel.writeString(iconUrl)
        // The Boolean is stored as 1 or 0 and read back with a non-zero test.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(state)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(cutPath)
        parcel.writeString(authorTag)
        parcel.writeString(authorId)
        parcel.writeString(authorName)
        parcel.writeInt(useBgAudioState)
        // A nullable value is written as a flag, then the value only when it is present. Null
        // writes just 0, false writes 1 then 0, and true writes 1 then 1.
        if (takeVideoAudio != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (takeVideoAudio!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        // Uses the same flag scheme as takeVideoAudio. DATA_TYPE_NET writes 1 then 1, and null
        // writes only 0.
        if (dataType != null) {
            parcel.writeInt(1)
            parcel.writeInt(dataType!!)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Resolution order is a cutPath converted by UriUtils, then uri, then path converted. If
     * cutPath is set but its conversion yields null, the elvis still falls back to uri.
     */
    fun getSource(): Uri? {
        var source = cutPath?.let {
            UriUtils.instance.pathToUri(cutPath!!)
        } ?: uri
        if (source == null) {
            source = UriUtils.instance.pathToUri(path)
        }
        return source
    }

    /**
     * Unlike getSource, this ignores uri and returns only string paths, with cutPath taking
     * precedence. It returns null when both are null.
     */
    fun getSourcePath(): String? {
        return cutPath?: path
    }

}
