package com.syralia.cca.lib.message.bean.message

/**
 * Not Parcelable, unlike the beans beside it. Every field defaults to zero or null.
 */
data class BusinessInfoExtra(
    var id: String? = null,  //业务id，比如(朋友圈id)
    var type: Int = 0,       //0 - 图文消息， 1 - 多图文消息
    var contentType: Int = 0,    //图文消息的具体类型
    var imageCount: Int = 0     //卡片图片数量
)
