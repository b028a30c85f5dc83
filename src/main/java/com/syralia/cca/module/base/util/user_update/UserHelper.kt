/*
 * Runs user-profile requests through UserAPI on an IO thread and hands each result back as a
 * DataResult in a fresh MutableLiveData that the caller observes. Fetch methods merge the server's
 * ResponseUser into the locally stored User before posting. Update methods send a one-field JSON
 * body and, on success, echo back the value the caller passed in. All requests share mDisposable,
 * and when a Lifecycle is given, ON_DESTROY disposes it.
 */
package com.syralia.cca.module.base.util.user_update

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonObject
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.CcaInfo
import com.syralia.cca.comp.database.bean.EnterpriseInfo
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.network.RequestBodyFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserHelper(lifecycle: Lifecycle?) : LifecycleObserver {

    /**
     * Holds only the most recent subscription: each request overwrites it, so onClean disposes
     * just the last one started.
     */
    private var mDisposable: Disposable? = null

    init {
        // With a null lifecycle nothing calls onClean automatically, so the owner has to call it.
        lifecycle?.addObserver(this)
    }

    /**
     * Builds a single-field body, e.g. id 7 gives {"commerceId":7}; the other generate methods
     * follow the same shape with their own key.
     */
    private fun generateCcaJson(id: Long): String {
        val jsonObject = JsonObject().apply {
            addProperty("commerceId", id)
        }
        return jsonObject.toString()
    }

    private fun generateEnterpriseJson(id: Long): String {
        val jsonObject = JsonObject().apply {
            addProperty("enterpriseId", id)
        }
        return jsonObject.toString()
    }

    private fun generateGenderJson(gender: Int): String {
        val jsonObject = JsonObject().apply {
            addProperty("gender", gender)
        }
        return jsonObject.toString()
    }

    private fun generateProfessionJson(id: Long): String {
        val jsonObject = JsonObject().apply {
            addProperty("professionId", id)
        }
        return jsonObject.toString()
    }

    fun getMyInfo(): MutableLiveData<DataResult<ResponseUser>> {
        val liveData = MutableLiveData<DataResult<ResponseUser>>()
        mDisposable = UserAPIImpl.of().getMyInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccessNoHint) {
                    // The current user's row is loaded, patched in place by parseUser and written
                    // back with updateUser, which is not an insert, so the row is expected to
                    // exist already.
                    val user = AppDatabase.getUserRepo().getUser(AppConfigManager.getInstance().currentUserId)
                    result.data?.parseUser(user)
                    AppDatabase.getUserRepo().updateUser(user)
                    // The posted payload is the raw server data, not the merged User; code 0 marks
                    // success.
                    liveData.postValue(DataResult(ResultType.SUCCESS, result.data, 0))
                } else {
                    // The server's own code is passed on so callers can tell failure reasons
                    // apart.
                    liveData.postValue(DataResult(ResultType.FAILED, null, result.code))
                }
            }, {
                // Network or parsing errors carry no code, unlike FAILED.
                liveData.postValue(DataResult(ResultType.THROWABLE, null))
            })

        return liveData
    }


    fun getUserInfo(id: String): MutableLiveData<DataResult<ResponseUser>> {
        val liveData = MutableLiveData<DataResult<ResponseUser>>()

        mDisposable = UserAPIImpl.of().getUserInfo(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccessNoHint) {
                    // An unseen user starts as an empty User, which insertOrReplaceUser then
                    // stores as a new row.
                    var user = AppDatabase.getUserRepo().getUser(id)
                    if (user == null) {
                        user = User()
                    }

                    result.data?.parseUser(user)
                    AppDatabase.getUserRepo().insertOrReplaceUser(user)

                    // Copies the refreshed name and avatar into contacts, then refreshes the
                    // message and group repos so views built from them pick up the change.
                    AppDatabase.getContactRepo().updateContact(
                        BaseApplication.getAppContext(),
                        user.userId,
                        user.name,
                        user.avatar
                    )

                    AppDatabase.getMessageRepo().refresh(BaseApplication.getAppContext())
                    AppDatabase.getGroupRepo().refresh(BaseApplication.getAppContext())
                    liveData.postValue(DataResult(ResultType.SUCCESS, result.data, 0))
                } else {
                    liveData.postValue(DataResult(ResultType.FAILED, null, result.code))
                }
            }, {
                liveData.postValue(DataResult(ResultType.THROWABLE, null))
            })


        return liveData
    }

    /**
     * Tied to the lifecycle registered in init, so pending requests are dropped when the owner is
     * destroyed.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onClean() {
        mDisposable?.dispose()
        mDisposable = null
    }

    fun updateCca(data: CcaInfo): MutableLiveData<DataResult<CcaInfo>> {
        val json = generateCcaJson(data.id)
        return updateMyInfo(json, data)
    }

    fun updateEnterprise(data: EnterpriseInfo): MutableLiveData<DataResult<EnterpriseInfo>> {
        val json = generateEnterpriseJson(data.id)
        return updateMyInfo(json, data)
    }

    fun updateGender(gender: Int): MutableLiveData<DataResult<Int>> {
        val json = generateGenderJson(gender)
        return updateMyInfo(json, gender)
    }

    /**
     * The response body is ignored. On success the caller's origin value is returned, e.g.
     * updateGender(1) sends {"gender":1} and posts SUCCESS with data 1.
     */
    fun <T> updateMyInfo(json: String, origin: T): MutableLiveData<DataResult<T>> {
        val liveData = MutableLiveData<DataResult<T>>()
        mDisposable = UserAPIImpl.of().updateUserInfo(RequestBodyFactory.jsonBody(json))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccessNoHint) {
                    liveData.postValue(DataResult(ResultType.SUCCESS, origin, 0))
                } else {
                    liveData.postValue(DataResult(ResultType.FAILED, null, result.code))
                }
            }, {
                liveData.postValue(DataResult(ResultType.THROWABLE, null))
            })
        return liveData
    }

    /**
     * Same flow as updateMyInfo but against the settings endpoint, and here the caller supplies
     * the JSON directly.
     */
    fun <T> updateMySetting(json: String, origin: T): MutableLiveData<DataResult<T>> {
        val liveData = MutableLiveData<DataResult<T>>()
        mDisposable = UserAPIImpl.of().updateSetting(RequestBodyFactory.jsonBody(json))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccessNoHint) {
                    liveData.postValue(DataResult(ResultType.SUCCESS, origin, 0))
                } else {
                    liveData.postValue(DataResult(ResultType.FAILED, null, result.code))
                }
            }, {
                liveData.postValue(DataResult(ResultType.THROWABLE, null))
            })
        return liveData
    }

    fun updateProfession(profession: ProfessionInfo): MutableLiveData<DataResult<ProfessionInfo>> {
        val json = generateProfessionJson(profession.id)
        return updateMyInfo(json, profession)
    }
}
