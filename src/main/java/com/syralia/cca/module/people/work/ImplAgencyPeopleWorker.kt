/*
 * Maps the agency worker interface onto this module's WorkManager workers, so each call becomes
 * one enqueue through the BaseImplWorker helpers. Three calls enqueue a sync worker with no input.
 * Two calls pack string arrays into Data under keys the target workers read, such as roomIds for
 * the avatar generator. The user info calls enqueue unique work named by the tag with REPLACE.
 */
package com.syralia.cca.module.people.work

import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.lib.agency.work.BaseImplWorker
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback

@Route(path = "/People/agency_worker")
class ImplAgencyPeopleWorker : BaseImplWorker() {

    override fun startPeopleWork() {
        enqueueWork(SyncRoomWorker::class.java)
    }

    override fun stopPeopleWork() {
        enqueueWork(SyncCommerceWorker::class.java)
    }

    override fun clearPeopleWork() {
        enqueueWork(SyncFriendWorker::class.java)
    }

    override fun cancelWorkByNames(names: Array<String>?) {
        // A null or empty array enqueues nothing, so the avatar worker never runs without ids.
        if (names.isNullOrEmpty()) return
        val inputData = workDataOf("roomIds" to names)
        enqueueWorkWithPolicy(GroupAvatarGeneratorWorker::class.java, inputData, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    override fun updateWorkLists(userIds: MutableList<String>?, roomIds: MutableList<String>?) {
        // Null lists become empty arrays, so both the roomIds and userIds keys are always present
        // in the input.
        val blockedUsers = userIds?.toTypedArray() ?: arrayOf()
        val dndRoomIds = roomIds?.toTypedArray() ?: arrayOf()
        val data = Data.Builder()
            .putStringArray("roomIds", dndRoomIds)
            .putStringArray("userIds", blockedUsers)
            .build()
        // In WorkManager, APPEND_OR_REPLACE queues new work behind pending work of the same name,
        // and starts a new chain if the earlier work failed or was cancelled.
        enqueueWorkWithPolicy(SyncUserOrGroupDndWorker::class.java, data, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    override fun observeWork(callback: WorkInfoCallback?, tag: String?, vararg condition: String) {
        val inputData = Data.Builder().putStringArray("condition", condition).putString("userId", tag).build()
        enqueueUniqueWork(SyncUserInfoWorker::class.java, tag, inputData, ExistingWorkPolicy.REPLACE, callback)
    }

    override fun getWorkLiveData(tag: String?, vararg condition: String): LiveData<WorkInfo> {
        val inputData = Data.Builder().putStringArray("condition", condition).putString("userId", tag).build()
        // The LiveData follows the request whose id enqueueUniqueWork returns; no callback is
        // passed here, so callers watch this LiveData instead.
        return WorkManager.getInstance().getWorkInfoByIdLiveData(enqueueUniqueWork(SyncUserInfoWorker::class.java, tag, inputData, ExistingWorkPolicy.REPLACE, null))
    }

}
