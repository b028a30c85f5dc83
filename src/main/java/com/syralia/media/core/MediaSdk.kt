/*
 * Starts the media SDK for the current process. It stores the context and log flag first, then
 * does the remaining setup only in the main process or the named process: cache paths, extensions,
 * player, database and video view settings.
 */
package com.syralia.media.core

import android.app.Application
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.syralia.ext.ExtInitializer
import com.syralia.media.core.db.MediaDatabase
import com.syralia.media.core.manager.MediaPaths
import com.syralia.utils.CacheConfig
import com.syralia.utils.ProcessUtil
import media.player.setup.PlayerInitializer

/**
 * 控制初期化流程
 */
object MediaSdk {

    val versionCode: Int
        get() = 11

    val versionName: String
        get() = "1.4.2.1"

    var logEnabled = false

    /** 初始化媒体配置 */
    fun init(context: Application, authority: String, logEnabled: Boolean = true, processName: String? = null) {
        // Set before the process check, so appContext is usable even in processes that skip the
        // rest.
        appContext = context
        this.logEnabled = logEnabled

        val isMainProcess = ProcessUtil.isMainProcess(context)
        if (isMainProcess || ProcessUtil.isCurrentProcess(context, processName)) {
            CacheConfig.init(context, authority, logEnabled, "/media/")
            ExtInitializer.init(context)
            // 在多个进程只在主进程初始化
            if (isMainProcess) {
                // Directories are created by the main process alone.
                MediaPaths.ensureDirs()
            }
            PlayerInitializer.init(context, logEnabled)
            MediaDatabase.init()
            // Every video view gets audio focus off and playback on mobile data.
            VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                    .setLogEnabled(logEnabled)
                    .setEnableAudioFocus(false)
                    .setPlayOnMobileNetwork(true)
                    .build()
            )
        }
    }
}
