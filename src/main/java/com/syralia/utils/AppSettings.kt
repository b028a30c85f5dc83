package com.syralia.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network conditions for the media SDK's downloads: any connection allows a download the user
 * asked for; resources are fetched automatically only on an unmetered (Wi-Fi) connection.
 */
object AppSettings {
    val instance: AppSettings get() = this

    private fun capabilities(): NetworkCapabilities? {
        val cm = AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.getNetworkCapabilities(cm.activeNetwork)
    }

    fun isNetworkAvailable(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isDownloadAllowed(): Boolean = isNetworkAvailable()

    val isAutoDownload: Boolean
        get() = capabilities()?.let {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        } == true
}
