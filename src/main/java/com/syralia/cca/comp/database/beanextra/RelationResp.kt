/*
 * Holds the relation between the current user and another user, including block, do-not-disturb
 * and friend flags plus remarks, and carries it across Android parcels. The eleven fields are
 * written and read in constructor order, so adding or moving a field means changing writeToParcel
 * and createFromParcel together.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class RelationResp(
    var blocked: Boolean = false,//是否被屏蔽
    var created: Long = 0,
    var dnd: Boolean = false,//Do Not Disturb 是否免打扰
    var friend: Boolean = false,//是否为好友
    var friendId: Long = 0,//对方的ID
    var id: String? = null,
    var remarkMobile: String? = null,//对方的备注手机号码
    var remarkName: String? = null,//对方的备注名
    var source: String? = null,//来源
    var updated: Long = 0,
    var userId: Long = 0//当前用户ID
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RelationResp> = object : Parcelable.Creator<RelationResp> {

            // Booleans are rebuilt from 1/0 ints. Longs are read directly, without presence flags,
            // because they are non-null with 0 defaults. The four Strings may come back null.
            override fun createFromParcel(parcel: Parcel) = RelationResp(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<RelationResp>(size)

        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(blocked) 1 else 0)
        parcel.writeLong(created)
        parcel.writeInt(if (dnd) 1 else 0)
        parcel.writeInt(if (friend) 1 else 0)
        parcel.writeLong(friendId)
        parcel.writeString(id)
        parcel.writeString(remarkMobile)
        parcel.writeString(remarkName)
        parcel.writeString(source)
        parcel.writeLong(updated)
        parcel.writeLong(userId)
    }
}
