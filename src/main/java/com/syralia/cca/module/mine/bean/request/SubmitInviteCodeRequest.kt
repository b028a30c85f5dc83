/*
 * Wraps one invite code for verification; writeToParcel stores it as a single string, which the
 * Parcel constructor reads back.
 */
package com.syralia.cca.module.mine.bean.request

import android.os.Parcel
import android.os.Parcelable

/**
 *<pre>
 *  desc   :邀请码验证
 *</pre>
 */
data class SubmitInviteCodeRequest(var code: String) : Parcelable {
    /**
     * Reading must mirror writeToParcel's single writeString; the !! throws if that string reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitInviteCodeRequest> {
        override fun createFromParcel(parcel: Parcel): SubmitInviteCodeRequest {
            return SubmitInviteCodeRequest(parcel)
        }

        override fun newArray(size: Int): Array<SubmitInviteCodeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
