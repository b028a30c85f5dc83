/*
 * Carries a download's url, name and path, written to a parcel as three strings in field order.
 */
package com.syralia.cca.module.base.bean

import android.os.Parcel
import android.os.Parcelable
import i.a.a.c
import java.io.Serializable

@c
data class DownLoadParticipateListBean(var url: String?, var name: String, var path: String) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(name)
        dest.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<DownLoadParticipateListBean> {
        override fun createFromParcel(parcel: Parcel): DownLoadParticipateListBean {
            // Reads the strings in the order writeToParcel writes them. If name or path is null,
            // !! throws NullPointerException, while url may be null.
            return DownLoadParticipateListBean(parcel.readString(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DownLoadParticipateListBean?> {
            return arrayOfNulls(size)
        }
    }
}
