/*
 * Gathers a snapshot of the device's network, app and locale state and posts it, with the getUrl
 * of a JSON-encoded PreUploadUrl, to an error-report endpoint. Every value is read synchronously
 * in startWork. ReportResolver then starts the request, and ReportSuccessConsumer or
 * ReportErrorConsumer completes the returned future.
 */
package com.syralia.cca.module.mine.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.syralia.cca.comp.remote.manager.PushServiceManager
import com.syralia.cca.lib.base.logging.AppInfoUtils
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.base.logging.PreferenceUtil
import com.syralia.cca.lib.network.util.NetworkStatus
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.PreUploadUrl
import com.syralia.cca.module.base.manager.LocaleManager
import com.syralia.cca.module.base.util.NetworkUtils
import com.syralia.cca.module.mine.bean.DeviceEnv

class LogInfoReportWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {


    override fun startWork(): ListenableFuture<Result> {
        val savedAddress = PushServiceManager.getInstance().loadSavedAddress()
        val lineToSwitch = PreferenceUtil.getString(BaseApplication.getAppContext(), "LINE_TO_SWITCH")
        val v4Ip = NetworkUtils.getIpAddress(4)
        val v6Ip = NetworkUtils.getIpAddress(6)
        val networkStatus = NetworkStatus.isConnected(BaseApplication.getAppContext())
        val netOp = NetworkUtils.getNetworkOperator(BaseApplication.getAppContext())
        val appVer = AppInfoUtils.getVersionName(BaseApplication.getAppContext())
        val lang = LocaleManager.getSavedLanguage()
        val countryCode = PreferenceUtil.getString(BaseApplication.getAppContext(), "COUNTRY_CODE")
        // The arguments are positional. 0L and "11" are fixed values here and are not read from
        // the device.
        val deviceEnv = DeviceEnv(
                savedAddress, lineToSwitch,
                v4Ip, v6Ip,
                networkStatus, netOp, 0L, appVer,
                "11", lang, countryCode
        )
        // DATA has the same PreUploadUrl shape that LogFileUploadWorker reads and echoes. Here
        // getUrl is sent, not putUrl.
        val preUploadUrl = JsonUtil.fromJson(inputData.getString("DATA"), PreUploadUrl::class.java)
        // getFuture calls the resolver at once, so the request is already subscribed before
        // startWork returns.
        return CallbackToFutureAdapter.getFuture(ReportResolver(deviceEnv, preUploadUrl.getUrl))

    }
}
