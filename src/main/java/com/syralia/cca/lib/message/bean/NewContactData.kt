/*
 * Describes a contact event and moves it between processes as a Parcel of thirteen fields in one
 * fixed order. Small query methods turn the numeric codes into yes/no answers: relation is
 * compared with UserRelation constants, and source with the SOURCE_* codes in the companion.
 * sourceExt is an opaque byte array that is parcelled unchanged.
 */
package com.syralia.cca.lib.message.bean

import android.os.Parcel
import android.os.Parcelable
import com.syralia.cca.comp.database.constants.UserRelation

/**
 * A user became a contact or a stranger of the account (user notice NEW_CONTACT). relation: 0
 * stranger, 1 follow, 2 friend, 3 fan; firstTime marks the moment the relation began; source is
 * how they met (SOURCE_*).
 */
class NewContactData() : Parcelable {

    var userId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var gender: Int = 0
    var area: String? = null
    var signature: String? = null
    var picture: String? = null
    var source: Int = 0
    var sourceExt: ByteArray? = null
    var relation: Int = 0
    @get:JvmName("isFirstTime")
    var firstTime: Boolean = false
    var avatarFrame: Long = 0
    var bubbleFrame: Long = 0

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        nickname = parcel.readString()
        avatar = parcel.readString()
        gender = parcel.readInt()
        area = parcel.readString()
        signature = parcel.readString()
        picture = parcel.readString()
        source = parcel.readInt()
        // createByteArray pairs with writeByteArray and returns null when a null array was
        // written, so sourceExt keeps its nullness across the round trip.
        sourceExt = parcel.createByteArray()
        relation = parcel.readInt()
        // firstTime travels as a byte that writeToParcel sets to 1 or 0; any non-zero value reads
        // as true.
        firstTime = parcel.readByte().toInt() != 0
        avatarFrame = parcel.readLong()
        bubbleFrame = parcel.readLong()
    }

    /**
     * Looks only at relation; firstTime and source do not change the answer.
     */
    fun isStranger() = relation == UserRelation.STRANGER

    /**
     * Only at the moment two users become friends.
     */
    fun isFriend() = relation == UserRelation.FRIEND && firstTime

    /**
     * Example: source 3 gives true here and false from isShakeHands (5) and isPair (6); any other
     * source value matches none of the three.
     */
    fun isFromQRCode() = source == SOURCE_QRCODE

    fun isShakeHands() = source == SOURCE_HANDSHAKE

    fun isPair() = source == SOURCE_PAIR

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeInt(gender)
        dest.writeString(area)
        dest.writeString(signature)
        dest.writeString(picture)
        dest.writeInt(source)
        // Must stay between source and relation, where the constructor calls createByteArray.
        dest.writeByteArray(sourceExt)
        dest.writeInt(relation)
        dest.writeByte(if (firstTime) 1 else 0)
        dest.writeLong(avatarFrame)
        dest.writeLong(bubbleFrame)
    }

    companion object {
        const val SOURCE_QRCODE = 3
        const val SOURCE_HANDSHAKE = 5
        const val SOURCE_PAIR = 6

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewContactData> {
            override fun createFromParcel(source: Parcel) = NewContactData(source)

            override fun newArray(size: Int) = arrayOfNulls<NewContactData>(size)
        }
    }
}
