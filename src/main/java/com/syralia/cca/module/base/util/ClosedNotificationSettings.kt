/*
 * Reads the current user's saved choices for notifying, vibrating and playing audio while the app
 * is closed, and treats each one as enabled when no user or setting is stored.
 */
package com.syralia.cca.module.base.util

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.UserRepository
import com.syralia.cca.comp.database.bean.UserSetting
import com.syralia.cca.module.base.manager.AppConfigManager

object ClosedNotificationSettings {

    @JvmStatic
    fun prepare() {

    }

    @JvmStatic
    fun release() {

    }

    @JvmStatic
    fun refresh() {

    }

    @JvmStatic
    fun isNotifyOnClosedEnabled(): Boolean = getUserSetting()?.enableNotifyOnClosed ?: true

    @JvmStatic
    fun isVibrateOnClosedEnabled(): Boolean = getUserSetting()?.enableVibrateOnClosed ?: true

    @JvmStatic
    fun isAudioOnClosedEnabled(): Boolean = getUserSetting()?.enableAudioOnClosed ?: true

    /**
     * Null when the repository finds no user for the current id, or when that user has no setting.
     */
    fun getUserSetting(): UserSetting? = AppDatabase.getUserRepository().getUser(AppConfigManager.getInstance().currentUserId)?.userSetting

}
