/*
 * Loads three kinds of user notices (system, interaction, event) from the server, stores each
 * fetched item in the local notice table, and publishes a merged list through one LiveData per
 * kind. Each query posts the current paging cursor, passes the response through mergeNoticeList,
 * and falls back to stored notices when the response code is non-zero. After a successful fetch it
 * reports the page size and cursor back to the server. The cursor, page size and hasMore flag are
 * single fields shared by all three kinds, so alternating between kinds mixes their paging state.
 */
package com.syralia.cca.module.message.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.comp.database.constants.NoticeType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.util.TimeHelper
import com.syralia.cca.module.base.util.UriTurnRouter
import com.syralia.cca.module.message.api.MessageApiHolder
import com.syralia.cca.module.message.api.fetchSystemNotices
import com.syralia.cca.module.message.api.fetchInteractiveNotices
import com.syralia.cca.module.message.api.fetchEventNotices
import com.syralia.cca.module.message.api.markNoticesConsumed
import com.syralia.cca.module.message.bean.request.NoticeReportRequest
import com.syralia.cca.module.message.bean.request.NoticeRequest
import com.syralia.cca.module.message.bean.response.CommonMessageNotice
import com.syralia.cca.module.message.bean.response.MessageForEvent
import com.syralia.cca.module.message.bean.response.MessageForInteraction
import com.syralia.cca.module.message.bean.response.MessageForNotice
import kotlinx.coroutines.launch

class NoticeViewModel : BaseListViewModel() {
    /**
     * Number of items in the last merged page (0 when no server data was merged); report sends it
     * to the server.
     */
    private var listSize: Int = 0
    /**
     * Server paging cursor: null means the next request is for the first page. mergeNoticeList
     * replaces it with each response's offset.
     */
    private var offset: String? = null

    private var noticeResultLive: MutableLiveData<RequestResult<MutableList<MessageForNotice>>> = MutableLiveData()
    val noticeResult: LiveData<RequestResult<MutableList<MessageForNotice>>> = noticeResultLive

    private var interactionResultLive: MutableLiveData<RequestResult<MutableList<MessageForInteraction>>> = MutableLiveData()
    val interactionResult: LiveData<RequestResult<MutableList<MessageForInteraction>>> = interactionResultLive

    private var eventResultLive: MutableLiveData<RequestResult<MutableList<MessageForEvent>>> = MutableLiveData()
    val eventResult: LiveData<RequestResult<MutableList<MessageForEvent>>> = eventResultLive

    /**
     * Set to false when a first page is merged, then set to true whenever the server returns a
     * null or empty offset.
     */
    var hasMore: Boolean = false

    /**
     * Stores the fetched notices locally and merges them with the stored ones:
     * newer ones on the first page, older ones once the server has no further offset.
     */
    private fun <T> mergeNoticeList(
        notice: CommonMessageNotice<T>?,
        type: Int,
        toEntity: (T) -> NoticeEntity,
        getTimestamp: (T) -> Long,
        fromEntity: (NoticeEntity) -> T
    ): MutableList<T> {
        // Every fetched item is written to the local table before merging, so the later
        // stored-notice queries for this type also return them.
        notice?.list?.forEach { AppDatabase.getNoticeDao().save(toEntity(it)) }

        val list = ArrayList<T>()

        // First page only: stored notices newer than the first fetched item come before the
        // fetched list. With no fetched items the server time is the bound.
        if (offset == null) {
            hasMore = false

            val timestamp = notice?.list?.takeIf { it.isNotEmpty() }?.first()
                ?.let { getTimestamp(it) }
                ?: TimeHelper.getInstance().serverTime

            AppDatabase.getNoticeDao().queryNewer(type, timestamp)
                ?.map { fromEntity(it) }
                ?.let { list.addAll(it) }
        }

        // A null notice, as in the local fallback, sets listSize to 0 and the offset to null.
        listSize = notice?.list?.size ?: 0
        notice?.list?.let { list.addAll(it) }
        offset = notice?.offset


        // A null or empty cursor adds stored notices older than the last fetched item. For
        // example, a local fallback on the first page queries both newer and older than the server
        // time.
        if (offset.isNullOrEmpty()) {
            hasMore = true

            val timestamp = notice?.list?.takeIf { it.isNotEmpty() }?.last()
                ?.let { getTimestamp(it) }
                ?: TimeHelper.getInstance().serverTime

            AppDatabase.getNoticeDao().queryOlder(type, timestamp)
                ?.map { fromEntity(it) }
                ?.let { list.addAll(it) }
        }

        return list
    }

