/*
 * Drives Huawei Mobile Services push through HMSAgent. init hands the stored context to HMSAgent.
 * onActivity, given a foreground activity, checks that the package com.huawei.hwid is installed,
 * then connects HMS and requests a push token. ConnectCallback and TokenCallback only log result
 * codes, so the token itself is not received in this class. queryPushState asks for the push
 * state, and its handler ignores the answer.
 */
package com.syralia.pushkit.lib.huawei.push

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.common.handler.ConnectHandler
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler
import com.huawei.android.hms.agent.push.handler.GetTokenHandler
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.supportlib.lib.base.util.FileLoggerUtils

class HuaweiPushHelper : PushService {

    companion object {
        private const val TAG = "HuaWeiPushHelper"

        private var appContext: Context? = null
        private var instance: HuaweiPushHelper? = null

        @JvmStatic
        fun getInstance(context: Context?): HuaweiPushHelper? {
            if (instance == null) {
                instance = HuaweiPushHelper()
                appContext = context
            }
            return instance
        }

    }

    override fun onActivity(activity: Activity) {
        // A version of 0 means the package is missing or could not be read, so the connect and
        // token steps are skipped. For example, with no com.huawei.hwid installed the lookup
        // throws, the code stays 0 and nothing happens.
        if (getHmsVersionCode() != 0) {
            connectHms(activity)
            requestToken()
        }
    }

    override fun init() {
        FileLoggerUtils.verbose(TAG, "初始化华为推送")
        // The cast requires appContext to be an Application or null; any other Context type throws
        // here.
        HMSAgent.init(appContext as Application?)
    }

    private object ConnectCallback : ConnectHandler {
        override fun onConnect(rst: Int) {
            FileLoggerUtils.verbose(TAG, "HMS connect end:$rst")
        }
    }

    private object TokenCallback : GetTokenHandler {
        override fun onResult(rtnCode: Int) {
            FileLoggerUtils.verbose(TAG, "get token: end$rtnCode")
        }
    }

    private object PushStateCallback : GetPushStateHandler {
        override fun onResult(rtnCode: Int) {
        }
    }

    fun queryPushState() {
        HMSAgent.Push.getPushState(PushStateCallback)
    }

    /**
     * 连接华为移动服务
     */
    private fun connectHms(activity: Activity?) {
        HMSAgent.connect(activity, ConnectCallback)
    }

    /**
     * 判断华为移动服务版本
     */
    private fun getHmsVersionCode(): Int {
        val pckManager = appContext!!.packageManager
        var ret = 0
        try {
            val pkgInfo = pckManager.getPackageInfo(
                "com.huawei.hwid", 0
            )
            if (pkgInfo != null) {
                ret = pkgInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        FileLoggerUtils.verbose(TAG, "判断华为移动服务版本: $ret")
        return ret
    }

    /**
     * 获取华为token
     */
    private fun requestToken() {
        HMSAgent.Push.getToken(TokenCallback)
    }
}
