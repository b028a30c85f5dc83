/*
 * Handles the report reply. A QueryResult with isSuccess completes the future with success, then
 * dismisses the loading dialog and shows the upload-successful toast. Any other reply completes it
 * with failure and skips the dialog and the toast.
 */
package com.syralia.cca.module.mine.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker.Result
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.mine.R
import io.reactivex.functions.Consumer

internal class ReportSuccessConsumer(private val completer: CallbackToFutureAdapter.Completer<Result>)
    : Consumer<QueryResult<String>> {

        /**
         * Runs on the main thread because ReportResolver observes there.
         */
        override fun accept(result: QueryResult<String>) {
            if (result.isSuccess) {
                completer.set(Result.success())
                LoadingDialog.dismissLoading()
                ToastUtils.show(R.string.upload_successful)
            } else {
                completer.set(Result.failure())
            }
        }
}
