/*
 * Picks the API base URL and web base URL once, when the object is first touched, from
 * EnvironmentConfig.appStatus, and logs that status. Both values are mutable static properties, so
 * later assignments change what every caller reads.
 */
package com.syralia.cca.module.base.network

import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.EnvironmentConfig

object ServerConfig {
    private const val devApiUrl = "http://192.168.1.128:19000"
    private const val testApiUrl = "http://api.test.example"
    private const val preApiUrl = "https://api.pre.example"
    private const val prodApiUrl = "https://api.prod.example"

    private const val devWebUrl = "http://192.168.1.128:19000"
    private const val testWebUrl = "http://www.test.example"
    private const val preWebUrl = "http://www.pre.example"
    private const val prodWebUrl = "https://www.prod.example"

    /**
     * The config itself, for callers that reach it as ServerConfig.instance.
     */
    @JvmField
    val instance: ServerConfig = this

    @JvmStatic
    var apiUrl: String
    @JvmStatic
    var webUrl: String

    init {
        Logger.log("当前环境为：${EnvironmentConfig.appStatus}")
        // Status 1 is the dev host, 2 is test and 4 is pre-release. Any other value, such as 0 or
        // 3, falls through to production. For example, appStatus 4 gives preApiUrl and preWebUrl.
        when (EnvironmentConfig.appStatus) {
            1 -> {
                apiUrl = devApiUrl
                webUrl = devWebUrl
            }
            2 -> {
                apiUrl = testApiUrl
                webUrl = testWebUrl
            }
            4 -> {
                apiUrl = preApiUrl
                webUrl = preWebUrl
            }
            else -> {
                apiUrl = prodApiUrl
                webUrl = prodWebUrl
            }
        }
    }
}
