/*
 * News holds one article's record and can be searched and passed between Android components.
 * @Parcelize builds the parcel code from the constructor properties, and the SearchItem overrides
 * map the article's id, title and link onto search results.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcelable

import com.syralia.cca.module.base.constant.SearchItem
import com.syralia.cca.module.base.constant.SegmentType

import kotlinx.android.parcel.Parcelize

/**
 * Six Long properties (approvalTime, approvalUserId, ccId, created, editorUserId, updated) have no
 * defaults, so every construction must supply them.
 */
@Parcelize
data class News(
    /**
     * 详情链接
     */
    var actionUrl: String? = null,
    var allowSyncToPlatform: Boolean = false,
    /**
     * 审核备注
     */
    var approvalRemark: String? = null,
    /**
     * 审批状态
     */
    var approvalStatus: String? = null,
    /**
     * 审核时间
     */
    var approvalTime: Long,
    /**
     * 审批人id
     */
    var approvalUserId: Long,
    /**
     * 数字分享官 id
     */
    var ccId: Long,
    /**
     * 文章 id
     */
    var ccNewsId: String? = null,
    /**
     * 文章内容
     */
    var content: String? = null,
    /**
     * 文章封面cover
     */
    var cover: String? = null,
    /**
     * 创建时间
     */
    var created: Long,
    /**
     * 编辑者id
     */
    var editorUserId: Long,
    /**
     * 文章明细id
     */
    var newsInfoId: String? = null,
    /**
     * 副标题
     */
    var subtitle: String? = null,
    /**
     * 是否由平台同步
     */
    var syncByPlatform: Boolean = false,
    /**
     * 标题
     */
    var title: String? = null,
    /**
     * 更新时间
     */
    var updated: Long,
    var isSelect: Boolean = false,
    var isVisible: Boolean = false,
    var ccName: String? = null

): Parcelable, SearchItem {

    /**
     * toLongOrNull gives null for a null id, for non-numeric text, or for a value beyond Long
     * range; for example "42" becomes 42 and "abc" becomes null.
     */
    override fun onSearchId(): Long? {
        return newsInfoId?.toLongOrNull()
    }

    override fun onSearchName(): String? {
        return title
    }

    override fun onSearchUrl(): String? {
        return actionUrl
    }

    /**
     * Every News reports NEWS, whatever its field values.
     */
    override fun onSearchType(): SegmentType {
        return SegmentType.NEWS
    }

    /**
     * A result of 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
