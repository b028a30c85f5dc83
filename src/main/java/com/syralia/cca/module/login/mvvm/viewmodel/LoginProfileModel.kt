/*
 * Runs the profile step after login. setupProfile stores the avatar path, nickname and gender,
 * then checkNickName sends the nickname to the repository and, on code 0, moves on to
 * submitProfile. With no avatar path the profile goes straight to updateUser. Otherwise a
 * pre-upload URL is fetched, the file is put to its put URL, and on HTTP 200 updateUser sends the
 * profile with the get URL as the avatar. updateUser runs the update through AgencyWorkerRouter
 * and reports the result through the two LiveData flags, while the Rx steps run on the io
 * scheduler and deliver on the main thread.
 */
package com.syralia.cca.module.login.mvvm.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import com.google.gson.JsonObject
import com.syralia.cca.comp.database.constants.Gender
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.agency.work.callback.WorkCallback
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.PreUploadUrl
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.login.BR
import com.syralia.cca.module.login.R
import com.syralia.cca.module.login.api.PersonalModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class LoginProfileModel : AbstractViewModel() {

    /**
     * Local file path of the chosen avatar; when it is null or empty, submitProfile skips the
     * upload.
     */
    var avatarPath: String? = null

    var nickName: String? = null

    var gender = Gender.UNKNOW

    /**
     * When true, updateUser leaves gender out of the JSON it sends.
     */
    var genderHidden = false

    /**
     * Posted true when the worker output has its success flag set.
     */
    var successLiveData = MutableLiveData<Boolean>()

    /**
     * Posted true only when success is false and the worker flags the name; if neither flag is
     * set, nothing is posted.
     */
    var nameIllicitLiveData = MutableLiveData<Boolean>()

    var repository: PersonalModel = PersonalModel()

    private fun uploadAvatar(url: PreUploadUrl, file: File) {
        val call = repository.uploadAvatar(url.putUrl, file)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only status 200 counts as uploaded; any other code, including other 2xx codes,
                // shows the upload error toast and skips the profile update.
                if (response.code() == 200) {
                    updateUser(url.getUrl)
                } else {
                    ToastUtils.show(R.string.mine_image_upload_error)
                }
                // Loading ends here on every outcome, without waiting for the worker that
                // updateUser started.
                finishLoading()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastUtils.show(R.string.mine_image_upload_error)
                finishLoading()
            }
        })
    }

    private fun updateUser(url: String?) {
        // nickName is always added, even when null, while avatar is added only when an uploaded
        // URL is given.
        val json = JsonObject().apply{
            addProperty("nickName", nickName)
            if (!genderHidden) {
                addProperty("gender", gender)
            }
            if (url != null) {
                addProperty("avatar", url)
            }
        }

        // The result comes back through onOutput, and postValue lets the flags be set from
        // whatever thread delivers it.
        AgencyWorkerRouter.observeWork(object : WorkCallback {
            override fun onOutput(outputData: Data) {
                if (outputData.getBoolean("worker_out_is_success", false)) {
                    successLiveData.postValue(true)
                } else if(outputData.getBoolean("worker_out_name_illicit", false)) {
                    nameIllicitLiveData.postValue(true)
                }
            }

        }, "update", "worker_param_update_user", "worker_out_name_illicit", "worker_param_err_toast", "worker_param_update_user_json", json.toString())
    }

    private fun finishLoading() {
        resetView()
    }

    fun setupProfile(avatarPath: String?, nickName: String?, gender: Int, genderHidden: Boolean) {
        this.avatarPath = avatarPath
        this.nickName = nickName
        this.gender = gender
        this.genderHidden = genderHidden
        checkNickName()
    }

    @SuppressLint("CheckResult")
    fun submitProfile() {
        if (StringUtils.isEmpty(avatarPath)) {
            updateUser(null)
            finishLoading()
            return
        }
        finishView()
        val disposable = repository.getPreUploadUrl("avatar")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.isSuccess) {
                        val file = File(avatarPath)
                        uploadAvatar(it.data, file)
                    } else {
                        finishLoading()
                    }
                }, Consumer {
                    finishLoading()
                    Logger.error(it.message)
                })

        // Stored in the inherited disposable property, which checkNickName also writes, so the
        // property holds whichever request started last.
        this.disposable = disposable
    }

    override fun getLayoutId(): Int {
        return BR.layout
    }

    fun checkNickName() {
        finishView()
        val disposable = repository.updateNickname(nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Code 0 accepts the nickname and continues into submitProfile; the two codes
                    // below show the invalid-name toast, and any other code shows the generic
                    // failure toast.
                    if(it.code == 0) {
                        submitProfile()
                    } else if (it.code == 43003 || it.code == 42025) {
                        ToastUtils.show(R.string.login_name_no_avalid)
                        finishLoading()
                    } else {
                        ToastUtils.show(R.string.operation_failed)
                        finishLoading()
                    }
                }, Consumer {
                    finishLoading()
                    Logger.error(it.message)
                })

        this.disposable = disposable
    }

}
