package com.syralia.cca.lib.message.bean.message

import android.os.Parcel
import android.os.Parcelable
import com.syralia.cca.lib.base.logging.JsonUtil

/**
 * A link with title, description and picture (chat type 10). type: 1 business card
 * (URLCardExtra), 2 shared article (URLArticleShareExtra), 3 gift, 4 topic (WowTopicExtra), 5 news,
 * 6 event, 7 business (BusinessInfoExtra); extra holds that JSON as UTF-8 bytes.
 */
class URLMessage() : Parcelable {

    var type: Int = 0
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var imageUrl: String? = null
    var image: ByteArray? = null
    var imagePath: String? = null
    var extra: ByteArray? = null

    constructor(title: String?, description: String?, url: String?, imagePath: String?) : this() {
        this.title = title
        this.description = description
        this.url = url
        this.imagePath = imagePath
    }

    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        title = parcel.readString()
        description = parcel.readString()
        url = parcel.readString()
        imageUrl = parcel.readString()
        image = parcel.createByteArray()
        imagePath = parcel.readString()
        extra = parcel.createByteArray()
    }

    fun setExtra(extra: String?) {
        this.extra = extra?.toByteArray()
    }

    /**
     * Stores the given extra object as its JSON.
     */
    fun setExtra(extra: Any?) {
        this.extra = extra?.let { JsonUtil.toJson(it).toByteArray() }
    }

    /**
     * The extra parsed as the given class, or null when there is none.
     */
    fun <T> getExtra(cls: Class<T>): T? = extra?.let { JsonUtil.fromJson(String(it), cls) }

    fun isCard() = type == 1

    fun isArticleShare() = type == 2

    fun isWowTopic() = type == 4

    fun isCcaBusiness() = type == 7

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(imageUrl)
        dest.writeByteArray(image)
        dest.writeString(imagePath)
        dest.writeByteArray(extra)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<URLMessage> {
            override fun createFromParcel(source: Parcel) = URLMessage(source)

            override fun newArray(size: Int) = arrayOfNulls<URLMessage>(size)
        }
    }
}
