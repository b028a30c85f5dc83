/*
 * Downloads the user's commerce list and replaces the local commerce table with it whenever the
 * request returns code 0.
 */
package com.syralia.cca.module.people.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.response.ResponseCommerce
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.queryMyCommerceList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncCommerceWorker(
        private val appContext: Context,
        params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Existing rows are deleted before the save, so a null list leaves the table empty; listeners
     * are notified only after the write.
     */
    private fun saveCommerces(commerces: List<ResponseCommerce>?){
        AppDatabase.commerceRepository().deleteAll()
        AppDatabase.commerceRepository().saveCommerces(commerces?.map { it.toEntity() })
        AppDatabase.commerceRepository().notifyCommerceChanged(appContext)
    }

    /**
     * Success is returned whether or not the request gave code 0, so WorkManager does not retry a
     * failed sync.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO){
        check()
        return@withContext Result.success()
    }

    private suspend fun check(){
        // The second lambda takes the list out of the response body; code 0 is the only case that
        // changes the database.
        val response = requestApi({ peopleApiService.queryMyCommerceList() }, { it?.list }, false)
        if (response.code == 0) {
            saveCommerces(response.data)
        }
    }
}
