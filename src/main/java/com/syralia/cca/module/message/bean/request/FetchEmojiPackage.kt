package com.syralia.cca.module.message.bean.request

/**
 * 获取表情包请求
 */
data class FetchEmojiPackage(val offset: String?,
                             val size: Int = 20,
                             val subCount: Int = 6)
