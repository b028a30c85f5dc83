/*
 * Runs as a background job that downloads the friend list and rebuilds the local contact table
 * from it. doWork moves to the IO dispatcher and calls fetchFriendList, which sends the stored
 * contact version to the server, or "0" when none is stored. A non-null response goes to
 * syncFriends. syncFriends saves the new version, clears the contacts and inserts one contact per
 * friend, then clears the cache, notifies the sync helper and posts event 3024.
 */
package com.syralia.cca.module.people.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Contact
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.response.PeopleSyncList
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.syncUserRelations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 好友列表本地数据同步 */
class SyncFriendWorker(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    private fun syncFriends(list: PeopleSyncList) {
        val account = AppDatabase.readSession().account
        // The new version is saved before any contact is written, so the next sync sends this
        // version.
        account.contactVersion = list.version
        AppDatabase.readSession().updateAccount(account)

        // A null or empty list still clears every contact and fires the same notifications as a
        // full sync.
        if (list.friends.isNullOrEmpty()) {
            AppDatabase.contactRepo().clear()
            AppDatabase.contactRepo().clearCache(appContext)
            AppDatabase.syncHelper().notifyChanged(appContext)
            EventCenter.post(3024)
            return
        }

        // This is a full replacement, so a friend missing from the list is removed locally.
        AppDatabase.contactRepo().clear()
        list.friends?.forEach {
            // Only unknown users get a new row, so local data for existing users is not
            // overwritten.
            if (AppDatabase.userRepo().getUser(it.userId.toString()) == null) {
                val user = User()
                it.parseUser(user)
                AppDatabase.userRepo().insertOrReplaceUser(user)
                AppDatabase.syncHelper().saveUser(appContext, user.userId, user.name, user.avatar)
            }

            val contact = Contact()
            contact.userId = it.userId.toString()
            AppDatabase.contactRepo().insert(contact);
        }
        AppDatabase.contactRepo().clearCache(appContext)
        AppDatabase.syncHelper().notifyChanged(appContext)
        EventCenter.post(3024)
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            fetchFriendList()
            // Success is returned once fetchFriendList finishes, whatever the server answered.
            Result.success()
        }
    }

    private suspend fun fetchFriendList() {
        val account = AppDatabase.readSession().account
        val version = account?.contactVersion ?: "0"
        Logger.info("同步好友列表数据, 版本：$version")
        requestApi(
            { peopleApiService.syncUserRelations(version) },
            { list -> list?.let { syncFriends(it) } },
            false
        )
    }
}
