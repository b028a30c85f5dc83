package com.syralia.cca.module.login.bean

/**
 * 扫码登录信息
 *  type   需要确认的操作类型，3：PC登录，其他见 PcLoginType
 *  info   扫码设备信息的json字符串（ScanInfo）
 */
data class ResponseScanInfo(
    var type: Int,
    var info: String?
)
