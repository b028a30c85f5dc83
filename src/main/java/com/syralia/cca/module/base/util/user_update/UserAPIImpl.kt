/*
 * Hands out the UserAPI Retrofit service by asking RetrofitManager.createService for it on each
 * call.
 */
package com.syralia.cca.module.base.util.user_update

import com.syralia.cca.lib.network.client.RetrofitManager
import kotlin.jvm.JvmStatic

object UserAPIImpl {

    @JvmStatic
    fun of(): UserAPI {
        return RetrofitManager.createService(UserAPI::class.java)
    }
}
