/*
 * Holds one business posting for Android data binding, carries it between components as a
 * Parcelable, exposes it as a search result and turns it into a shareable URL message.
 * writeToParcel and CREATOR.createFromParcel share one fixed field order, so a field added to one
 * must go at the same position in the other or every later field reads wrong. toPendingMessage
 * packs a summary plus a JSON extra into a URLMessage, and toPendingMessageJson serializes that
 * message.
 */
package com.syralia.cca.module.base.bean.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.syralia.cca.comp.base.bean.media.Image
import com.syralia.cca.comp.base.bean.media.Video
import com.syralia.cca.comp.base.bean.media.Website
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.EnterpriseInfo
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.message.bean.message.BusinessInfoExtra
import com.syralia.cca.lib.message.bean.message.URLMessage
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.constant.SearchItem
import com.syralia.cca.module.base.constant.SegmentType
import i.a.a.c

@c
data class BusinessVO(
    var approvalStatus: Int? = null,
    var businessId: String? = null,
    var countryName: String? = null,
    var regionName: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var content: String? = null,
    var country: String? = null,
    var created: Long? = null,
    var id: String? = null,
    var images: List<Image>? = null,
    var like: Boolean? = null,
    var owner: User? = null,
    var region: String? = null,
    //拒绝理由
    var rejectReason: String? = null,
    //拒绝理由类型
    var rejectReasonType: Int? = null,
    var tags: List<TagVO>? = null,
    var totalComments: Long? = null,
    var totalLikes: Int? = null,
    var type: Int? = null,
    var video: Video? = null,
    var visibility: Int? = null,
    var website: Website? = null,
    var supplyDemandType: Int? = null,
    var enterpriseInfo: EnterpriseInfo? = null,
    var selected: Boolean = false
) : BaseObservable(), Parcelable, SearchItem {


    /**
     * Recomputed on every read from visibility: 1, 0 and 3 each pick their own string, while null
     * or any other value such as 2 falls back to the platform channel string.
     */
    val channelName: String get() = ResourceUtils.getString(
        when (visibility) {
            1 -> R.string.business_channel_cc
            0 -> R.string.business_channel_owner
            3 -> R.string.business_channel_all
            else -> R.string.business_channel_platform
        }
    )

    /**
     * Parses the string id, so "123" gives 123L while a null or non-numeric id such as "abc" gives
     * null.
     */
    override fun onSearchId() = this.id?.toLongOrNull()

    override fun onSearchName() = this.content

    override fun onSearchType() = SegmentType.OPPORTUNITIES

    override fun onSearchUrl(): String? = null

    /**
     * The image comes from the first image's url, else the video's image, so an empty images list
     * or a null first url both fall through to the video. The message type is always 7.
     */
    fun toPendingMessage(): URLMessage {
        val urlMessage = URLMessage()
        urlMessage.imageUrl = images?.firstOrNull()?.url ?: video?.image
        urlMessage.description = content
        urlMessage.url = website?.url
        urlMessage.type = 7
        // Size depends on the raw type: type 2 with three images gives 3, type 2 with null images
        // gives 0, type 3 gives 1, and type 1, null or anything else gives 0.
        val size = when (type) {
            1 -> 0
            2 -> images?.size ?: 0
            3 -> 1
            else -> 0
        }
        // Null supplyDemandType and type default to 0 and 1 here, but size above was taken from
        // the raw type, so a null type sends type 1 with size 0.
        val extra = BusinessInfoExtra(
            id,
            supplyDemandType ?: 0,
            type ?: 1,
            size
        )
        // The extra is stored as the bytes of its JSON text, encoded by Kotlin's default UTF-8
        // toByteArray.
        urlMessage.extra = JsonUtil.toJson(extra).toByteArray()
        return urlMessage
    }

    fun toPendingMessageJson(): String = JsonUtil.toJson(toPendingMessage())

    /**
     * Returns 0, declaring no file descriptors or other special objects in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number or boolean is written as a 1/0 presence int followed by its value only
     * when present. Strings and parcelables go in directly, since Parcel records null for those
     * itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (approvalStatus != null) {
            dest.writeInt(1)
            dest.writeInt(approvalStatus!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(businessId)
        dest.writeString(countryName)
        dest.writeString(regionName)
        dest.writeString(cityId)
        dest.writeString(cityName)
        dest.writeString(content)
        dest.writeString(country)
        if (created != null) {
            dest.writeInt(1)
            dest.writeLong(created!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id)
        // Writes a presence flag, then the count, then each image through writeParcelable, which
        // also records the class name, so the reader must use readParcelable.
        if (images != null) {
            dest.writeInt(1)
            dest.writeInt(images!!.size)
            images!!.forEach {
                dest.writeParcelable(it, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (like != null) {
            dest.writeInt(1)
            // Presence flag plus a 1/0 value keeps three states apart: absent, false and true.
            dest.writeInt(if (like!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(owner, flags)
        dest.writeString(region)
        dest.writeString(rejectReason)
        if (rejectReasonType != null) {
            dest.writeInt(1)
            dest.writeInt(rejectReasonType!!)
        } else {
            dest.writeInt(0)
        }
        // Tags are written by TagVO.writeToParcel without a class name, so the reader has to call
        // TagVO's creator directly instead of readParcelable.
        if (tags != null) {
            dest.writeInt(1)
            dest.writeInt(tags!!.size)
            tags!!.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (totalComments != null) {
            dest.writeInt(1)
            dest.writeLong(totalComments!!)
        } else {
            dest.writeInt(0)
        }
        if (totalLikes != null) {
            dest.writeInt(1)
            dest.writeInt(totalLikes!!)
        } else {
            dest.writeInt(0)
        }
        if (type != null) {
            dest.writeInt(1)
            dest.writeInt(type!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(video, flags)
        if (visibility != null) {
            dest.writeInt(1)
            dest.writeInt(visibility!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(website, flags)
        if (supplyDemandType != null) {
            dest.writeInt(1)
            dest.writeInt(supplyDemandType!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(enterpriseInfo, flags)
        // selected is non-nullable, so it gets no presence flag, just 1 or 0.
        dest.writeInt(if (selected) 1 else 0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Android
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<BusinessVO> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BusinessVO {
            // Reads mirror the writes: a zero flag yields null and consumes no value, while a
            // nonzero flag is followed by the value itself.
            val approvalStatus = if (parcel.readInt() != 0) parcel.readInt() else null
            val businessId = parcel.readString()
            val countryName = parcel.readString()
            val regionName = parcel.readString()
            val cityId = parcel.readString()
            val cityName = parcel.readString()
            val content = parcel.readString()
            val country = parcel.readString()
            val created = if (parcel.readInt() != 0) parcel.readLong() else null
            val id = parcel.readString()
            // entries are taken as read, a null entry included
            val images = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                mutableListOf<Image?>().apply {
                    repeat(size) {
                        // BusinessVO's class loader is used to resolve the class name that
                        // writeParcelable stored before each image.
                        add(parcel.readParcelable<Image>(BusinessVO::class.java.classLoader))
                    }
                }
            } else {
                null
            }
            val like = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val owner = parcel.readParcelable<User>(BusinessVO::class.java.classLoader)
            val region = parcel.readString()
            val rejectReason = parcel.readString()
            val rejectReasonType = if (parcel.readInt() != 0) parcel.readInt() else null
            val tags = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                mutableListOf<TagVO>().apply {
                    repeat(size) {
                        // @Parcelize makes CREATOR at compile time, where Kotlin source cannot name it.
                        @Suppress("UNCHECKED_CAST")
                        val creator = TagVO::class.java.getField("CREATOR").get(null) as Parcelable.Creator<TagVO>
                        // Each call consumes exactly the bytes that TagVO.writeToParcel wrote for
                        // one tag, leaving the parcel positioned at the next tag or at
                        // totalComments' flag.
                        add(creator.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
            val totalComments = if (parcel.readInt() != 0) parcel.readLong() else null
            val totalLikes = if (parcel.readInt() != 0) parcel.readInt() else null
            val type = if (parcel.readInt() != 0) parcel.readInt() else null
            val video = parcel.readParcelable<Video>(BusinessVO::class.java.classLoader)
            val visibility = if (parcel.readInt() != 0) parcel.readInt() else null
            val website = parcel.readParcelable<Website>(BusinessVO::class.java.classLoader)
            val supplyDemandType = if (parcel.readInt() != 0) parcel.readInt() else null
            val enterpriseInfo =
                parcel.readParcelable<EnterpriseInfo>(BusinessVO::class.java.classLoader)
            // Last value read, matching the last value written; any mismatch in count or order
            // above shifts this read too.
            val selected = parcel.readInt() != 0
            return BusinessVO(
                approvalStatus,
                businessId,
                countryName,
                regionName,
                cityId,
                cityName,
                content,
                country,
                created,
                id,
                images as List<Image>?,
                like,
                owner,
                region,
                rejectReason,
                rejectReasonType,
                tags,
                totalComments,
                totalLikes,
                type,
                video,
                visibility,
                website,
                supplyDemandType,
                enterpriseInfo,
                selected
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<BusinessVO?> {
            return arrayOfNulls(size)
        }
    }

}
