/*
 * Posted through retryLater after a thrown error, it re-runs reportSkin with the consumer's worker
 * and skin id.
 */
package com.syralia.cca.module.mine.work

internal class UploadErrorRetryRunnable(private val consumer: UploadErrorConsumer) : Runnable {
        override fun run() {
            UseSkinWorker.retryReportSkin(consumer.worker, consumer.skinId)
        }
}
