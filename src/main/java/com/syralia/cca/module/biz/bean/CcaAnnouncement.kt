package com.syralia.cca.module.biz.bean

/**
 * 公告实体
 */
data class CcaAnnouncement(
    val id: Long? = null, // 公告id
    // 标题
    val title: String? = null,
    val created: Long = 0,
    var url: String? = null,
    // 判断该条公告是否被选中
    @Transient
    var isSelect: Boolean = false,
    // 判断该条公告是否显示勾选框
    @Transient
    var isVisible: Boolean = false

)
