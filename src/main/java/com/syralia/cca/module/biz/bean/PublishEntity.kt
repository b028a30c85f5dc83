/*
 * Holds the codes and data shapes for composing a post: content types, visibility channels and
 * supply/demand sale types. The channels and saleTypes lists pair each code with a string resource
 * for display. channelName and salesName map a code back to that resource id, returning 0 for
 * unknown codes. Request gathers a post's fields, and its image and video payloads convert to
 * MediaBean.
 */
package com.syralia.cca.module.biz.bean

import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.module.biz.R

object PublishEntity {

    const val TYPE_TEXT = 1
    const val TYPE_IMAGE = 2
    const val TYPE_VIDEO = 3
    const val TYPE_URL = 4

    const val CHANNEL_SECRET = 0
    const val CHANNEL_COMMERCE = 1
    const val CHANNEL_OFFICIAL = 2
    const val CHANNEL_ALL = 3

    const val SALE_FROM = 1
    const val SALE_TO = 2

    /**
     * The order here sets the display order, codes 3, 2, 1, 0, so a list position is not the code;
     * match on visibility, not on index.
     */
    var channels = arrayListOf(
        Channel(CHANNEL_ALL, R.string.post_all_channel),
        Channel(CHANNEL_OFFICIAL, R.string.post_official_channel),
        Channel(CHANNEL_COMMERCE, R.string.post_commerce_channel),
        Channel(CHANNEL_SECRET, R.string.post_secret_channel)
    )


    var saleTypes = arrayListOf(
        SaleType(SALE_FROM, R.string.post_sale_in),
        SaleType(SALE_TO, R.string.post_sale_out)
    )

    /**
     * Example: channelName(2) gives post_official_channel, while channelName(-1), the unset
     * Request value, falls to else and returns 0, which is not a valid resource id.
     */
    fun channelName(index: Int): Int {
        return when (index) {
            CHANNEL_SECRET -> R.string.post_secret_channel
            CHANNEL_COMMERCE -> R.string.post_commerce_channel
            CHANNEL_OFFICIAL -> R.string.post_official_channel
            CHANNEL_ALL -> R.string.post_all_channel
            else -> 0
        }
    }

    /**
     * Same mapping for sale codes: salesName(1) gives post_sale_in, and any other code besides 2,
     * such as -1, returns 0.
     */
    fun salesName(index: Int): Int {
        return when (index) {
            SALE_FROM -> R.string.post_sale_in
            SALE_TO -> R.string.post_sale_out
            else -> 0
        }
    }

    data class Channel(
        var visibility: Int, // 可见性，取值见 CHANNEL_*
        var name: Int
    )

    data class SaleType(
        var type: Int, // 供需：1 need，2 offer
        var name: Int
    )

    data class Request(
        var businessId: String = "",
        var cityId: String? = null, // 所在城市
        var content: String? = null, // 文本内容
        var country: String? = null,
        var enterpriseId: Long = 0, // 发布到的企业id
        var id: Long? = null, // 商帖id
        var images: List<BusinessImage>? = null, // 图片列表
        var latitude: String? = null, // 纬度
        var location: String? = null, // 地点
        var longitude: String? = null, // 经度
        var region: String? = null,
        var supplyDemandType: Int = -1, // 供需，-1 表示未设置
        var tags: List<Long>? = null, // 标签列表
        var type: Int = TYPE_TEXT, // 商帖类型：1 short，2 pic， 3 video， 4 web
        var video: BusinessVideo? = null, // 视频内容
        var visibility: Int = -1, // 可见性，取值见 CHANNEL_*，-1 表示未设置
        var website: BusinessUrl? = null, // 链接内容
    )

    data class BusinessImage(
        var height: Int,
        var width: Int,
        var url: String,
        var thumbnail: String
    ) {
        /**
         * Copies the four fields into a new MediaBean, with thumbnail stored as thumbnailUrl.
         */
        fun toMediaBean(): MediaBean {
            return MediaBean().apply {
                url = this@BusinessImage.url
                width = this@BusinessImage.width
                height = this@BusinessImage.height
                thumbnailUrl = this@BusinessImage.thumbnail
            }
        }
    }

    data class BusinessVideo(
        var height: Int,
        var width: Int,
        var url: String,
        var size: Int,
        var duration: Int,
        var image: String // 封面地址
    ) {
        /**
         * The Int size and duration widen to Long, and the cover image becomes thumbnailUrl.
         */
        fun toMediaBean(): MediaBean {
            return MediaBean().apply {
                url = this@BusinessVideo.url
                width = this@BusinessVideo.width
                height = this@BusinessVideo.height
                size = this@BusinessVideo.size.toLong()
                duration = this@BusinessVideo.duration.toLong()
                thumbnailUrl = this@BusinessVideo.image
            }
        }
    }

    data class BusinessUrl(
        var url: String
    )

}
