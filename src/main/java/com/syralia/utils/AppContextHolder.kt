package com.syralia.utils

import android.content.Context

/**
 * @desc: 类的描述: app
 */
internal lateinit var appContext: Context

/**
 * The application context, for code that has none at hand. Set by init (BaseApplication) or
 * CacheConfig.init; reading it before that throws UninitializedPropertyAccessException.
 */
object AppContextHolder {

    @JvmStatic
    fun init(context: Context) {
        com.syralia.utils.appContext = context.applicationContext ?: context
    }

    @get:JvmName("appContext")
    val appContext: Context
        get() = com.syralia.utils.appContext

    val context: Context
        get() = com.syralia.utils.appContext

    @JvmStatic
    fun getAppContext(): Context = com.syralia.utils.appContext
}
