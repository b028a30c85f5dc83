package com.syralia.cca.module.base.util

/**
 * The server clock, under the name the chat and people screens use.
 */
object TimeHelper {
    @JvmStatic
    fun getInstance(): ServerClock = ServerClock.getInstance()
}
