package com.syralia.media.core.manager

import com.syralia.utils.AppContextHolder
import okhttp3.Cache
import okhttp3.ConnectionSpec
import java.io.File

/** HTTP settings of the media SDK's downloads: a 20 MB response cache and TLS or plain connections. */
internal object HttpConfig {
    private const val CACHE_SIZE = 20L * 1024 * 1024

    fun cache(): Cache = Cache(File(AppContextHolder.appContext.cacheDir, "media_http"), CACHE_SIZE)

    fun connectionSpecs(): List<ConnectionSpec> = listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
}
