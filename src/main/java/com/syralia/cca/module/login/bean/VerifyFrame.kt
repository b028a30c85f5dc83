package com.syralia.cca.module.login.bean

/**
 * 校验框架
 */
data class VerifyFrame(
    var url: String,    // 框架地址
    var height: Int,    // 高度
    var width: Int      // 宽度
)
