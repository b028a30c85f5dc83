/*
 * Holds the authority, cache folder name and enabled flag, all set by init, which also stores the
 * context in appContext; a blank folder name falls back to utils.
 */
package com.syralia.utils

import android.content.Context

//日志和临时缓存输出的文件配置
object CacheConfig {

    var authority: String = ""
        private set

    var cacheDirName: String = "utils"
        private set

    internal var enabled: Boolean = true
        private set

    //初始化配置
    fun init(context: Context, authority:String, enabled:Boolean, cacheDirName: String){
        appContext = context
        this.enabled = enabled
        this.authority = authority

        if(cacheDirName.trim().isNotEmpty()) {
            this.cacheDirName = cacheDirName
        }else {
            this.cacheDirName = "utils"
        }
    }

}
