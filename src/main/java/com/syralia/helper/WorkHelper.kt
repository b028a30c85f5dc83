/*
 * Enqueues one-time WorkManager jobs and can report their result to a lifecycle owner. Input
 * arrives as a Bundle and is copied into WorkManager Data. When a live owner is given, a
 * WorkObserver watches the request's WorkInfo. Once the work finishes, it converts the output Data
 * back into a Bundle for onSuccess or calls onFailure. Only Int, Float, Double, String and Boolean
 * values cross in either direction. cancelWork cancels by the request id that enqueueWork returns.
 */
package com.syralia.helper

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.syralia.utils.AppContextHolder
import com.syralia.utils.LogUtil
import java.util.UUID
import kotlin.jvm.internal.Ref

object WorkHelper {
    
    /**
     *  Bundle 转为 Data，用作任务的输入数据
     */
    private fun Bundle.toData() = Data.Builder().apply {
        // Each unsupported value, such as a Long or a nested Bundle, is dropped with a warning
        // rather than failing the request.
        keySet().forEach { key ->
            when (val value = get(key)) {
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                else -> LogUtil.instance.warn("Bundle.toData暂不支持该数据类型")
            }
        }
    }.build()

    private fun Data.toBundle() = Bundle().apply {
        // Output values of other types, such as Long or arrays, are left out of the Bundle with
        // only a log line.
        keyValueMap.forEach { (key, value) ->
            when (value) {
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                else -> Log.w("Bundle.toData", "暂不支持该数据类型")
            }
        }
    }

    private class WorkObserver(val ref: Ref.ObjectRef<OneTimeWorkRequest?>, val owner: LifecycleOwner, private val onSuccess: ((Bundle) -> Unit)?, private val onFailure: (() -> Unit)?) : Observer<WorkInfo> {
        override fun onChanged(info: WorkInfo) {
            // Enqueued, running and blocked states are ignored. Any finished state other than
            // SUCCEEDED, i.e. FAILED or CANCELLED, goes to onFailure.
            if (info?.state?.isFinished != true) return
            if (info.state == WorkInfo.State.SUCCEEDED) {
                onSuccess?.invoke(info.outputData.toBundle())
            } else {
                onFailure?.invoke()
            }
        }

    }

    fun enqueueWork(workerClass: Class<out ListenableWorker?>, bundle: Bundle? = null, owner: LifecycleOwner? = null, onFailure: (() -> Unit)? = null, onSuccess: ((Bundle) -> Unit)? = null): WorkRequest? {
        // Holds the request so it can still be returned if a later step throws.
        val ref = Ref.ObjectRef<OneTimeWorkRequest?>()
        try {
            ref.element = null
            val builder = OneTimeWorkRequest.Builder(workerClass)
            val data = bundle?.toData() ?: Data.Builder().build()
            ref.element = builder.setInputData(data).build()
            owner?.apply {
                // return@apply only leaves this block: a destroyed owner gets no observer, but the
                // work is still enqueued below.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@apply
                // Observation is tied to the owner's lifecycle, so no callback arrives once the
                // owner is destroyed, even if the work finishes later.
                WorkManager.getInstance(AppContextHolder.getAppContext()).getWorkInfoByIdLiveData(ref.element!!.id).observe(this, WorkObserver(ref, this, onSuccess, onFailure))
            }
            WorkManager.getInstance(AppContextHolder.getAppContext()).enqueue(ref.element!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ref.element
    }

    fun cancelWork(uuid: UUID?) {
        // A null id is ignored.
        uuid?.let { u -> WorkManager.getInstance(AppContextHolder.getAppContext()).cancelWorkById(u) }
    }
}
