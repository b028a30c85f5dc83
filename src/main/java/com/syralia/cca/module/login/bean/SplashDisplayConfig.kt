package com.syralia.cca.module.login.bean

/**
 * 启动广告页显示配置
 *  mode                模式， 0: 依次播放 1:随机播放 2:恰好意向
 *  times               恰好意向模式下需要。表示该广告连续显示次数
 *  lastEffectiveTime   恰好意向模式下需要。该广告上一次生效日期的零点时间
 */
data class SplashDisplayConfig(
    var mode: Int = 1,
    var times: Int = 0,
    var lastEffectiveTime: Long
)
