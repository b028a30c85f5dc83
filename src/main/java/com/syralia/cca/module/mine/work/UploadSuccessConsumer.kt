package com.syralia.cca.module.mine.work

import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.QueryResult
import io.reactivex.functions.Consumer

/**
 * A reply without isSuccessNoHint schedules the same skin id to be reported again after 5 seconds,
 * at most UseSkinWorker.MAX_RETRIES times for the worker.
 */
internal class UploadSuccessConsumer(internal val worker: UseSkinWorker,
                                     internal val skinId: Long) : Consumer<QueryResult<String>> {
        override fun accept(result: QueryResult<String>) {
            if (result.isSuccessNoHint) {
                Logger.log("skin_problem------上报成功")
            } else {
                Logger.log("skin_problem------上报失败并重试1")
                worker.retryLater(UploadRetryRunnable(this))
            }
        }

}
