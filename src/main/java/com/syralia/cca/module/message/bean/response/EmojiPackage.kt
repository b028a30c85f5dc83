/*
 * Holds the emoji-package models: an EmojiList of categories, each Category carrying an optional
 * mutable list of Resource entries. Category and Resource implement Parcelable through
 * kotlinx.parcelize, so they can travel in an Intent or Bundle.
 */
package com.syralia.cca.module.message.bean.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 表情包信息定义
 *
 */
object EmojiPackage {

    /**
     * Unlike Category and Resource, this class is not Parcelable, and its categories list is
     * read-only.
     */
    data class EmojiList(val offset: String?, val categories: List<Category>)

    /**
     * 具体表情包分类定义
     */
    @Parcelize
    data class Category(
        val icon: String?,
        val id: Long = -1,
        val name: String?,
        var total: Int = 0,
        var resources: MutableList<Resource>? = null
    ): Parcelable

    /**
     * 表情包列表定义
     *
     * @param name          该表情包的描述
     * @param url           该表情包的原始url
     * @param md5           该表情包的md5值
     * @param sequence      该表情包在分类中的数量
     */
    @Parcelize
    data class Resource(
        val name: String? = null,
        val url: String,
        val md5: String,
        val sequence: Int,
        val id: Long = -1
    ): Parcelable
}
