/*
 * Loads report reason types and submits reports, sharing results with the UI through two LiveData
 * streams: reportList for reason types and submitResult for submission outcomes. Submitting with
 * images takes two steps. uploadImagesAndSubmit uploads the files through a background work
 * request. It then builds a RequestReport from the returned URLs and passes it to submitReport.
 * Both steps retry once, after a five-second Rx timer, when the first attempt fails.
 */
package com.syralia.cca.module.people.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import com.syralia.cca.comp.base.util.UriUtil
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.agency.work.callback.WorkCallback
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.module.base.bean.ImagePreUploadUrl
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.people.bean.request.RequestReport
import com.syralia.cca.module.people.bean.response.ResponseReportType
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.commitReport
import com.syralia.cca.module.people.network.getReportReasonTypes
import com.syralia.cca.module.people.network.getReportReasonTypesPrimary
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReportViewModel : BaseListViewModel() {
    private var reportListData = MutableLiveData<RequestResult<List<ResponseReportType>>>()
    val reportList: LiveData<RequestResult<List<ResponseReportType>>> = reportListData

    private var submitResultData = MutableLiveData<RequestResult<String>>()
    val submitResult: LiveData<RequestResult<String>> = submitResultData

    fun queryReports(isCommerce: Boolean) {
        // isCommerce chooses the primary reason-type endpoint. Whatever requestApi returns,
        // success or failure, is posted to reportList.
        viewModelScope.launch {
            val reportTypes = requestApi({
                if (isCommerce) {
                    peopleApiService.getReportReasonTypesPrimary()
                } else {
                    peopleApiService.getReportReasonTypes()
                }
            })
            reportListData.postValue(reportTypes)
        }
    }

    @SuppressLint("CheckResult")
    fun submitReport(report: RequestReport, isFirst: Boolean = true) {
        // GlobalScope is not tied to the ViewModel, so the request and its retry keep running
        // after the ViewModel is cleared.
        GlobalScope.launch {
            val baseResult = requestApi({ peopleApiService.commitReport(report) }, false)
            // -1: request failed without a response; retry once after a delay
            if (baseResult.code == -1 && isFirst) {
                // The retry passes isFirst as false, so its outcome, even another -1, is posted to
                // submitResult. The empty error handler drops timer errors, and in that case
                // nothing is posted.
                Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        submitReport(report, false)
                    }, {
                    })
            } else {
                submitResultData.postValue(baseResult)
            }
        }
    }

    fun uploadImagesAndSubmit(reportId: Int, targetId: String, reason: String, extraTargetId: Int?, extraTargetType: Int?, uriList: List<String>, isFirst: Boolean = true) {
        // 第一步上传图片，且第二步提交
        val images: MutableList<String> = mutableListOf()
        uriList.forEach {
            // Entries equal to "add" are skipped, so ["a", "add", "b"] leaves two images.
            if ("add" != it) {
                images.add(it)
            }
        }
        val files: MutableList<String> = mutableListOf()
        images.forEach {
            // Each kept string is parsed as a Uri and resolved to a file, and that file's absolute
            // path is what gets uploaded.
            files.add(UriUtil.getFileFromUri(Uri.parse((it))).absolutePath)
        }

        AgencyWorkerRouter.runMineWork(object : WorkCallback {
            override fun onWorkOutput(output: Data) {
                val isSuccess = output.getBoolean("worker_out_is_success", false)
                if (isSuccess) {
                    val str = output.getString("worker_out_data")
                    //解析str
                    val imagePreUploadUrls = JsonUtil.parseList<ImagePreUploadUrl>(str, ImagePreUploadUrl::class.java)
                    val urls: MutableList<String> = mutableListOf()
                    // Each parsed ImagePreUploadUrl adds one URL to the report, in the order the
                    // work output lists them.
                    imagePreUploadUrls.forEach { urls.add(it.getUrl) }

                    val report = RequestReport(reportId, targetId, reason, extraTargetId, extraTargetType, urls)
                    //第二步上传提交
                    submitReport(report)
                } else {
                    // A failed upload is retried once after 5 seconds, with isFirst false. If that
                    // retry also fails, a failure is posted to submitResult.
                    if(isFirst){
                        Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                uploadImagesAndSubmit(reportId, targetId, reason, extraTargetId, extraTargetType, uriList, false)
                            }, {
                            })
                    } else {
                        submitResultData.postValue(RequestResult.failure())
                    }
                }
            }
        }, "/v1/attachments/user/file/${files.size}",
            "{\"type\":1,\"contentType\":\"image/jpeg\"}", false, *(files.toTypedArray()))
    }
}
