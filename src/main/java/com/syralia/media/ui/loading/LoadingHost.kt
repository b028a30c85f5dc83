package com.syralia.media.ui.loading

/**
 * A screen that shows a progress overlay while the media SDK loads or encodes. showLoading and
 * hideLoading drive showProgress and hideProgress; a delivered [com.syralia.media.ui.Result] ends
 * the loading.
 */
interface LoadingHost {
    fun showProgress(cancelable: Boolean) {}

    fun hideProgress() {}

    fun showLoading(show: Boolean) = showProgress(show)

    fun hideLoading() = hideProgress()

    fun onResultDelivered() = hideLoading()
}
