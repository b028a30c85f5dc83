/*
 * Login screen logic that runs each network call in viewModelScope and reports results through
 * LiveData. queryVCode and checkVCode both send a QueryVCode request, to resetUpModeGuard and
 * checkUpModeGuard respectively, and post the raw result for observers. login sends the password
 * parameters and, on code 0 with data present, records the sign-in and passes that data to the
 * login session, giving it auth and a state update as callbacks. auth then requests the auth URL
 * and marks loginStateLiveData true. buildDeviceJson is a separate helper that serializes device
 * details.
 */
package com.syralia.cca.module.login.viewModel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.bean.Device
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.f.AccountInfo as SyraliaAuthSdkRepository
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.util.NetworkUtils
import com.syralia.cca.module.login.api2.LoginServices
import com.syralia.cca.module.login.api2.checkUpModeGuard
import com.syralia.cca.module.login.api2.loginWithParam
import com.syralia.cca.module.login.api2.requestAuthUrl
import com.syralia.cca.module.login.api2.resetUpModeGuard
import com.syralia.cca.module.login.bean.LoginRequest
import com.syralia.cca.module.login.bean.response.QueryVCodeResponse
import com.syralia.cca.module.login.session.DeviceNameResolver
import com.syralia.cca.module.login.session.login as loginSession
import kotlinx.coroutines.launch

class LoginViewModel(val app: Application) : AndroidViewModel(app) {

    private var queryVCodeResult = MutableLiveData<RequestResult<QueryVCodeResponse>>();
    val queryVCodeLiveData = queryVCodeResult as LiveData<RequestResult<QueryVCodeResponse>>

    private var checkVCodeResult = MutableLiveData<RequestResult<String>>();
    val checkVCodeLiveData = checkVCodeResult as LiveData<RequestResult<String>>

    /**
     * Starts false and is only ever set to true, either by auth or by the completion callback
     * passed to loginSession in login.
     */
    private var loginState: MutableLiveData<Boolean> = MutableLiveData(false)
    val loginStateLiveData = loginState as LiveData<Boolean>


    /**
     * Builds an AuthLogin request from the token, nickname and email of the AccountInfo singleton.
     * It runs only as a callback from loginSession and posts true whatever code the request
     * returns.
     */
    private fun auth() {
        viewModelScope.launch {
            val clientId = SyraliaAuthSdkRepository.getInstance().token
            val language = SyraliaAuthSdkRepository.getInstance().nickname
            val request = LoginRequest.AuthLogin(
                clientId,
                language,
                SyraliaAuthSdkRepository.getInstance().email
            )
            val result = requestApi({
                LoginServices.instance.coroutineApi.requestAuthUrl(request)
            })
            if (result.code == 0) {
                val url = result.data
            }
            loginState.postValue(true)
        }
    }

    /**
     * Uses the same request type as queryVCode but calls checkUpModeGuard, and passes false as
     * requestApi's second argument where queryVCode keeps the default.
     */
    fun checkVCode(mobile: String, scene: String, ticket: String) {
        viewModelScope.launch {
            val request = LoginRequest.QueryVCode(mobile, scene, ticket)
            val result = requestApi({
                val response = LoginServices.instance.coroutineApi.checkUpModeGuard(request);
                response
            }, false)

            checkVCodeResult.postValue(result)

        }
    }

    /**
     * Fills a Device builder with the device name, the FCM and Umeng tokens from AppConfigManager,
     * the IMEI and Build.SERIAL, then returns it as JSON. The os, type and subtype values are
     * fixed.
     */
    fun buildDeviceJson(): String {
        val deviceName = DeviceNameResolver.getDeviceName(app);
        var imei: String
        try {
            imei = NetworkUtils.getImei(app)
        } catch (e: Exception) {
            e.printStackTrace()
            imei = "354d3fefsdfsgfe";
        }
        val builer = Device.Build()
        builer.setNmae(deviceName)
        builer.setGcmId(AppConfigManager.getInstance().fcmToken)
        builer.setImei(imei)
        builer.setOs("android")
        builer.setUuid(Build.SERIAL)
        builer.setType("1")
        builer.setSubtype("11")
        builer.setUmenId(AppConfigManager.getInstance().umengToken)
        val device = builer.buildDevice()
        return Device.toJson(device)
    }

    /**
     * 手机号密码登录
     * @param mobile 手机号
     * @param accountType 账号类型
     * @param param LoginParam? 密码参数
     */
    fun login(mobile: String, accountType: Int, param: LoginRequest.LoginParam?) {
        // mobile and accountType are not sent in the request. They are used only after success,
        // for analytics and the session.
        viewModelScope.launch {
            val result = requestApi({
                LoginServices.instance.coroutineApi.loginWithParam(param)
            })
            // Nothing is posted on a nonzero code or null data, so loginState keeps its previous
            // value.
            if (result.code == 0) {
                val dataString = result.data
                if (dataString != null) {
                    UmengAnalytics.trackProfileSignIn(mobile)
                }
                dataString?.let {
                    // Passes the response data, mobile and accountType, plus two lambdas: the
                    // first runs auth, and the trailing one posts true to loginState.
                    loginSession(dataString, mobile, accountType, { auth() }) {
                        loginState.postValue(true)
                    };

                }
            }
        }
    }

    private suspend fun emptyString() = ""


    /**
     * 根据手机号发送验证码
     * @param mobile String 手机号
     */
    fun queryVCode(mobile: String, scene: String, ticket: String) {
        viewModelScope.launch {
            val request = LoginRequest.QueryVCode(mobile, scene, ticket)
            val result = requestApi({
                val response = LoginServices.instance.coroutineApi.resetUpModeGuard(request);
                response
            })
            // The result is posted whether it succeeded or failed, so observers must check its
            // code themselves.
            queryVCodeResult.postValue(result)
        }
    }
}
