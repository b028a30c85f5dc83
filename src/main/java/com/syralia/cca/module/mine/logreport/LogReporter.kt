/*
 * Runs a four-step background chain that collects, pre-authorizes, uploads and reports log files,
 * and shows a failure toast if any step fails. enqueueReportWork builds all four requests with the
 * same constraints and tag, chains them with WorkManager, and then calls observeWork for each
 * request id. observeWork hands every state update to WorkStateObserver. If a step fails while the
 * loading dialog is up, the observer dismisses the dialog and shows the upload-failed toast.
 */
package com.syralia.cca.module.mine.logreport

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.work.LogFileCollectWorker
import com.syralia.cca.module.mine.work.LogFilePreAuthorizeWorker
import com.syralia.cca.module.mine.work.LogFileUploadWorker
import com.syralia.cca.module.mine.work.LogInfoReportWorker
import java.util.UUID

object LogReporter {


    const val TAG = "REPORT_LOG"


    /**
     * This handler is shared by every observed step and reacts only to FAILED. The first failure
     * hides the dialog, so a later FAILED update from the same chain finds it hidden and shows no
     * second toast.
     */
    internal object WorkStateObserver : Observer<WorkInfo> {

        override fun onChanged(t: WorkInfo) {
            t.let {
                if (it.state == WorkInfo.State.FAILED) {
                    LoadingDialog.isLoadingVisible().let { isShowing ->
                        if (isShowing) {
                            LoadingDialog.dismissLoading()
                            ToastUtils.show(R.string.upload_failed)
                        }
                    }
                }
            }
        }

    }


    @JvmStatic
    fun enqueueReportWork(context: Context) {
        // These constraints apply to all four requests, so the chain waits until both storage and
        // battery are not low.
        val constraints = Constraints.Builder()
            .setRequiresStorageNotLow(true)
            .setRequiresBatteryNotLow(true)
            .build()

        val logFileCollectWork = OneTimeWorkRequest.Builder(LogFileCollectWorker::class.java)
            .addTag(TAG)
            .setConstraints(constraints)
            .build()

        val logFilePreauthorizeWork =
            OneTimeWorkRequest.Builder(LogFilePreAuthorizeWorker::class.java)
                .addTag(TAG)
                .setConstraints(constraints)
                .build()

        val logFileUploadWork = OneTimeWorkRequest.Builder(LogFileUploadWorker::class.java)
            .addTag(TAG)
            .setConstraints(constraints)
            .build()

        val logReportWork = OneTimeWorkRequest.Builder(LogInfoReportWorker::class.java)
            .addTag(TAG)
            .setConstraints(constraints)
            .build()

        // Each request starts only after its predecessor succeeds. The shared TAG lets the whole
        // chain be queried or cancelled as one group.
        WorkManager.getInstance(context)
            .beginWith(logFileCollectWork)
            .then(logFilePreauthorizeWork)
            .then(logFileUploadWork)
            .then(logReportWork)
            .enqueue()
        // Request ids exist as soon as the requests are built, so each step can be watched on its
        // own after enqueueing.
        observeWork(context, logFileCollectWork.id)
        observeWork(context, logFilePreauthorizeWork.id)
        observeWork(context, logFileUploadWork.id)
        observeWork(context, logReportWork.id)
    }

    @JvmStatic
    fun observeWork(context: Context, id: UUID) {
        val liveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
        // observeForever has no lifecycle owner, so the observer removes itself once the step
        // reaches a finished state (SUCCEEDED, FAILED or CANCELLED). Without that it would stay
        // registered indefinitely.
        liveData.observeForever(object : Observer<WorkInfo> {
            override fun onChanged(t: WorkInfo) {
                WorkStateObserver.onChanged(t)
                if (t.state.isFinished) {
                    liveData.removeObserver(this)
                }
            }
        })
    }


}
