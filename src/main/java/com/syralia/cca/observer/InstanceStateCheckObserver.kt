/*
 * On every resume of the observed lifecycle, loads the current user's record by the configured id
 * and asks StorageManager to check instance state for that user name. No check runs when no record
 * is found.
 */
package com.syralia.cca.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.StorageManager

class InstanceStateCheckObserver : LifecycleObserver {

    /**
     * 返回前台时，对当前用户做一次状态校验
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val user = AppDatabase.getUserRepo()
            .getUser(
                AppConfigManager.getInstance().currentUserId)
        if(user != null) {
            StorageManager.checkInstanceState(user.userName)
        }
    }
}
