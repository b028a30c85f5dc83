/*
 * Holds four integer counts for a user and makes them Parcelable, so they can be passed between
 * Android components by writing and reading the ints in a fixed order.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

data class UserStatInfo(
        var countBizOppt: Int,
        var countCommerce: Int,
        var countEnterprise: Int,
        //动态数量
        var trendsCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countBizOppt)
        parcel.writeInt(countCommerce)
        parcel.writeInt(countEnterprise)
        parcel.writeInt(trendsCount)
    }



    companion object CREATOR : Parcelable.Creator<UserStatInfo> {

        override fun createFromParcel(parcel: Parcel): UserStatInfo {
            // Reads the four ints by position in the order writeToParcel wrote them; changing the
            // order on either side swaps the counts.
            return UserStatInfo(parcel.readInt(),parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserStatInfo?> {
            return arrayOfNulls(size)

        }
    }

}
