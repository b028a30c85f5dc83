/*
 * Holds the fields of a news item and checks whether enough is filled in to create it. It is
 * Parcelable, so it can travel through Android Intents and Bundles. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcel
import android.os.Parcelable

data class NewsDTO(

        var allowSyncToPlatform: Boolean = false,

        var ccId: Long? = null,
        var newsInfoId: Long? = null,

        var content: String? = null,

        var cover: String? = null,

        var editorUserId: Long? = null,

        var subtitle: String? = null,
        var title: String? = null,
        var path: String? = null
) : Parcelable {
    // 创建新闻是否完整信息
    fun isComplete(): Boolean {
        // Content, title and editorUserId are required, and either cover or path must be present.
        // With cover null and path "a" the check still passes. Subtitle, the ids and
        // allowSyncToPlatform are not checked.
        if (this.content.isNullOrEmpty() || (cover.isNullOrEmpty() && path.isNullOrEmpty()) || editorUserId == null || title.isNullOrEmpty()) {
            return false
        }
        return true
    }

    // Nullable longs are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Any change to this order must be made in the Parcel constructor too, or every later field is
     * read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (allowSyncToPlatform) 1 else 0)
        // The local copy is needed because a var property cannot be smart-cast to a non-null Long.
        val ccId = this.ccId
        if (ccId != null) {
            parcel.writeInt(1)
            parcel.writeLong(ccId)
        } else {
            parcel.writeInt(0)
        }
        val newsInfoId = this.newsInfoId
        if (newsInfoId != null) {
            parcel.writeInt(1)
            parcel.writeLong(newsInfoId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(content)
        parcel.writeString(cover)
        val editorUserId = this.editorUserId
        if (editorUserId != null) {
            parcel.writeInt(1)
            parcel.writeLong(editorUserId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through its required name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<NewsDTO?> {
        override fun createFromParcel(parcel: Parcel): NewsDTO? {
            return NewsDTO(parcel)
        }

        override fun newArray(size: Int): Array<NewsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
