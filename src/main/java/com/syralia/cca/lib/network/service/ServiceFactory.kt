package com.syralia.cca.lib.network.service

import com.syralia.cca.lib.network.client.RetrofitManager

/** Retrofit services of the shared API client (RetrofitManager must be initialised). */
object ServiceFactory {

    fun <T> createService(service: Class<T>): T = RetrofitManager.createService(service)
}
