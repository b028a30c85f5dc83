package com.syralia.ext

import android.content.Context
import com.syralia.utils.AppContextHolder

/** Gives the ext and utils helpers the application context they read. */
object ExtInitializer {

    @JvmStatic
    fun init(context: Context) {
        AppContextHolder.init(context)
    }
}
