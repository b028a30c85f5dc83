/*
 * Creates the MediaEditorApi once, through ServiceFactory, on first use by getApi or any report
 * method, and shares it. The report methods return the Retrofit Observable unsubscribed, so each
 * caller triggers its request by subscribing.
 */
package com.syralia.cca.network.mediaeditor

import com.syralia.cca.lib.network.service.ServiceFactory
import com.syralia.cca.module.base.bean.QueryCode
import io.reactivex.Observable

/** The media editor's API service and its usage reports (MediaStatisticsWork). */
object MediaEditorRepository {

    private val service: MediaEditorApi by lazy { ServiceFactory.createService(MediaEditorApi::class.java) }

    @JvmStatic
    fun getApi(): MediaEditorApi = service

    fun reportPropUsage(id: String?): Observable<QueryCode> = service.reportPropUsage(id)

    fun reportPropInteraction(id: String?): Observable<QueryCode> = service.reportPropInteraction(id)

    fun reportFrameUsage(id: String?): Observable<QueryCode> = service.reportFrameUsage(id)
}
