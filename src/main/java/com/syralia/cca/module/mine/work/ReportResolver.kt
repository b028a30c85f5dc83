/*
 * Bridges the Rx report call into the future that LogInfoReportWorker returns. attachCompleter
 * sends a ReportLogRequest built from the device snapshot and the URL. It hands one completer to
 * both the success and the error consumer, so whichever fires settles the future.
 */
package com.syralia.cca.module.mine.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker.Result
import com.syralia.cca.module.mine.api.MineApiHolder
import com.syralia.cca.module.mine.bean.DeviceEnv
import com.syralia.cca.module.mine.bean.request.ReportLogRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ReportResolver(private val deviceEnv: DeviceEnv,
                              private val url: String) : CallbackToFutureAdapter.Resolver<Result> {

    /**
     * The request runs on the io scheduler, and results are delivered on the main thread, where
     * the success consumer touches the dialog and the toast.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Result>): Disposable {
        return MineApiHolder.getMineApi().reportError(ReportLogRequest(deviceEnv, url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportSuccessConsumer(completer), ReportErrorConsumer(completer))
    }
}
