package com.syralia.cca.module.login.bean

/**
 * 启动页动画
 *  url   动画压缩包地址
 *  md5   压缩包的md5校验值
 */
data class SplashAnimation(
    var url: String,
    var md5: String
)
