/*
 * Holds four int counters and parcels them as four ints in the order likes, comments, shares,
 * visits.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

/**
 * Counters of an article or comment.
 */
class Statis() : Parcelable {

    var totalLikes: Int = 0
    var totalComments: Int = 0
    var totalShares: Int = 0
    var totalVisits: Int = 0

    /**
     * The reads must follow writeToParcel's order exactly. All four values are ints, so a swap
     * would not fail but would put counts in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        totalLikes = parcel.readInt()
        totalComments = parcel.readInt()
        totalShares = parcel.readInt()
        totalVisits = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalLikes)
        dest.writeInt(totalComments)
        dest.writeInt(totalShares)
        dest.writeInt(totalVisits)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Statis> {
            override fun createFromParcel(source: Parcel) = Statis(source)

            override fun newArray(size: Int) = arrayOfNulls<Statis>(size)
        }
    }
}