    /**
     * Sets the stored status of the notice to 1, then routes the url: one starting with "cca" is
     * dispatched as an in-app Uri, and anything else opens as a web page.
     */
    fun openNotice(id: Long?, type: Int, url: String?) {
        id?.let { AppDatabase.getNoticeDao().updateStatus(it, type, 1) }
        url?.let {
            if (it.startsWith("cca")) {
                UriTurnRouter.dispatchUri(Uri.parse(it))
            } else {
                RouteNavigator.openWebUrl(it)
            }
        }
    }

    fun queryMessageForNoticeList() {
        viewModelScope.launch {
            // Throws NumberFormatException if nowUserID is not numeric. The request carries the
            // offset as it stands before this page is merged.
            val request = AppConfigManager.getInstance().nowUserID.toLong()
                .let { NoticeRequest(userId = it, offset = offset) }

            // The merge lambda receives the response body, so offset and listSize change only when
            // a response is merged.
            val result = requestApi(
                { MessageApiHolder.getCoroutineApiService().fetchSystemNotices(request) },
                { mergeNoticeList(it, NoticeType.SYSTEM, { an -> an.toEntity() }, MessageForNotice::timestamp, ::MessageForNotice) })

            // On a non-zero code, stored notices are merged instead. This resets offset to null,
            // and a non-empty local list is posted as a success.
            if (result.code != 0) {
                val local =
                    mergeNoticeList(null, NoticeType.SYSTEM, { an -> an.toEntity() }, MessageForNotice::timestamp, ::MessageForNotice)
                // When nothing is stored, the original failed result is posted unchanged.
                if (local.isNotEmpty()) {
                    noticeResultLive.postValue(RequestResult.success(local))
                    return@launch
                }
            }

            // report runs after the merge, so it sends the new listSize and offset.
            if (result.isSuccess()) {
                report("SYSTEM_NOTICE")
            }
            noticeResultLive.postValue(result)
        }
    }

    /**
     * 通讯消息通知
     */
    fun queryMessageForInteractionList() {
        // Same flow as the system query, using the interaction type and the INTERACTIVE_NOTICE
        // entrance.
        viewModelScope.launch {
            val request = AppConfigManager.getInstance().nowUserID.toLong()
                .let { NoticeRequest(userId = it, offset = offset) }

            val result = requestApi(
                { MessageApiHolder.getCoroutineApiService().fetchInteractiveNotices(request) },
                { mergeNoticeList(it, NoticeType.INTERACTION, { an -> an.toEntity() }, MessageForInteraction::timestamp, ::MessageForInteraction) })

            if (result.code != 0) {
                val local =
                    mergeNoticeList(null, NoticeType.INTERACTION, { an -> an.toEntity() }, MessageForInteraction::timestamp, ::MessageForInteraction)
                if (local.isNotEmpty()) {
                    interactionResultLive.postValue(RequestResult.success(local))
                    return@launch
                }
            }

            if (result.isSuccess()) {
                report("INTERACTIVE_NOTICE")
            }
            interactionResultLive.postValue(result)
        }
    }

    /**
     *  事件通知
     */
    fun queryMessageForEventList() {
        // Same flow as the system query, using the event type and the EVENT_NOTICE entrance.
        viewModelScope.launch {
            val request = AppConfigManager.getInstance().nowUserID.toLong()
                .let { NoticeRequest(userId = it, offset = offset) }

            val result = requestApi(
                { MessageApiHolder.getCoroutineApiService().fetchEventNotices(request) },
                { mergeNoticeList(it, NoticeType.EVENT, { an -> an.toEntity() }, MessageForEvent::timestamp, ::MessageForEvent) })

            if (result.code != 0) {
                val local =
                    mergeNoticeList(null, NoticeType.EVENT, { an -> an.toEntity() }, MessageForEvent::timestamp, ::MessageForEvent)
                if (local.isNotEmpty()) {
                    eventResultLive.postValue(RequestResult.success(local))
                    return@launch
                }
            }

            if (result.isSuccess()) {
                report("EVENT_NOTICE")
            }
            eventResultLive.postValue(result)
        }
    }

    /**
     * Sends listSize, offset and the entrance label to the server. The response is not read, and
     * this function does not post any LiveData.
     */
    internal suspend fun report(entrance: String) {
        val request = NoticeReportRequest(listSize, offset, entrance)

        requestApi(
            { MessageApiHolder.getCoroutineApiService().markNoticesConsumed(request) },
            false
        )
    }

    /**
     * Clears the stored notices of one type, calling the DAO directly on the caller's thread
     * instead of in viewModelScope.
     */
    fun deleteNotices(type: Int) {
        AppDatabase.getNoticeDao().deleteByType(type)
    }
}
