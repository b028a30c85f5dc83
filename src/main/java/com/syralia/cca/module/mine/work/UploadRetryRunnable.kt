/*
 * Posted through retryLater after an unsuccessful reply, it re-runs reportSkin with the consumer's
 * worker and skin id.
 */
package com.syralia.cca.module.mine.work

internal class UploadRetryRunnable(private val consumer: UploadSuccessConsumer) : Runnable {
        override fun run() {
            UseSkinWorker.retryReportSkin(consumer.worker, consumer.skinId)
        }
}
