/*
 * Loads announcement template categories and paged templates per category, publishing each outcome
 * as a DataResult in categoriesResult or templetsResult. Both requests run on the RxJava io
 * scheduler and deliver on the main thread. The paging offset returned with a template page is
 * exposed through nextOffset, so it can be passed into the next loadTemplets call.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.syralia.cca.lib.base.LibResIds
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.AnnounceTempletCategory
import com.syralia.cca.module.biz.bean.AnnouncementTemplet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateAnnouncementViewmodel:AbstractViewModel() {

    var categoriesResult: MutableLiveData<DataResult<List<AnnounceTempletCategory>>> = MutableLiveData()

    var templetsResult: MutableLiveData<DataResult<List<AnnouncementTemplet>>> = MutableLiveData()

    /**
     * Holds the last non-null offset the server returned. It is not cleared when a page comes back
     * without one, so observers get no new value for that page.
     */
    var nextOffset:MutableLiveData<String> = MutableLiveData();

    override fun getLayoutId(): Int? {
        return LibResIds.LAYOUT_ID;
    }
    /**
     * 加载模版分类
     *
     */
    fun loadCategories(showLoading: Boolean) {
        // When showLoading is false the loading call is skipped, but resetView still runs when the
        // request completes.
        if (showLoading) {
            setViewLoading(false);
        }

        CcaApiHolder.getApi().getAnnouncementCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    resetView();
                    if (it.isSuccessNoHint) {
                        // Success carries the category list with code 0, while a failed response
                        // forwards the server code.
                        categoriesResult.postValue(DataResult(ResultType.SUCCESS, it.data.categories, 0));
                    } else {
                        categoriesResult.postValue(DataResult(ResultType.FAILED, null, it.code));
                    }
                },
                {
                    resetView();
                    // The error case passes no code, leaving DataResult's default in place.
                    categoriesResult.postValue(DataResult(ResultType.THROWABLE, null));
                }
        );
    }

    /**
     * 根据分类获取公告模版
     *
     * @param categoryId
     * @param offset
     * @param showLoading
     * @param ccId
     */
    fun loadTemplets(categoryId: Long, offset: String?, showLoading: Boolean, ccId: Long) {
        if (showLoading) {
            setViewLoading(false);
        }
        // The request body is a JSON object holding the category, a fixed page size of 20, the
        // paging offset and ccId.
        val json = JsonObject();
        json.addProperty("categoryId", categoryId);
        json.addProperty("limit", 20);
        json.addProperty("offset", offset);
        json.addProperty("ccId", ccId);
        CcaApiHolder.getApi().listAnnouncementTemplets(RequestBodyFactory.jsonBody(json.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    resetView();
                    if (it.isSuccessNoHint) {
                        // Only the template list goes into the result; the page's offset is
                        // published separately through nextOffset.
                        templetsResult.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0));
                        it.data.offset?.let { o -> nextOffset.postValue(o) };
                    } else {
                        templetsResult.postValue(DataResult(ResultType.FAILED, null, it.code));
                    }


                },
                {
                    resetView();
                    templetsResult.postValue(DataResult(ResultType.THROWABLE, null));
                }
        )
    }
}
