package com.syralia.cca.module.login.bean.response

/**
 * 服务器获取到的数据
 */
data class ResponseDevice(
    var deviceId: String
)
