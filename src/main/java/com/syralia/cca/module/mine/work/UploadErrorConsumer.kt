package com.syralia.cca.module.mine.work

import com.syralia.cca.lib.base.logging.Logger
import io.reactivex.functions.Consumer

/**
 * A thrown error schedules the same report again after 5 seconds, at most UseSkinWorker.MAX_RETRIES
 * times for the worker.
 */
internal class UploadErrorConsumer(internal val worker: UseSkinWorker,
                                   internal val skinId: Long) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            Logger.log("skin_problem------上报失败并重试2")
            worker.retryLater(UploadErrorRetryRunnable(this))
        }

}
