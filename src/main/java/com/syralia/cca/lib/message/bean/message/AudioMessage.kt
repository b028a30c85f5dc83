package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable
import com.syralia.cca.lib.message.bean.AudioRecognitionResult
import com.syralia.cca.lib.message.bean.ForwardSource

/**
 * A voice message: duration in seconds and spoken language. A short recording travels inline
 * (audio, cached at audioPath); a longer one is uploaded and encrypted with secretKey. source is
 * the first sender of a forwarded one.
 */
class AudioMessage : AttachmentMessage {

    var duration: Int = 0
    var secretKey: String? = null
    var audio: ByteArray? = null
    var audioPath: String? = null
    var lang: String? = null
    var source: ForwardSource? = null
    var audioRecognitionResult: AudioRecognitionResult? = null

    constructor() : super()

    /**
     * The forwarding source travels as its two fields; the recognition result does not travel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        duration = parcel.readInt()
        secretKey = parcel.readString()
        audio = parcel.createByteArray()
        audioPath = parcel.readString()
        lang = parcel.readString()
        val sourceUserId = parcel.readString()
        val sourceNickname = parcel.readString()
        if (sourceUserId != null || sourceNickname != null) {
            source = ForwardSource().apply {
                userId = sourceUserId
                nickname = sourceNickname
            }
        }
    }

    fun isContainAudio() = audio != null && audio!!.isNotEmpty()

    /**
     * Sendable as it is: already uploaded, or carrying its audio inline.
     */
    fun isAvail() = !url.isNullOrEmpty() || isContainAudio()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(duration)
        dest.writeString(secretKey)
        dest.writeByteArray(audio)
        dest.writeString(audioPath)
        dest.writeString(lang)
        dest.writeString(source?.userId)
        dest.writeString(source?.nickname)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioMessage> {
            override fun createFromParcel(source: Parcel) = AudioMessage(source)

            override fun newArray(size: Int) = arrayOfNulls<AudioMessage>(size)
        }
    }
}
