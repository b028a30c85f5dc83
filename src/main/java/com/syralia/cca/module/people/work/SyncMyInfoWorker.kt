/*
 * Runs as a background job that fetches the current user's profile from the server and merges it
 * into the local user row. doWork moves to the IO dispatcher and calls fetchMyInfo. When the
 * server returns code 0 with data, fetchMyInfo loads the row for the configured current user id,
 * overwrites it from the response, saves it and sends event 51. It then calls
 * promptCompleteProfile, which may open the profile screen.
 */
package com.syralia.cca.module.people.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.getCurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 我的个人信息同步 */
class SyncMyInfoWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    private fun promptCompleteProfile(user: User) {
        // Any one gap triggers the prompt. For example, gender 0 with a name and an avatar set
        // still prompts.
        if (user.gender <= 0 || StringUtils.isEmpty(user.name) || StringUtils.isEmpty(user.avatar)) {
            val topActivity = BaseApplication.getTopActivity()
            // The screen is matched by simple class name only, so the check depends on those exact
            // class names.
            val activityName: String = topActivity.javaClass.simpleName
            // 当前页面不是 LoginProfileActivity 或 MyDetailActivity 时才跳转
            if("LoginProfileActivity" != activityName && "MyDetailActivity" != activityName){
                RouteNavigator.openProfileWithFlag(
                    user.nickName,
                    user.avatar,
                    user.gender,
                    false
                )
            }
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            fetchMyInfo()
            Result.success()
        }
    }

    private suspend fun fetchMyInfo() {
        val result = requestApi(
            { peopleApiService.getCurrentUser() },
            false
        )

        // Any other code leaves the local row unchanged.
        if (result.code == 0) {
            val responseUser: ResponseUser? = result.data
            val user =
                AppDatabase.userRepo().getUser(AppConfigManager.getInstance().currentUserId)
            // Null data skips the update, the event and the prompt.
            responseUser?.let {
                it.parseUser(user)
                AppDatabase.userRepo().updateUser(user)
                EventCenter.send(51)
                // The prompt runs after the update, so it checks the merged values.
                promptCompleteProfile(user)
            }
        }
    }
}
