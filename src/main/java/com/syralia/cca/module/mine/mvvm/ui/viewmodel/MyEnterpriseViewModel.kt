/*
 * Loads and deletes the user's enterprises and reports each outcome through LiveData.
 * loadEnterprises fetches from findEnterprises and drops names already held in enterprises. It
 * posts the rest to enterpriseResult and the next offset to offsetLiveData, and on the first page
 * replaces the local repository. deleteEnterprises sends all selected ids in one request. On
 * success it posts them to idResult and removes them from EnterpriseRepository. The enterprises
 * field is only read in this class.
 */
package com.syralia.cca.module.mine.mvvm.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.repository.EnterpriseRepository
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.mine.api.MineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MyEnterpriseViewModel : AbstractViewModel() {
    override fun getLayoutId(): Int {
        return 0
    }

    var enterpriseResult: MutableLiveData<DataResult<List<Enterprise>?>> = MutableLiveData()

    var offsetLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * excludeExisting filters against the names in this list; while it stays empty, nothing is
     * filtered out.
     */
    var enterprises: List<Enterprise> = mutableListOf()

    /**
     * Holds the deleted ids on success and null on failure or error.
     */
    var idResult: MutableLiveData<DataResult<List<Long>?>> = MutableLiveData()

    fun deleteEnterprises(enterpriseList: List<Enterprise>?) {
        // A null or empty selection returns before any request is made or loading state is set.
        if (enterpriseList.isNullOrEmpty()) return
        val jsonArray = JSONArray()
        // Every enterprise must carry an id; a null id throws here, before anything is sent.
        val idList = enterpriseList.map { it.id!! }
        idList.forEach { jsonArray.put(it) }
        val jsonObject = JSONObject()
        try {
            // The body has the form {"enterpriseList":[3,7]} for enterprises with ids 3 and 7.
            jsonObject.put("enterpriseList", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        setViewLoading(false)

        MineApiHolder.enterpriseApi.deleteEnterprise(RequestBodyFactory.jsonBody(jsonObject.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    resetView()
                    if (result.isSuccessNoHint) {
                        idResult.postValue(DataResult(ResultType.SUCCESS, idList, 0))
                        EnterpriseRepository.deleteData(idList)
                    } else {
                        idResult.postValue(DataResult(ResultType.FAILED, null, errorCode = result.code))
                    }
                },
                { throwable ->
                    resetView()
                    idResult.postValue(DataResult(ResultType.THROWABLE, null))
                })
    }

    /**
     * Matches by name only, so an incoming enterprise whose name is already held is dropped even
     * if its id differs. A null input list gives null.
     */
    fun excludeExisting(list: List<Enterprise>?): List<Enterprise>? {
        val currentList = enterprises.map { it.name }
        return list?.filter { !currentList.contains(it.name) }
    }

    fun loadEnterprises(offset: String?, showLoading: Boolean) {
        if (showLoading) {
            setViewLoading(false)
        }
        // A null offset is treated as the first page, "0", both in the request and in the replace
        // check below.
        val queryOffset = offset ?: "0"

        // The count argument is -1 here, and it is passed together with the offset.
        MineApiHolder.mineApi.findEnterprises(-1, queryOffset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { queryResult ->
                    resetView()
                    if (queryResult.isSuccessNoHint) {
                        // The screen gets only the filtered list, while the replacement below
                        // stores the full, unfiltered first page.
                        val data = excludeExisting(queryResult.data.list?.toList())
                        enterpriseResult.postValue(DataResult(type = ResultType.SUCCESS, result = data, errorCode = 0))
                        // the first page replaces the locally stored enterprises
                        if (queryOffset == "0") {
                            EnterpriseRepository.replaceEnterprises(queryResult.data.list?.toMutableList())
                        }

                        // offsetLiveData changes only when the reply carries an offset, so a null
                        // offset keeps the previous value.
                        queryResult.data.offset?.let { offsetLiveData.postValue(it) }
                    } else {
                        enterpriseResult.postValue(DataResult(type = ResultType.FAILED, result = null, errorCode = queryResult.code))
                    }
                },
                { throwable ->
                    resetView()
                    enterpriseResult.postValue(DataResult(type = ResultType.THROWABLE, result = null))
                }
            )

    }
}
