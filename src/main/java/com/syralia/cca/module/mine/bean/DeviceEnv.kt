/*
 * Immutable data class holding connection URLs, IPv4 and IPv6 addresses, network type, device
 * identity, app version and locale fields.
 */
package com.syralia.cca.module.mine.bean

data class DeviceEnv(
    val webocketUrl: String,
    val appUrl: String,
    val ip4: String,
    val ip6: String,
    val isWifi: Boolean,
    val cellularNetwork:String,
    val deviceId:Long,
    val appVersion:String,
    val os:String,
    val lang:String,
    val countryCode:String
)
