/*
 * Holds optional avatar-frame and bubble-frame ids, URLs and expiry values, and makes them
 * Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, using the same null markers; any change to one side must be mirrored on the other.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable

data class AvatarOrBubbleData(
    var avatarFrame: Long? = null,
    var avatarFrameUrl: String? = null,
    var avatarFrameExpire: Long? = null,
    var bubbleFrame: Long? = null,
    var bubbleFrameUrl: String? = null,
    var bubbleFrameExpire: Long? = null
): Parcelable {
    /**
     * Each nullable Long is preceded by an int flag, where 0 means null and no long follows.
     * Strings are read directly because readString returns null for a null written with
     * writeString.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(), if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(), if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes flag 1 then the value, or only flag 0 when null. For example, avatarFrame = 5
        // writes 1 then 5L, while null writes just 0.
        avatarFrame?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: let {
            parcel.writeInt(0)
        }

        // writeString encodes null itself, so Strings need no separate flag.
        parcel.writeString(avatarFrameUrl)

        avatarFrameExpire?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: let {
            parcel.writeInt(0)
        }

        bubbleFrame?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: let {
            parcel.writeInt(0)
        }

        parcel.writeString(bubbleFrameUrl)
        bubbleFrameExpire?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object is named CREATOR, Kotlin exposes it as the static CREATOR field
     * that Android's Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<AvatarOrBubbleData> {
        override fun createFromParcel(parcel: Parcel): AvatarOrBubbleData {
            return AvatarOrBubbleData(parcel)
        }

        override fun newArray(size: Int): Array<AvatarOrBubbleData?> {
            return arrayOfNulls(size)
        }
    }

}
