/*
 * Loads a filtered, paged list of platform businesses and the tags used to filter it. A single
 * selected tag id, set through selectTag, feeds the request body of loadOpportunities and also the
 * index and empty-state text the UI reads, so selectTag should run before a refreshing load. Tags
 * stay cached in the tags LiveData once they are non-empty. reset clears both the selection and
 * that cache, so the next loadTags call requests the tags again.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.bean.vo.TagVO
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.api.CcaApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BusinessOpportunitiesViewModel : BusinessViewModel() {

    val tags = MutableLiveData<List<TagVO>>()

    /**
     * Held as a list, but selectTag keeps at most one id in it.
     */
    private val selectedTagIds = mutableListOf<Long>()

    val emptyHint: String
        get() {
            // With no selection the generic no-data text is shown; with any selected tag the
            // filter-specific empty text is shown.
            val strRes = if (selectedTagIds.isEmpty()) R.string.base_no_data else R.string.business_filter_empty
            return ResourceUtil.getString(strRes)
        }

    /**
     * Returns 0 when nothing is selected, when tags is null, or when the id is not found. For
     * example, selected id 7 with tag ids [3, 7] gives 1.
     */
    fun findSelectedTagIndex(): Int {
        if (selectedTagIds.isEmpty()) {
            return 0
        }
        val selectedTagId = selectedTagIds[0]
        tags.value?.forEachIndexed { index, tag ->
            if (null != tag.id && selectedTagId == tag.id) {
                // A non-local return out of the inline forEachIndexed, so the first match wins.
                return index
            }
        }
        return 0
    }

    @SuppressLint("CheckResult")
    fun loadOpportunities(professionId: Int? = null, isRefresh: Boolean = true, showLoading: Boolean = true) {
        if (showLoading) {
            setViewLoading(false)
        }
        val body = JsonObject()
        if (null != professionId) {
            body.addProperty("professionId", professionId)
        }
        val tagJs = JsonArray()
        // With no selection the tags key is left out entirely rather than sent as an empty array.
        if (selectedTagIds.isNotEmpty()) {
            selectedTagIds.forEach {
                tagJs.add(it)
            }
            body.add("tags", tagJs)
        }
        body.addProperty("limit", 20)
        // Same paging rule as the comment list: a refresh restarts from the first page, a
        // load-more continues from the stored offset.
        if (isRefresh) {
            offset = null
        }
        if (null != offset) {
            body.addProperty("offset", offset)
        }
        CcaApiHolder.getApi().listPlatformBusinesses(RequestBodyFactory.jsonBody(body.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onListLoaded(it, isRefresh) },
                { onLoadError(isRefresh) }
            )
    }

    @SuppressLint("CheckResult")
    fun loadTags(showLoading: Boolean = true, callback: (() -> Unit)? = null) {
        // A non-empty cached list short-circuits the method: callback runs at once and no request
        // is made.
        tags.value?.run {
            if (this.isNotEmpty()) {
                callback?.invoke()
                return
            }
        }
        val visitor = VisitorModeManager.isVisitor()
        // Visitors return here without running callback and without changing tags.
        if (visitor) {
            return
        }
        if (showLoading) {
            setViewLoading(false)
        }
        CcaApiHolder.getApi().getTags(Int.MAX_VALUE, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A failed response stores an empty list, just like a thrown error does.
                    // callback and resetView run either way, and the next call requests the tags
                    // again.
                    tags.value = if (it.isSuccess) it.data.list else mutableListOf()
                    callback?.invoke()
                    resetView()
                },
                {
                    tags.value = mutableListOf()
                    callback?.invoke()
                    resetView()
                    ToastUtils.show(R.string.base_network_error)
                }
            )
    }

    /**
     * 选中标签。同一时刻标签只能选择一个
     */
    fun selectTag(tagId: Long?) {
        // Clearing first enforces the single-selection rule; passing null only clears the
        // selection.
        selectedTagIds.clear()
        tagId?.let {
            selectedTagIds.add(it)
        }
    }

    fun reset() {
        selectTag(null)
        tags.value = mutableListOf()
    }

}
