/*
 * When the observed lifecycle reaches ON_CREATE, this observer starts the agency main work and
 * then prunes the shared cache in the background. The pruning first releases everything held by
 * DataCleaner, then deletes cache-directory entries not modified in the last five days. Entries
 * whose names contain "nomedia" are always kept.
 */
package com.syralia.cca.module.login.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.media.core.manager.DataCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashActivityLifecycleObserver : LifecycleObserver {

    private fun clearCache() {
        // GlobalScope ties this coroutine to no lifecycle, so the pruning keeps running after the
        // activity is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            DataCleaner.INSTANCE.releaseAll()
            StorageManager.CacheDirectory.getDirectory()?.also { cache ->
                if (cache.isDirectory) {
                    val files = cache.listFiles()
                    if (files.isNullOrEmpty()) {
                        return@launch
                    }
                    // delete cached files older than five days, keeping .nomedia markers
                    files.forEach {
                        // The match is a substring check, so any name containing "nomedia" is
                        // kept. The limit is 432,000,000 ms, which still fits in an Int.
                        if (!it.name.contains("nomedia")
                            && System.currentTimeMillis() - it.lastModified() > 5 * 24 * 60 * 60 * 1000
                        ) {
                            it.delete()
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // startMainWork runs on the calling thread before the cache coroutine is launched.
        AgencyWorkerRouter.startMainWork()
        clearCache()
    }

}
