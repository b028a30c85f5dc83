/*
 * Loads emoji categories and their resources, either from the local effect table or from the
 * remote message API, and publishes them through two LiveData streams. Local categories are
 * rebuilt by parsing each stored row's extra JSON and grouping the rows under a Category built
 * from its catalog fields. Remote category paging keeps a cursor in offset, which each query sends
 * and then replaces. startDownload shows a dialog, ties closing it to cancellation and hands the
 * category to a worker whose callback dismisses the dialog and, on success, sends an event and
 * runs the optional completion function.
 */
package com.syralia.cca.module.message.mvp.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.beanextra.EmojiExt
import com.syralia.cca.lib.agency.work.callback.BooleanCallback
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.LocaleManager
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.message.api.MessageApiHolder
import com.syralia.cca.module.message.api.fetchGifCategories
import com.syralia.cca.module.message.api.fetchGifCategoryDetail
import com.syralia.cca.module.message.bean.request.FetchEmojiPackage
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.mvp.ui.dialog.EmojiDownloadDialog
import com.syralia.cca.module.message.service.ImplAgencyMessageWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmojiViewModel : BaseListViewModel() {

    private var mutableCategories = MutableLiveData<RequestResult<List<EmojiPackage.Category>>>()
    val categoriesLiveData: LiveData<RequestResult<List<EmojiPackage.Category>>> = mutableCategories

    private var mutableResources = MutableLiveData<RequestResult<List<EmojiPackage.Resource>>>()
    val resourcesLiveData: LiveData<RequestResult<List<EmojiPackage.Resource>>> = mutableResources

    /**
     * Paging cursor for query: null until the first response arrives, then overwritten by each
     * response's offset, and reset to null when the response is null.
     */
    private var offset: String? = null

    /**
     * Runs the DAO delete on the calling thread, then posts the event so listeners can refresh.
     */
    fun removeEmoji(categoryId: Long) {
        AppDatabase.effectDao().deleteById(categoryId)
        EventCenter.post(2110, 4)
    }

    fun getLocalAllCategories() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val list = AppDatabase.effectDao().findByLanguage(LocaleManager.getSavedLanguage())

                val categoryMap = mutableMapOf<EmojiPackage.Category, MutableList<EmojiPackage.Resource>>()

                // The extra bytes are decoded as UTF-8 text before JSON parsing, since Kotlin's
                // String(ByteArray) defaults to that charset.
                for (emoji in list) {
                    val emojiExt = JsonUtil.fromJson(String(emoji.extra), EmojiExt::class.java)
                    val category = EmojiPackage.Category(
                        icon = emojiExt.catalogIcon,
                        id = emojiExt.catalogId,
                        name = emojiExt.catalogName
                    )
                    // Rows share a group only when their built Category objects compare equal as
                    // map keys. The map keeps insertion order, so groups follow the first
                    // appearance of each category in the DAO result.
                    val resources = categoryMap.getOrPut(category) { mutableListOf() }
                    resources.add(
                        EmojiPackage.Resource(
                            url = emoji.url,
                            md5 = emoji.md5,
                            sequence = emoji.sort
                        )
                    )
                }

                // Attaches each group's list to its key and sets total to the list size. For
                // example, two rows of one category and one of another give two categories with
                // totals 2 and 1.
                val resultList = categoryMap.keys.map {
                    it.resources = categoryMap[it]
                    it.resources?.let { resources -> it.total = resources.size }
                    it
                }

                // postValue is needed here because this runs on the IO dispatcher, not the main
                // thread.
                mutableCategories.postValue(RequestResult.success(resultList))
            }
        }
    }

    fun query() {
        viewModelScope.launch {
            val result = requestApi({
                val request = FetchEmojiPackage(offset = this@EmojiViewModel.offset)
                MessageApiHolder.getCoroutineApiService().fetchGifCategories(request)
            }, {
                // The cursor is updated inside the mapping step, so it only changes once a
                // response has been mapped; a null response maps to an empty list.
                offset = it?.offset
                it?.categories ?: emptyList()
            })

            mutableCategories.postValue(result)
        }
    }

    fun queryDetail(categoryId: Long) {
        viewModelScope.launch {
            val result = requestApi({
                MessageApiHolder.getCoroutineApiService().fetchGifCategoryDetail(categoryId)
            })

            mutableResources.postValue(result)
        }
    }

    fun queryLocal(categoryId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val list = AppDatabase.effectDao().findByCategoryId(categoryId).map {
                    EmojiPackage.Resource(
                        url = it.url,
                        md5 = it.md5,
                        sequence = it.sort,
                        id = it.emojiId
                    )
                }
                // An empty local result posts nothing, so observers keep whatever resources were
                // posted before.
                if (list.isNotEmpty()) {
                    mutableResources.postValue(RequestResult.success(list))
                }
            }
        }
    }

    fun startDownload(category: EmojiPackage.Category, downloadDialog: EmojiDownloadDialog, function: (() -> Unit)? = null) {
        downloadDialog.show()
        // Closing the dialog calls cancelDownload.
        downloadDialog.setOnCloseListener { cancelDownload() }
        ImplAgencyMessageWorker().downloadEmojiPackage(category, EmojiDownloadCallback(downloadDialog, function))
    }

    fun cancelDownload() {
        ImplAgencyMessageWorker().cancelEmojiPackageDownload()
    }

    /**
     * Dismisses the dialog for any result; only a true result sends event 2110 and runs the
     * optional function.
     */
    private class EmojiDownloadCallback(val downloadDialog: EmojiDownloadDialog, val function: (() -> Unit)? = null) : BooleanCallback {
        override fun onResult(result: Boolean) {
            downloadDialog.dismiss()

            if (result) {
                EventCenter.send(2110)
                function?.invoke()
            }
        }
    }
}
