package com.syralia.cca.module.login.bean

/**
 * 扫码设备信息（ResponseScanInfo.info 解析所得）
 *  name     显示的名称
 *  avatar   显示的头像地址
 */
data class ScanInfo(
    var name: String?,
    var avatar: String?
)
