/*
 * Connects the vivo push SDK to the app's PushService contract. getOrCreate builds one shared
 * helper and keeps a context, init turns push on through both PushClient and VUpsManager, and
 * register asks for a token. Both init and register read the companion's stored context and stop
 * early when PushClient reports the device as unsupported. The SDK answers through three singleton
 * callback objects: two only log, while RegisterCallback also saves the token.
 */
package com.syralia.pushkit.lib.vivo.push

import android.app.Activity
import android.content.Context
import com.syralia.pushkit.lib.push.callback.PushCallback
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.supportlib.lib.base.util.FileLoggerUtils
import com.syralia.supportlib.lib.base.util.PreferenceUtils
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.ups.CodeResult
import com.vivo.push.ups.TokenResult
import com.vivo.push.ups.UPSRegisterCallback
import com.vivo.push.ups.UPSTurnCallback
import com.vivo.push.ups.VUpsManager

class VivoPushHelper : PushService {
    /**
     * Only delegates to the PushService default; nothing vivo-specific happens here.
     */
    override fun registerWithCallback(callback: PushCallback?) {
        super.registerWithCallback(callback)
    }

    override fun onActivity(activity: Activity) {
        super.onActivity(activity)
    }

    companion object {
        private const val TAG = "VivoPushHelper"
        private var instance: VivoPushHelper? = null

        @JvmStatic
        fun getOrCreate(context: Context?): VivoPushHelper? {
            // Only the first call creates the helper and stores its context; later calls return
            // that same helper and ignore their context argument.
            if (instance == null) {
                instance = VivoPushHelper()
                mContext = context
            }
            return instance
        }

        private var mContext: Context? = null
    }

    override fun init() {
        FileLoggerUtils.log(TAG, "初始化VIVO推送")
        val instance = PushClient.getInstance(mContext)
        if (!instance.isSupport) {
            FileLoggerUtils.log(TAG, "不支持的推送 VIVO平台")
            return
        }
        PushClient.getInstance(mContext).initialize()
        // Push is switched on through both SDK entry points; each reports to its own callback.
        PushClient.getInstance(mContext).turnOnPush(StateListener)
        VUpsManager.getInstance().turnOnPush(mContext, TurnCallback)
    }

    override fun register() {
        FileLoggerUtils.log(TAG, "注册VIVO推送中..........")
        val instance = PushClient.getInstance(mContext)
        if (!instance.isSupport) {
            FileLoggerUtils.log(TAG, "不支持的推送 VIVO平台")
            return
        }
        // app id, app key and app secret of the vivo push account
        VUpsManager.getInstance()
            .registerToken(
                mContext,
                "YOUR_VIVO_APP_ID",
                "YOUR_VIVO_APP_KEY",
                "YOUR_VIVO_APP_SECRET",
                RegisterCallback
            )
    }

    private object StateListener : IPushActionListener {
        override fun onStateChanged(state: Int) {
            // A state of 0 is logged as on; any other value is logged as off.
            FileLoggerUtils.log(TAG, "vivo推送状态：" + if (state == 0) "打开" else "关闭")
        }
    }

    private object TurnCallback : UPSTurnCallback {
        override fun onResult(result: CodeResult) {
            // A returnCode of 0 is treated as success; any other code is logged as a failure.
            if (result.returnCode == 0) {
                FileLoggerUtils.log(TAG, "初始化成功")
            } else {
                FileLoggerUtils.log(TAG, "初始化失败")
            }
        }
    }

    private object RegisterCallback : UPSRegisterCallback {
        override fun onResult(result: TokenResult) {
            if (result.returnCode == 0) {
                FileLoggerUtils.log(TAG, "注册成功 regID = " + result.token)
                // The token is saved under the preference key "vivo" only when a context was
                // stored; with no context it is logged but not kept.
                mContext?.let { PreferenceUtils.putString(it, "vivo", result.token) }
            } else {
                FileLoggerUtils.log(TAG, "注册失败")
            }
        }
    }
}
